// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e.union:union), which is not served:
// entry point. init always succeeds (no network); there is no S2S bidding, so the buyer id is empty.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public final class GDTAdSdk {

    private static final GDTAdManger AD_MANAGER = new GDTAdManger();
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String gdtAppId) {
        appId = gdtAppId;
    }

    public static GDTAdManger getGDTAdManger() {
        return AD_MANAGER;
    }

    public static final class GDTAdManger {

        private GDTAdManger() {
        }

        public String getBuyerId(Map<String, Object> params) {
            return "";
        }
    }
}
