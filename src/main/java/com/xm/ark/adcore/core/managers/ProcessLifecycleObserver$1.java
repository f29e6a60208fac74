package com.xm.ark.adcore.core.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.quavafen.callshow.StringDecoder;

class ProcessLifecycleObserver$1 implements LifecycleObserver {
    final ForegroundDispatcher manager;

    ProcessLifecycleObserver$1(ForegroundDispatcher manager) {
        this.manager = manager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        StringDecoder.decode("");
        StringDecoder.decode("");

        ForegroundDispatcher.dispatchForeground(this.manager, true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        StringDecoder.decode("");
        StringDecoder.decode("");

        ForegroundDispatcher.dispatchForeground(this.manager, false);
    }
}
