/*
 * Broadcasts app foreground and background changes to registered listeners. init attaches an
 * observer to the process lifecycle once, and its ON_START and ON_STOP callbacks walk the listener
 * list with true or false. Listeners can be added before or after init, but only those present at
 * dispatch time are called.
 */
package com.xm.ark.adcore.core.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.quavafen.callshow.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.ForegroundRegistry;
import unnamed.ForegroundListener;

public class ForegroundDispatcher implements ForegroundRegistry {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ForegroundDispatcher instance;
    /**
     * Makes init register the lifecycle observer at most once per process.
     */
    private static boolean started = false;
    private final List<ForegroundListener> listeners = new ArrayList<>();

    private ForegroundDispatcher() {
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    public static ForegroundRegistry getInstance() {
        if (instance == null) {
            synchronized (ForegroundDispatcher.class) {
                if (instance == null) {
                    instance = new ForegroundDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Calls listeners in the order they were added; a listener that adds or removes listeners from
     * inside onForegroundChanged changes the list during the loop and triggers
     * ConcurrentModificationException.
     */
    static void dispatchForeground(ForegroundDispatcher manager, boolean foreground) {
        for (ForegroundListener listener : manager.listeners) {
            listener.onForegroundChanged(foreground);
        }
    }

    public static void init() {
        if (!started) {
            started = true;
            // getInstance only ever creates a ForegroundDispatcher, so the cast holds.
            ForegroundDispatcher manager = (ForegroundDispatcher) ForegroundDispatcher.getInstance();
            Objects.requireNonNull(manager);
            StringDecoder.decode("");
            StringDecoder.decode("");
            // ProcessLifecycleOwner reports ON_START when the first activity starts and ON_STOP
            // shortly after the last one stops, so activity switches inside the app do not fire
            // background events.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(manager));
        }
    }

    static class AppLifecycleObserver implements LifecycleObserver {
        final ForegroundDispatcher manager;

        AppLifecycleObserver(ForegroundDispatcher manager) {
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
}
