// Stand-in for the imusic accessibility-permission SDK (no public artifact): the guide overlay it
// shows over the settings pages. The stand-in shows none; release() drops what a guide would hold.
package com.imusic.ringshow.accessibilitysuper.util;

public final class AccessibilityGuideHelper {

    private static final AccessibilityGuideHelper INSTANCE = new AccessibilityGuideHelper();

    private AccessibilityGuideHelper() {
    }

    public static AccessibilityGuideHelper getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
