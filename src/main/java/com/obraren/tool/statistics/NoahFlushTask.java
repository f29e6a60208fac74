/*
 * Singleton Runnable with the same flush behaviour as FlushTask, used by the track callback in
 * SensorsStatistics, which posts it 300 ms after its once-a-day task.
 */
package com.obraren.tool.statistics;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public final class NoahFlushTask implements Runnable {
    @Override
    public final void run() {
        SensorsDataAPI.sharedInstance().flush();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    public static final NoahFlushTask INSTANCE;

    static {
        NoahFlushTask task = new NoahFlushTask();
        INSTANCE = task;
    }

    private NoahFlushTask() {}
}
