/*
 * Posts tasks to the main thread through one Handler bound to the main Looper. It also posts to a
 * single global background thread whose HandlerThread and Handler are built on first use with
 * double-checked locking. Tasks on that background thread run one at a time in the order they were
 * posted. Null tasks are ignored by every method.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 线程工具：主线程与全局工作线程的投递
 */
public class ThreadUtils {

    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private static volatile Handler sWorkHandler;

    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowOnUIThread 已在主线程时是否立即执行；false 时总是投递到主线程消息队列
     */
    public static void runInUIThread(Runnable runnable, boolean runNowOnUIThread) {
        if (runnable == null) {
            return;
        }
        // When already on the main looper and runNowOnUIThread is true, the task runs
        // synchronously before this method returns; otherwise it is queued behind the messages
        // already waiting.
        if (runNowOnUIThread && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            sUiHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeFromUiThread(Runnable runnable) {
        if (runnable != null) {
            // Removes only the pending posts of this exact Runnable instance, delayed ones
            // included; a task that is already running is not stopped.
            sUiHandler.removeCallbacks(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        if (runnable != null) {
            getWorkHandler().post(runnable);
        }
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            getWorkHandler().postDelayed(runnable, delayMillis);
        }
    }

    private static Handler getWorkHandler() {
        if (sWorkHandler == null) {
            synchronized (ThreadUtils.class) {
                if (sWorkHandler == null) {
                    HandlerThread thread = new HandlerThread("global-work-thread");
                    // The thread must be started before getLooper is called, because getLooper
                    // waits until the thread has created its looper.
                    thread.start();
                    sWorkHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sWorkHandler;
    }
}
