/*
 * Starts a CountdownTimeoutTask as soon as an instance is built, running five seconds and ticking
 * every 500 ms, about ten ticks. The static start method is the only way to create one, and the
 * returned object just holds the running timer.
 */
package com.xm.ark.adcore.utils.common;

import android.os.CountDownTimer;

import com.xm.ark.adcore.web.WebActivityHolder;

import java.util.concurrent.TimeUnit;

public class TimeoutTimer {
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private TimeoutTimer(WebActivityHolder webHandler) {
        timer = new CountdownTimeoutTask(this, timeoutMillis, 500, webHandler);
        timer.start();
    }

    public static TimeoutTimer start(WebActivityHolder webHandler) {
        TimeoutTimer timer = new TimeoutTimer(webHandler);

        for (int i = 0; i < 10; i++) {
        }

        return timer;
    }
}
