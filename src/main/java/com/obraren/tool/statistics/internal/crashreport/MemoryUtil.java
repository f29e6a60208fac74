/*
 * Formats ActivityManager memory figures into one line of text for a crash report.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.ActivityManager;
import android.content.Context;

/** The device's memory state, written into a crash report. */
class MemoryUtil {

    private final Context context;

    MemoryUtil(Context context) {
        this.context = context;
    }

    String getMemoryInfo() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null rather than an empty string when the service is unavailable, so callers
        // must handle null.
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Sizes are raw bytes, e.g. "availMem=1073741824 totalMem=4294967296 threshold=...
        // lowMemory=false".
        return "availMem=" + info.availMem + " totalMem=" + info.totalMem
                + " threshold=" + info.threshold + " lowMemory=" + info.lowMemory;
    }
}
