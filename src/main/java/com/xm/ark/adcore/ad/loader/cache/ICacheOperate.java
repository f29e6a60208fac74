/*
 * Declares how AdLoader instances are stored, fetched by session and listed per cache key, with a
 * source-only marker for the waterfall or bidding lookup type.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Set;

/**
 * description ：AdLoader缓存操作接口
 */
public interface ICacheOperate {

    @Retention(RetentionPolicy.SOURCE)
    @interface CacheType {
        /**
         * 瀑布流
         */
        int typeWaterfall = 0;
        /**
         * ECPM bidding
         */
        int typeBidding = 1;
    }

    /**
     * 放入缓存
     */
    void putLoader(String cacheKey, AdLoader adLoader);

    /**
     * type is one of the CacheType values, 0 for waterfall or 1 for bidding.
     */
    AdLoader getLoader(String cacheKey, String sessionID, @CacheType int type);

    /**
     * 获取所有ADLoader
     */
    Set<AdCacheEntry> getLoaderSet(String key);

}
