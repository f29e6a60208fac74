/*
 * Holds AdLoaders that several positions can draw from, in the pools inherited from BaseAdCache.
 * Each key is run through StringBuilderHelper.concat before it reaches the base helpers. Loaders
 * are marked as shared-pool entries on the way in, fetched with optional scene and logic position
 * ids plus a fallback loader, and listed or described per key. containsLoader also checks whether
 * any entry under a key belongs to a worker whose normal cache key equals a given position.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

import unnamed.StringBuilderHelper;

/**
 * description ：广告公共缓存
 */
public final class SharePoolCache extends BaseAdCache implements IShareCacheOperate {

    {
        // This instance initializer runs after the BaseAdCache constructor, so it extends whatever
        // prefix that constructor set.
        cacheKeyPrefix += StringDecoder.decode("");
    }

    public boolean hasScene(String scene) {
        // The scene is turned into a pool key the same way positions are, so scenes and positions
        // share one key space.
        boolean result = hasPriorityLoader(StringBuilderHelper.concat("", new StringBuilder(), scene));
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public Collection<? extends SortedSet<AdCacheEntry>> getAllSets() {
        // values() is a view of poolMap, so later changes to the map show through to callers.
        Collection<NavigableSet<AdCacheEntry>> sets = poolMap.values();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sets;
    }

    @Override
    public void putLoader(String cacheKey, AdLoader loader) {
        // Goes through putLoaderNow so the loader is marked before it is stored.
        putLoaderNow(cacheKey, loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String describePool(String key) {
        // Builds a header, then the converted key and each entry's position id with separators; an
        // unknown key leaves only the header.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        String realKey = StringBuilderHelper.concat("", new StringBuilder(), key);
        NavigableSet<AdCacheEntry> set = poolMap.get(realKey);
        if (set != null) {
            sb.append(StringDecoder.decode("")).append(realKey).append(StringDecoder.decode(""));
            for (AdCacheEntry e : set) {
                sb.append(e.loader.getPositionId()).append(StringDecoder.decode(""));
            }
        }
        String result = sb.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public void putLoaderNow(String cacheKey, AdLoader loader) {
        // Marks the loader as coming from the shared pool before putLoader2 stores it under the
        // converted key.
        loader.setAdCodeSharePoolCache();
        putLoader2(StringBuilderHelper.concat("", new StringBuilder(), cacheKey), loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void removeCachedLoader(String sessionId, AdLoader loader) {
        // Converts the session id like any other key, so callers pass the raw id.
        removeLoader(StringBuilderHelper.concat("", new StringBuilder(), sessionId), loader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public AdLoader loadAd(String positionId, @Nullable String sceneAdId, @Nullable String logicPositionId) {
        // Uses true as the second flag, with no fallback loader and no fallback to the normal
        // cache.
        AdLoader result = acquireLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), true, sceneAdId, logicPositionId, null, false);
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public AdLoader loadAdWithFallback(String positionId,
                                 @Nullable String sceneAdId,
                                 @Nullable String logicPositionId,
                                 @Nullable AdLoader fallbackLoader, boolean fallbackToNormalCache) {
        // Same as loadAd, except that the caller's fallbackLoader and flag are forwarded.
        AdLoader result = acquireLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), true, sceneAdId, logicPositionId, fallbackLoader, fallbackToNormalCache);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public AdLoader getLoader(String cacheKey, String sessionID, int type) {
        // Looks up by session under the converted key, with type 0 for waterfall or 1 for bidding.
        AdLoader result = findLoaderBySession(StringBuilderHelper.concat("", new StringBuilder(), cacheKey), sessionID, type);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public AdLoader loadAdCached(String positionId, @Nullable String sceneAdId, @Nullable String logicPositionId) {
        // Passes false as the second flag; no other fetch in this class does.
        AdLoader result = acquireLoader(StringBuilderHelper.concat("", new StringBuilder(), positionId), false, sceneAdId, logicPositionId, null, false);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public Set<AdCacheEntry> getLoaderSet(String cacheKey) {
        // LocalCache.moveToSharePool may remove entries from the set obtained here.
        Set<AdCacheEntry> result = getPool(StringBuilderHelper.concat("", new StringBuilder(), cacheKey));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    public boolean containsLoader(String positionId, String adCacheKey) {
        // A null key means there is no pool to search.
        if (adCacheKey == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        String realKey = StringBuilderHelper.concat("", new StringBuilder(), adCacheKey);
        if (poolMap.containsKey(realKey)) {
            NavigableSet<AdCacheEntry> mPriorityList = poolMap.get(realKey);
            // Calls removeExpired on the set before the scan.
            removeExpired(mPriorityList);

            if (AdCoreManager.isDebug()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                mPriorityList.toString();
            }
            Collection<AdCacheEntry> iteratorSet = mPriorityList;

            // With S-position filtering on, entries whose loader has priorityS 0 are left out by
            // copying the others into a separate set, so the pool itself is not changed.
            if (AdConfigManager.getInstance().isFilterSPosition()) {
                iteratorSet = new HashSet<>();
                for (AdCacheEntry adCacheEntry : mPriorityList) {
                    // 过滤s位
                    if (adCacheEntry.loader.getPriorityS() == 0) {
                        continue;
                    }
                    iteratorSet.add(adCacheEntry);
                }
            }

            for (AdCacheEntry adCacheEntry : iteratorSet) {
                AdLoader adLoader = adCacheEntry.loader;
                // Entries without a target worker cannot be tied to a position and are skipped.
                AdWorker adWorker = adLoader.getTargetWorker();
                if (adWorker == null) {
                    continue;
                }
                // Matches on the worker's normal cache key: a positionId of "123" matches a worker
                // whose normal key is "123", even though the entry sits under a shared key.
                if (adWorker.getNormalCacheKey().equals(positionId)) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return true;
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    public AdLoader[] loadAds(String positionId, @Nullable String sceneAdId, @Nullable String logicPositionId, @Nullable AdLoader fallbackLoader, boolean fallbackToNormalCache) {
        // Array counterpart of loadAdWithFallback, backed by pollLoaders with the same arguments.
        AdLoader[] result = pollLoaders(StringBuilderHelper.concat("", new StringBuilder(), positionId), true, sceneAdId, logicPositionId, fallbackLoader, fallbackToNormalCache);
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
}
