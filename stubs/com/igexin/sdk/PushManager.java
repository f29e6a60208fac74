// Stand-in for the Getui push SDK (com.igexin.sdk), not served: initialize() starts no push
// connection (the SDK's service and server are not in this build).
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
