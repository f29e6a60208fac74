/*
 * Gives tests one fixed way to start the SDK, a polling wait that pumps the Robolectric main
 * looper, and a reflective reset of static fields in AdCoreManager and AdSourceManager. reset
 * belongs before a test that calls start, because a started SDK keeps its first parameters. It
 * belongs after the test as well, so the next test class begins with no listener registered and no
 * params kept.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts the ad SDK as AppLaunchPart does, waits on the main looper, and puts the SDK's
 * process-wide state back afterwards so each test class starts from an un-started SDK.
 */
public final class AdSdkTestSupport {

    private AdSdkTestSupport() {
    }

    /**
     * Every id is a fixed test value; the returned object is the same one init receives, so
     * callers can compare against it.
     */
    public static SceneAdParams start(Application app) {
        SceneAdParams params = SceneAdParams.builder()
                .setChannel("test-channel")
                .setAppName("app")
                .setAppPackageName(app.getPackageName())
                .setCsjAppId("csj-app")
                .setGdtAppId("gdt-app")
                .setBaiduAppId("baidu-app")
                .build();
        AdCoreManager.init(app, params);
        return params;
    }

    /** Runs the main looper until {@code done} holds or {@code millis} pass. */
    public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Uses a wall-clock deadline: each round idles the looper, tests the condition, then
        // sleeps 20 ms so background threads can post their results. With millis at 15000 that is
        // at most about 750 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline, so a result that arrived during the final sleep still
        // counts.
        return done.getAsBoolean();
    }

    public static void reset() throws Exception {
        // The listener is unregistered from the default EventBus before its field is cleared;
        // clearing first would leave it subscribed into the next test.
        Object listener = get(AdCoreManager.class, "sGlobalConfigListener");
        if (listener != null && EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
        set(AdCoreManager.class, "sGlobalConfigListener", null);
        set(AdCoreManager.class, "sInitialized", false);
        set(AdCoreManager.class, "sApplication", null);
        set(AdCoreManager.class, "sSceneParams", null);
        set(AdCoreManager.class, "sStartFrom", null);
        set(AdSourceManager.class, "instance", null);
    }

    /**
     * Reads a static field whatever its access; null is passed as the instance, so this only works
     * on static fields.
     */
    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Writes a static field in the same way; a primitive field such as sInitialized takes a boxed
     * value like false.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Holder for a value a callback hands over. */
    public static final class Box<T> extends AtomicReference<T> {
    }
}
