/*
 * Counts down for a given total time and, on each tick, calls onScrollProgress(0) on the activity
 * held by a WebActivityHolder. TimeoutTimer creates and starts it.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import com.xm.ark.adcore.web.WebActivityHolder;

class CountdownTimeoutTask extends CountDownTimer {
    final WebActivityHolder webHandler;

    CountdownTimeoutTask(TimeoutTimer timeoutTimer, long timeoutMillis, long monitorIntervalMilliseconds, WebActivityHolder webHandler) {
        // Per CountDownTimer, timeoutMillis is the total run time and the interval sets how often
        // onTick fires.
        super(timeoutMillis, monitorIntervalMilliseconds);
        this.webHandler = webHandler;
    }

    @Override
    public void onFinish() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reads webHandler.activity on every tick, so the holder and its activity must stay
        // non-null while the timer runs.
        webHandler.activity.onScrollProgress(0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
