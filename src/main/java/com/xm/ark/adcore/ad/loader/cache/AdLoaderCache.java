/*
 * Keeps ad loaders in pools grouped by a key built from each position id, on top of the pool
 * storage and lookups inherited from the base cache. Every position-based method derives the key
 * through the same concat helper and then delegates to an inherited operation, so a loader stored
 * under one position id is found by any other method given that id. The inherited poolMap holds
 * one sorted set of entries per key.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

import com.quavafen.callshow.StringDecoder;
import unnamed.StringBuilderHelper;

/**
 * description ：广告加载器缓存
 */
public final class AdLoaderCache extends BaseAdCache implements CacheBootstrap {

    public AdLoaderCache(String name) {
        super(name);
    }

    /**
     * 在缓存key前缀后追加一段后缀
     */
    public AdLoaderCache() {
        cacheKeyPrefix = cacheKeyPrefix + StringDecoder.decode("");
    }

    /**
     * Exposes the entry set of every pool, one per key in poolMap.
     */
    public Collection<? extends SortedSet<AdCacheEntry>> getAllEntrySets() {
        return poolMap.values();
    }

    public boolean containsKey(String positionId) {
        // The key must be built exactly as the storing methods build it, or lookups miss.
        return hasPriorityLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId));
    }

    @Override
    public void putLoader(String positionId, AdLoader adLoader) {
        // Routed through cacheHighEcpmLoader, so every loader put here gets the high-eCPM mark.
        cacheHighEcpmLoader(positionId, adLoader);
    }

    @Override
    public String describePool(String positionId) {
        String key = StringBuilderHelper.concat("", new StringBuilder(), positionId);
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        Set<AdCacheEntry> cacheEntries = poolMap.get(key);
        // With no pool for the key, the result holds only the opening text.
        if (cacheEntries != null) {
            stringBuilder.append(StringDecoder.decode(""))
                    .append(key)
                    .append(StringDecoder.decode(""));
            // Appends each entry's loader position id and a separator, in the set's iteration
            // order.
            for (AdCacheEntry entry : cacheEntries) {
                stringBuilder.append(entry.loader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        return stringBuilder.toString();
    }

    public void putOperate(String positionId, ICacheOperate operate) {
        // Copies the other cache's loader set for the same position id into this pool.
        addToPool(StringBuilderHelper.concat("", new StringBuilder(), positionId), operate.getLoaderSet(positionId), null);
    }

    public void removeCachedLoader(String positionId, AdLoader adLoader) {
        removeLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), adLoader);
    }

    public AdLoader getLoader(String positionId, @Nullable AdLoader baseCacheEntry, boolean includeExpired) {
        return acquireLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), true, null, null,baseCacheEntry, includeExpired);
    }

    public AdLoader[] getLoaders(String positionId, @Nullable AdLoader baseCacheEntry, boolean includeExpired) {
        // Takes the same arguments as getLoader but returns an array through pollLoaders.
        return pollLoaders(StringBuilderHelper.concat("", new StringBuilder(), positionId), true, null, null, baseCacheEntry, includeExpired);
    }

    @Override
    public AdLoader getLoader(String positionId, String sessionId, int workerTag) {
        return findLoaderBySession(StringBuilderHelper.concat("", new StringBuilder(), positionId), sessionId, workerTag);
    }

    public AdLoader findLoader(String positionId) {
        // No base entry, and expired loaders excluded.
        return getLoader(positionId, null, false);
    }

    @Override
    public Set<AdCacheEntry> getLoaderSet(String positionId) {
        return getPool(StringBuilderHelper.concat("", new StringBuilder(), positionId));
    }

    /**
     * 缓存高价值loader
     */
    public void cacheHighEcpmLoader(String positionId, AdLoader adLoader) {
        // The mark is set before insertion, so the stored loader already carries it.
        adLoader.setHighEcpmPoolCache();
        putLoader2(StringBuilderHelper.concat("", new StringBuilder(), positionId), adLoader);
    }

    public AdLoader peekLoader(String positionId) {
        // Passes false where getLoader passes true, with no base entry and expired loaders
        // excluded.
        return acquireLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), false,
                null, null, null, false);
    }
}
