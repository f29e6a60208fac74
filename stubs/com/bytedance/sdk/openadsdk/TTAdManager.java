// Stand-in for the Pangle (CSJ) ad SDK: the ad manager (TTAdSdk.getAdManager()).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** No bidding without the real SDK: the token is empty. */
    public String getBiddingToken(AdSlot adSlot, boolean isSplash, int adType) {
        return "";
    }
}
