/*
 * Logs startup timings: each report prints the milliseconds since startTime. startTime is set when
 * the class loads and reset by markStart.
 */
package com.rn.io.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * 启动过程打点：记录每一步距启动开始的耗时，写入日志
 */
public class AnalyticsReporter {

    private static final String TAG = "AnalyticsReporter";
    private static long startTime = SystemClock.elapsedRealtime();

    public static void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void reportElapsed(String step, String detail) {
        // For example, markStart at elapsedRealtime 1000 and a report at 1350 log the step and
        // detail followed by +350ms.
        Log.i(TAG, step + " " + detail + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    public static void reportEvent(String event, boolean result) {
        Log.i(TAG, event + " " + result + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
