// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push), not served: registration answers
// through the callback that push is not supported on this device (no OPPO push service here).
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    /** Response code of a failed registration: the device has no Heytap push service. */
    public static final int CODE_NOT_SUPPORTED = -1;

    private static boolean debug;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debugMode) {
        debug = debugMode;
    }

    /** Whether the phone runs the Heytap push service: never outside OPPO/OnePlus/realme systems. */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // The callback runs at once on the calling thread; the Heytap SDK answers later, from its
        // push service.
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORTED, "");
        }
    }

    /** Asks for the notification permission on the Heytap system; nothing to ask here. */
    public static void requestNotificationPermission() {
    }
}
