/*
 * A single-method interface, so an observer can be given as a lambda.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 未展示高价广告的观察者：收到某广告位类型当前最优缓存广告的价格与剩余有效时间
 */
public interface CachedAdObserver {

    void onCachedAd(int positionType, double ecpm, long remainingMillis);
}
