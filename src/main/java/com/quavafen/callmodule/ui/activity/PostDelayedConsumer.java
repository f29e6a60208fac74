/*
 * Consumer that expects a Handler and posts the stored runnable on it with a one-second delay, the
 * same step startTimeCount uses to reschedule its tick.
 */
package com.quavafen.callmodule.ui.activity;

import android.os.Handler;

import unnamed.ResultConsumer;

final public class PostDelayedConsumer implements ResultConsumer {
    public final Runnable runnable;

    public PostDelayedConsumer(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void accept(Object obj) {
        Runnable runnable = this.runnable;
        ((Handler) obj).postDelayed(runnable, 1000);
    }
}
