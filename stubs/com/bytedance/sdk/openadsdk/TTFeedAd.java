// Stand-in for the Pangle (CSJ) ad SDK: a feed ad (a native ad, see TTNativeAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context) {
        super(context);
    }
}
