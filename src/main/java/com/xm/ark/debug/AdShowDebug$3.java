package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * feed FeedTestDialogActivity 页 传递广告id 启动广告页面
 */
class AdShowDebug$3 extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
    AdShowDebug this$0;
    final Activity val$activity;

    AdShowDebug$3(AdShowDebug outer, Activity activity) {
        super();
        this.val$activity = activity;
    }

    @Override
    public String defaultValue() {
        String str = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    @Override
    public boolean onChangeValue(Context context, String str) {
        try {
            Activity activity = this.val$activity;
            int i = FeedTestDialogActivity.placeholder;
            Intent intent = new Intent(this.val$activity, FeedTestDialogActivity.class);
            intent.putExtra(StringDecoder.decode(""), str);
            activity.startActivity(intent);
            for (int i2 = 0; i2 < 10; i2++) {
            }
            for (int i3 = 0; i3 < 10; i3++) {
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
    }
}
