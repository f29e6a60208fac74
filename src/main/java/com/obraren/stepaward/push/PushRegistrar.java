/*
 * Stateless, with a private constructor, so register is the only entry.
 */
package com.obraren.stepaward.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Push registration on Huawei phones: the app ships no Huawei push kit, so the device registers on
 * the default channel (Getui), as PushProvider does whenever a vendor channel is not available.
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    public static void register(Context context) {
        // Whatever context the caller gives, the push SDK receives the application context.
        PushManager.getInstance().initialize(context.getApplicationContext());
    }
}
