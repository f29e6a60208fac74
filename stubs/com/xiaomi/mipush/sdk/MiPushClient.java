// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served: registration needs the
// MIUI push service, which this build has not; it only logs the attempt through the set logger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush: no MIUI push service");
    }
}
