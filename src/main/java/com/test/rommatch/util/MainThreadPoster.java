/*
 * Runs Runnables on the Android main thread through one static Handler bound to the main Looper,
 * either as soon as possible or after a delay.
 */
package com.test.rommatch.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        // A zero delay queues the task behind messages already pending on the main thread, the
        // same as Handler.post.
        mainHandler.postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }
}
