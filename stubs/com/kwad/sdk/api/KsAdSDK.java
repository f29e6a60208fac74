// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which is not served: entry point. init always
// succeeds (no network); after it, getLoadManager() hands out a loader answering with placeholder ads.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static KsLoadManager loadManager;
    private static SdkConfig config;
    private static boolean personalRecommend = true;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        loadManager = new KsLoadManager();
        return true;
    }

    public static void setPersonalRecommend(boolean enabled) {
        personalRecommend = enabled;
    }

    /** Null until init has run, as in the real SDK. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
