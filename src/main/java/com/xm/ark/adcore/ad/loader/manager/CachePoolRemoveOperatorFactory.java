/*
 * create picks the cache and key for a pool type. Operator.apply then walks that pool's entry set
 * and removes each entry whose loader is the shown instance. Any type other than 1 or 2 falls back
 * to the normal pool.
 */
package com.xm.ark.adcore.ad.loader.manager;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import java.util.Iterator;
import java.util.Set;

/**
 * When a cached ad is shown, takes it out of the pool it was cached in: 0 the normal pool, 1 the high-eCPM
 * pool, 2 the ad-code share pool.
 */
public final class CachePoolRemoveOperatorFactory {

    private CachePoolRemoveOperatorFactory() {
    }

    public static Operator create(int type, AdWorker adWorker, String logTag) {
        switch (type) {
            case 1:
                return new Operator(BaseAdCache.getManager(), adWorker.getHighEcpmPoolCacheKey());
            case 2:
                return new Operator(BaseAdCache.getCacheStrategy(), adWorker.getAdCodeSharePoolCacheKey());
            default:
                return new Operator(BaseAdCache.getHelper(), adWorker.getNormalCacheKey());
        }
    }

    public static final class Operator {
        private final ICacheOperate cache;
        private final String cacheKey;

        Operator(ICacheOperate cache, String cacheKey) {
            this.cache = cache;
            this.cacheKey = cacheKey;
        }

        public void apply(StatisticsAdBean statisticsAdBean, AdLoader shownLoader) {
            // A key with no pool leaves nothing to remove.
            Set<AdCacheEntry> pool = cache.getLoaderSet(cacheKey);
            if (pool == null) {
                return;
            }
            Iterator<AdCacheEntry> iterator = pool.iterator();
            while (iterator.hasNext()) {
                // Compares by identity, so only the exact shown loader instance is taken out.
                // Removal goes through the iterator of the set that getLoaderSet returned.
                if (iterator.next().loader == shownLoader) {
                    iterator.remove();
                }
            }
        }
    }
}
