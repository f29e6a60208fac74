package com.xm.ark;

import com.xm.ark.adcore.core.AdCoreManager;

import java.lang.reflect.Field;

/**
 * Tests share one Robolectric sandbox, so its static state: a test that starts the ad SDK with its
 * own parameters starts from an AdCoreManager that is not started yet, and leaves it so.
 */
public final class ArkTestSupport {

    private ArkTestSupport() {
    }

    public static void resetAdCoreManager() throws Exception {
        set("sInitialized", false);
        set("sApplication", null);
        set("sSceneParams", null);
        // the singleton keeps the prefs of the Application it was made with: each test has its own
        Field privacy = com.xm.ark.deviceActivate.PrivacyManager.class.getDeclaredField("instance");
        privacy.setAccessible(true);
        privacy.set(null, null);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AdCoreManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
