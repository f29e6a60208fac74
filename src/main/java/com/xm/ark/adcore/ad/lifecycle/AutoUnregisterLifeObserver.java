/*
 * Passes each lifecycle event to a no-argument hook that defaults to doing nothing, so subclasses
 * override only what they need. On destroy it removes itself from the owner's lifecycle first, so
 * an observer needs no manual removal.
 */
package com.xm.ark.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 生命周期监听者：把各生命周期事件转给无参方法，在 onDestroy 后自动从生命周期中注销
 */
public abstract class AutoUnregisterLifeObserver implements DefaultLifecycleObserver {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        onCreate();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onStop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removal comes before the hook, so the observer is already detached when subclass code in
        // onDestroy runs.
        owner.getLifecycle().removeObserver(this);
        onDestroy();
    }
}
