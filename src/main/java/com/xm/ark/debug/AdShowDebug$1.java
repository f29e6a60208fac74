package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * SplashTestActivity 传递广告id 启动广告页面
 */
class AdShowDebug$1 extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
    AdShowDebug this$0;

    AdShowDebug$1(AdShowDebug outer) {
    }

    @Override
    public String defaultValue() {
        String str = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }

    @Override
    public boolean onChangeValue(Context context, String str) {
        try {
            int i = SplashTestActivity.ZERO;
            Intent intent = new Intent(context, SplashTestActivity.class);
            intent.putExtra(StringDecoder.decode(""), str);
            context.startActivity(intent);
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        for (int i2 = 0; i2 < 10; i2++) {
        }
        return true;
    }
}
