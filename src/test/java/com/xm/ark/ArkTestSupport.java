/*
 * Resets static SDK state between tests: the ad SDK's test reset runs first, then PrivacyManager's
 * cached instance is cleared by reflection.
 */
package com.xm.ark;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.deviceActivate.PrivacyManager;

import java.lang.reflect.Field;

/**
 * Tests share one Robolectric sandbox, so its static state: a test that starts the ad SDK with its
 * own parameters starts from an AdCoreManager that is not started yet, and leaves it so.
 */
public final class ArkTestSupport {

    private ArkTestSupport() {
    }

    public static void resetAdCoreManager() throws Exception {
        AdSdkTestSupport.reset();
        // PrivacyManager keeps the prefs of the Application it was first made with
        Field privacy = PrivacyManager.class.getDeclaredField("instance");
        privacy.setAccessible(true);
        // Clears the static field named instance; getDeclaredField throws NoSuchFieldException if
        // that field is renamed.
        privacy.set(null, null);
    }
}
