// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served: registration needs the
// Flyme push service, which this build has not.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    /**
     * Does nothing, whereas Meizu's SDK registers the device.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
