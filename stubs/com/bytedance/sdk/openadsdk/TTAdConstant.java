// Stand-in for the Pangle (CSJ) ad SDK: constants the app compares against.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    /** Interaction type of an ad that downloads an app. */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    /** Scene passed to showFullScreenVideoAd. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
