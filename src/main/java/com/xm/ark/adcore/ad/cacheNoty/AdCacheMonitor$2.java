package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 分发开始前登记的观察者：宿主销毁时撤销登记
 */
final class AdCacheMonitor$2 implements LifecycleEventObserver {
    private final LifecycleOwner owner;
    private final CachedAdObserver observer;

    AdCacheMonitor$2(LifecycleOwner owner, CachedAdObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AdCacheManager.markRegistrationRemoved(owner, observer);
            source.getLifecycle().removeObserver(this);
        }
    }
}
