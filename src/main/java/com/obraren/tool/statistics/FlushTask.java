/*
 * Singleton Runnable that sends queued Sensors Analytics events by calling flush on the shared SDK
 * instance; SensorsStatistics posts it 1000 ms after a matching event.
 */
package com.obraren.tool.statistics;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public final class FlushTask implements Runnable {
    @Override
    public final void run() {
        SensorsDataAPI.sharedInstance().flush();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static final FlushTask INSTANCE;

    static {
        FlushTask task = new FlushTask();
        INSTANCE = task;
    }

    private FlushTask() {}
}
