/*
 * An immutable event holding one flag fixed at construction: true for start, false for stop.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 缓存池分发开始/停止（EventBus）
 */
public class CacheStateEvent {
    private final boolean start;

    public CacheStateEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
