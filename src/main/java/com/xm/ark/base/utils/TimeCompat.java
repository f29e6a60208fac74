/*
 * Keeps a clock based on server time. updateCurrentTime stores a positive server timestamp
 * together with the elapsed-realtime reading at that moment. currentTimeMillis then moves the
 * stored time forward by the elapsed time since, and falls back to the device clock until a server
 * time has arrived. isSameDay compares two instants by year and day of year in the default time
 * zone.
 */
package com.xm.ark.base.utils;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * 时间校准：以服务器时间为准（登录时更新），未更新时用本机时间
 */
public class TimeCompat {

    private static volatile long sServerTime;
    private static volatile long sElapsedAtUpdate;

    public static void updateCurrentTime(long serverTime) {
        if (serverTime > 0) {
            sServerTime = serverTime;
            sElapsedAtUpdate = SystemClock.elapsedRealtime();
        }
    }

    public static long currentTimeMillis() {
        if (sServerTime > 0) {
            // Example: server time 1,000,000 stored when elapsed was 5,000; at elapsed 8,000 this
            // returns 1,003,000.
            return sServerTime + (SystemClock.elapsedRealtime() - sElapsedAtUpdate);
        }
        return System.currentTimeMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
