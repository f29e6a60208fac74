/*
 * Captures the observer and the three values at construction and passes them unchanged when run.
 * The observer must be non-null.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 在主线程把缓存广告信息交给观察者
 */
final class ShowDispatchTask implements Runnable {
    private final CachedAdObserver observer;
    private final int positionType;
    private final double ecpm;
    private final long remainingMillis;

    ShowDispatchTask(CachedAdObserver observer, int positionType, double ecpm, long remainingMillis) {
        this.observer = observer;
        this.positionType = positionType;
        this.ecpm = ecpm;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        observer.onCachedAd(positionType, ecpm, remainingMillis);
    }
}
