/*
 * Polls a condition while draining the Robolectric main looper in 20 ms steps, so that Volley
 * callbacks delivered there can run before a test asserts; it gives up after 10 seconds.
 */
package com.xm.ark.base.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper (where Volley delivers) until a condition holds, for at most 10 s. */
final class NetTestSupport {

    static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last drain runs whatever was posted after the final check, including when the
        // deadline rather than the condition ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
