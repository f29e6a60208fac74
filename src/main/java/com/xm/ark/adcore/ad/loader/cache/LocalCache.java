/*
 * Keeps AdLoaders per position in the pools inherited from BaseAdCache, under its own key prefix,
 * and forwards most public calls to a base helper such as putLoader2, acquireLoader, pollLoaders
 * or findLoaderBySession. moveToSharePool carries the main logic. It takes a position's loaders
 * from another cache and moves those that allow sharing and are priced at or above the configured
 * level into the shared-pool strategy, keyed by position type. It then hands the remaining set to
 * this cache's pool.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.HashSet;
import java.util.Set;

/**
 * description ：缓存
 */
public final class LocalCache extends BaseAdCache implements ICacheOperate {

    /**
     * Extends the inherited cacheKeyPrefix, so keys of this cache carry an extra suffix; the other
     * constructor passes its prefix to the base instead.
     */
    public LocalCache() {
        cacheKeyPrefix = cacheKeyPrefix + StringDecoder.decode("");
    }

    public LocalCache(String prefix) {
        super(prefix);
    }

    public AdLoader loadAdNoShare(String positionId) {
        // Passes false as the second flag, with no fallback loader and no shared records, unlike
        // getOrLoad, which passes true.
        AdLoader result = acquireLoader(positionId, false, null, null, null, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public void pushLoader(String cacheKey, AdLoader adLoader) {
        putLoader2(cacheKey, adLoader);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void putLoader(String cacheKey, AdLoader adLoader) {
        putLoader2(cacheKey, adLoader);
        for (int i = 0; i < 10; i++) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void removeCachedLoader(String sessionId, AdLoader loader) {
        removeLoader(sessionId, loader);
        for (int i = 0; i < 10; i++) {
        }
    }

    public AdLoader getOrLoad(String positionId, @Nullable AdLoader loader, boolean acceptCacheRecordsFromShare) {
        // Same helper as loadAdNoShare, but with the flag set to true, the caller's loader, and
        // whether shared-pool records are acceptable.
        AdLoader result = acquireLoader(positionId, true, null, null, loader, acceptCacheRecordsFromShare);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public AdLoader[] getLoaders(String positionId, @Nullable AdLoader notReducedLoader, boolean acceptCacheRecordsFromShare) {
        // Returns an array from pollLoaders, using the same arguments that getOrLoad gives
        // acquireLoader.
        AdLoader[] result = pollLoaders(positionId, true, null, null, notReducedLoader, acceptCacheRecordsFromShare);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    @Override
    public AdLoader getLoader(String cacheKey, String sessionID, int type) {
        // Looks up by the raw cache key, whereas SharePoolCache first runs its key through
        // StringBuilderHelper.
        AdLoader result = findLoaderBySession(cacheKey, sessionID, type);
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public AdLoader loadAdUnshared(String positionId) {
        // Delegates to getOrLoad with no loader and with shared records refused.
        AdLoader result = getOrLoad(positionId, null, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    @Override
    public Set<AdCacheEntry> getLoaderSet(String cacheKey) {
        // moveToSharePool may remove entries from a set obtained this way when another LocalCache
        // is passed in.
        Set<AdCacheEntry> result = getPool(cacheKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Drains cacheOperate's set for positionId; when sharing is enabled and a price level is set,
     * qualifying loaders go to the shared strategy and everything left goes to this cache's pool
     * for positionId.
     */
    public void moveToSharePool(String positionId, ICacheOperate cacheOperate) {
        // 间接调用公共广告池缓存策略，将代码位缓存转移给公共池
        Set<AdCacheEntry> priorityList = cacheOperate.getLoaderSet(positionId);

        // With a null or empty set there is nothing to move or add.
        if (priorityList == null || priorityList.isEmpty()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            // Collects the moved entries so they can be taken out of the source set and passed to
            // addToPool.
            Set<AdCacheEntry> toBeDeleted = new HashSet<>();

            // if share pool on
            // 若开启共享广告，则只转移达到共享价值的广告源到共享池
            if (AdConfigManager.isSharePoolEnabled()) {
                // A null level disables migration even when sharing is on, leaving every entry for
                // addToPool.
                Double priceLevel = AdConfigManager.getSharePoolPriceLevel();
                if (priceLevel != null) {
                    StringDecoder.decode("");
                    // migrate between same position type.
                    for (AdCacheEntry entry : priorityList) {
                        AdLoader loader = entry.loader;

                        // The shared pool is keyed by String.valueOf of the position type, so a
                        // type of 3 becomes the key "3" and loaders of one type share a pool.
                        int posType = loader.getPositionType();
                        // Example: with a level of 10.0, an entry whose loader allows sharing and
                        // has an eCPM of 12.5 moves, while an eCPM of 9.0 keeps it here.
                        if (loader.isEnablePutSharePool()
                                && loader.getEcpm() >= priceLevel) {

                            loader.getPositionId();
                            StringDecoder.decode("");
                            loader.getEcpm();
                            StringDecoder.decode("");
                            // The global strategy must be a SharePoolCache for this cast to
                            // succeed.
                            IShareCacheOperate shareCache = (IShareCacheOperate) BaseAdCache.getCacheStrategy();
                            ((SharePoolCache) shareCache).putLoader(String.valueOf(posType), entry.loader);
                            toBeDeleted.add(entry);

                        } else if (!loader.isEnablePutSharePool()) {
                            StringDecoder.decode("");
                            loader.getSceneAdId();
                            StringDecoder.decode("");
                            loader.getPositionId();
                            StringDecoder.decode("");
                        }

                    }

                    if (!toBeDeleted.isEmpty()) {
                        // If removeAll reports no change, each moved entry is removed one at a
                        // time as a second attempt.
                        if (!priorityList.removeAll(toBeDeleted)) {
                            for (AdCacheEntry entry : toBeDeleted) {
                                priorityList.remove(entry);
                            }
                        }
                    }
                    StringDecoder.decode("");
                    priorityList.size();
                    StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }


            // Receives the remaining set plus the moved entries; toBeDeleted is empty when sharing
            // is off, no level is set, or nothing qualified.
            addToPool(positionId, priorityList, toBeDeleted);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public boolean hasLoader(String positionId) {
        // Checks the raw position id with hasPriorityLoader; no prefix is added here.
        boolean result = hasPriorityLoader(positionId);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }
}
