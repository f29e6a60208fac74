/*
 * Runs work on the main thread, on a single background HandlerThread, or on a thread pool. The
 * main and background Handlers are created on first use under the class lock and then reused, and
 * the pool is built with double-checked locking. runOnMain runs inline when already on the main
 * thread and posts otherwise. runOnBackground runs inline on any thread other than main and posts
 * only from main.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import static com.quavafen.callshow.StringDecoder.decode;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    private static Handler mainHandler;
    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static ThreadPoolExecutor threadPool;

    /**
     * Synchronized so that two threads cannot each build a Handler on first use.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler mainHandler = ThreadHelper.mainHandler;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mainHandler;
    }

    /**
     * A null runnable is ignored. The delay counts from now on the main looper.
     */
    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void runOnMain(Runnable r) {
        if (r == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        // On the main thread, r runs before this method returns. From other threads it runs later,
        // so callers must not rely on it having run.
        if (isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            // The thread must be started before its looper is read, because
            // HandlerThread.getLooper returns null for a thread that is not alive.
            backgroundThread = new HandlerThread(decode(""));
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        Handler handler = backgroundHandler;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handler;
    }

    public static void execute(Runnable runnable) {
        if (threadPool == null) {
            synchronized (ThreadHelper.class) {
                // The second check inside the lock stops two racing callers from each building a
                // pool.
                if (threadPool == null) {
                    // With an unbounded queue, a ThreadPoolExecutor adds threads beyond the core
                    // only when the queue is full. This pool therefore runs at most five threads,
                    // and the 30-second keep-alive applies only to threads beyond those five.
                    threadPool = new ThreadPoolExecutor(5, 128, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new PrefixThreadFactory());
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        threadPool.execute(runnable);
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void runOnBackground(Runnable r) {
        // Pool threads and any other non-main thread run r inline. Only calls from the main thread
        // go to the background thread.
        if (isMainThread()) {
            getBackgroundHandler().post(r);
        } else {
            r.run();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        // Always posts to the background thread, even when called from that thread.
        getBackgroundHandler().postDelayed(runnable, delayMillis);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static boolean isMainThread() {
        // Compares loopers, so a thread without a looper gives false.
        boolean flag = Looper.getMainLooper() == Looper.myLooper();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return flag;
    }

    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Removes only pending posts of this same Runnable instance.
        getMainHandler().removeCallbacks(runnable);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
