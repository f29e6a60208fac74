package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Loads an ad for the entered position id and reports failures by toast.
 */
class AdShowDebug$2 extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
    AdShowDebug this$0;
    final Activity val$activity;

    AdShowDebug$2(AdShowDebug outer, Activity activity) {
        super();
        this.this$0 = outer;
        this.val$activity = activity;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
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
    public boolean onChangeValue(Context context, String str) {
        try {
            this.this$0.adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(str), null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdShowDebug outer = AdShowDebug$2.this.this$0;
                    outer.adWorker.show(AdShowDebug$2.this.val$activity);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    Toast.makeText(AdShowDebug$2.this.val$activity, StringDecoder.decode(""), 0).show();
                    if (67108864 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdFailed(String str) {
                    super.onAdFailed(str);
                    Toast.makeText(AdShowDebug$2.this.val$activity, StringDecoder.decode("") + str, 0).show();
                    AdShowDebug outer = AdShowDebug$2.this.this$0;
                    outer.adWorker = null;
                }
            });
            this.this$0.adWorker.load();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
    }
}
