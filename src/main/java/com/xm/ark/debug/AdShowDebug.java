/*
 * Supplies the entries of a debug page for showing ads. SplashTestItem and FeedTestItem start
 * SplashTestActivity or FeedTestDialogActivity, passing the entered position id as an intent
 * extra. LoadAdItem builds an AdWorker for the entered id and loads it; its listener shows the ad
 * on an activity. CopyItem supplies only a title. LoadAdItem's listener shares adWorker with the
 * page object: it reads the field to show the ad and clears it when loading fails.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * 调试页“广告展示”：它的各项（开屏测试、按广告位加载、信息流测试、复制项）是 SplashTestItem、LoadAdItem、FeedTestItem、CopyItem
 */
public class AdShowDebug {

    /**
     * “按广告位加载”项（LoadAdItem）加载的广告：加载成功即展示，失败即丢弃
     */
    AdWorker adWorker;

    /**
     * SplashTestActivity 传递广告id 启动广告页面
     */
    static class SplashTestItem extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
        AdShowDebug page;

        SplashTestItem(AdShowDebug outer) {
        }

        @Override
        public String defaultValue() {
            // The edit field always starts from a fixed decoded string.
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
        public boolean onChangeValue(Context context, String positionId) {
            try {
                int i = SplashTestActivity.ZERO;
                // The intent is built and started from the context passed in, with the position id
                // stored under a decoded extra key.
                Intent intent = new Intent(context, SplashTestActivity.class);
                intent.putExtra(StringDecoder.decode(""), positionId);
                context.startActivity(intent);
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // Any exception raised while starting the activity is printed and reported as
                // false; true means startActivity returned normally.
                return false;
            }
            for (int i2 = 0; i2 < 10; i2++) {
            }
            return true;
        }
    }

    /**
     * Loads an ad for the entered position id and reports failures by toast.
     */
    static class LoadAdItem extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
        AdShowDebug page;
        final Activity activity;

        LoadAdItem(AdShowDebug outer, Activity activity) {
            super();
            // page must be set here, because the listener both reads and clears page.adWorker.
            this.page = outer;
            this.activity = activity;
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
            // The edit field starts from a fixed decoded string, not from the last id that was
            // loaded.
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }

        @Override
        public boolean onChangeValue(Context context, String positionId) {
            try {
                // The worker is stored on the page before load is called, so the callbacks can
                // reach it through page.adWorker; each new entry replaces any earlier worker.
                this.page.adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(positionId), null, new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the ad on the activity captured at construction, not on the
                        // context passed to onChangeValue.
                        LoadAdItem.this.page.adWorker.show(LoadAdItem.this.activity);
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        // A show failure only produces a toast; the worker stays in page.adWorker.
                        Toast.makeText(LoadAdItem.this.activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        if (67108864 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        // The toast is a decoded prefix followed by the failure message; the
                        // worker is then dropped from the page.
                        Toast.makeText(LoadAdItem.this.activity, StringDecoder.decode("") + msg, Toast.LENGTH_SHORT).show();
                        LoadAdItem.this.page.adWorker = null;
                    }
                });
                // The outcome of the load arrives only through the listener; true means only that
                // the worker was built and load returned without throwing.
                this.page.adWorker.load();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
        }
    }

    /**
     * feed FeedTestDialogActivity 页 传递广告id 启动广告页面
     */
    static class FeedTestItem extends DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter {
        AdShowDebug page;
        final Activity activity;

        FeedTestItem(AdShowDebug outer, Activity activity) {
            super();
            this.activity = activity;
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
        public boolean onChangeValue(Context context, String positionId) {
            try {
                Activity activity = this.activity;
                int i = FeedTestDialogActivity.placeholder;
                // Unlike SplashTestItem, this builds and starts the intent from the activity
                // captured at construction, so the context argument plays no part.
                Intent intent = new Intent(this.activity, FeedTestDialogActivity.class);
                intent.putExtra(StringDecoder.decode(""), positionId);
                activity.startActivity(intent);
                for (int i2 = 0; i2 < 10; i2++) {
                }
                for (int i3 = 0; i3 < 10; i3++) {
                }
                // Returns true once startActivity returns; any exception is printed and gives
                // false.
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

    /**
     * A copy entry whose title is a decoded constant.
     */
    static class CopyItem implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
        AdShowDebug page;

        CopyItem(AdShowDebug outer) {
        }

        @Override
        public String defaultValue() {
            throw null;
        }

        @Override
        public String showTitle() {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
    }
}
