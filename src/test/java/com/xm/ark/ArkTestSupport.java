package com.xm.ark;

import com.xm.ark.adcore.core.AdCoreManager;

import java.lang.reflect.Field;

/**
 * Tests share one Robolectric sandbox, so its static state: a test that starts the ad SDK puts
 * AdCoreManager back as it found it.
 */
public final class ArkTestSupport {

    private ArkTestSupport() {
    }

    public static void resetAdCoreManager() throws Exception {
        set("sInitialized", false);
        set("sApplication", null);
        set("sSceneParams", null);
    }

    private static void set(String name, Object value) throws Exception {
        Field field = AdCoreManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
