/*
 * bind uses the Activity's own Lifecycle when it is a LifecycleOwner. Otherwise it builds a
 * LifecycleRegistry driven by the application's activity callbacks, filtered to that one Activity.
 * Both paths return a handle whose remove detaches the observer.
 */
package com.xm.ark.adcore.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * 把生命周期监听者绑定到 Activity：Activity 自带 Lifecycle 时直接用它，否则由 Activity 生命周期回调驱动一个 Lifecycle
 */
public class LifecycleBinder {

    public static LifecycleObservable bind(Activity activity, LifecycleObserver observer) {
        // LifecycleOwner activities reuse their Lifecycle; any other Activity gets the
        // callback-driven one.
        LifecycleObservable observable = activity instanceof LifecycleOwner
                ? new LifecycleObservable(((LifecycleOwner) activity).getLifecycle())
                : new ActivityLifecycleObservable(activity);
        observable.add(observer);
        return observable;
    }

    public static class LifecycleObservable {
        protected Lifecycle lifecycle;

        LifecycleObservable(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        void add(LifecycleObserver observer) {
            lifecycle.addObserver(observer);
        }

        public void remove(LifecycleObserver observer) {
            lifecycle.removeObserver(observer);
        }
    }

    private static class ActivityLifecycleObservable extends LifecycleObservable
            implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final LifecycleRegistry registry;

        ActivityLifecycleObservable(Activity activity) {
            // The registry needs this as its owner, which cannot be passed before super runs, so
            // the field is set after construction.
            super(null);
            this.activity = activity;
            this.registry = new LifecycleRegistry(this);
            this.lifecycle = registry;
            // Starts as RESUMED, so an observer added right after receives ON_CREATE, ON_START and
            // ON_RESUME as LifecycleRegistry catches it up.
            registry.setCurrentState(Lifecycle.State.RESUMED);
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        private void on(Activity target, Lifecycle.Event event) {
            // Callbacks arrive for every Activity in the app; only the bound one drives the
            // registry.
            if (target == activity) {
                registry.handleLifecycleEvent(event);
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // After destroy the callbacks are unregistered, so this object stops receiving
                    // events.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        }

        /**
         * Creation is ignored; the registry already starts past it.
         */
        @Override
        public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity a) {
            on(a, Lifecycle.Event.ON_START);
        }

        @Override
        public void onActivityResumed(@NonNull Activity a) {
            on(a, Lifecycle.Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(@NonNull Activity a) {
            on(a, Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(@NonNull Activity a) {
            on(a, Lifecycle.Event.ON_STOP);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity a) {
            on(a, Lifecycle.Event.ON_DESTROY);
        }
    }
}
