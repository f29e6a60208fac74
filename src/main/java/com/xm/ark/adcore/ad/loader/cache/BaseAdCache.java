/*
 * Keeps cached ad loaders in pools keyed by strings and hands them back out for display. Each pool
 * is a sorted concurrent set of AdCacheEntry objects in poolMap: putLoader2 and addToPool fill it,
 * acquireLoader, pollLoaders and findLoaderBySession read from it, and removeLoader and
 * removeExpired shrink it. acquireLoader and pollLoaders first sweep expired and already-shown
 * entries through removeExpired, then skip loaders in impression cooldown when asked to limit.
 * Loaders that leave the pool are reported through reportLoaderDiscard and reportCacheStatistics.
 * When a scene id or ad position filter is given, selectBestCandidate re-ranks the loaders that
 * share the chosen loader's ecpm using SceneAdComparator.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BiddingPriceHelper;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

/**
 * Subclasses reach a pool through a key string they supply, and most operations here start from
 * that key. removeExpired is the exception: it takes the set directly and derives keys from the
 * removed loader's worker to find a competitor for the loss report.
 */
public abstract class BaseAdCache {

    /**
     * The one-argument constructor appends to this initial value instead of overwriting it, so the
     * prefix keeps its leading part.
     */
    protected String cacheKeyPrefix = StringDecoder.decode("");
    /**
     * Maps a pool key to a set kept sorted by AdCacheEntry's own ordering, and selection starts
     * from the head of each set. ConcurrentHashMap rejects null keys, so methods that reach
     * containsKey with a null key throw a NullPointerException. A lookup for an absent key returns
     * null.
     */
    protected final Map<String, NavigableSet<AdCacheEntry>> poolMap = new ConcurrentHashMap<>();

    protected BaseAdCache() {
    }

    /**
     * Appends a decoded separator and the given prefix to the field's initial value.
     */
    protected BaseAdCache(String cacheKeyPrefix) {
        this.cacheKeyPrefix += StringDecoder.decode("") + cacheKeyPrefix;
    }

    /**
     * Reports a loader that leaves the pool unused. A bidding loss is reported only when the
     * config switch is on, the loader's priority is 0 and the loader has a target worker.
     * otherLoader is the best remaining loader found by removeExpired, or null from the other
     * callers.
     */
    private void reportLoaderDiscard(AdLoader loader, AdLoader otherLoader) {
        // With the switch off, the method reads the loader's details and returns without reporting
        // a loss.
        if (!AdConfigManager.getInstance().isEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            loader.getSource().getSourceType();
            StringDecoder.decode("");
            loader.getSceneAdId();
            loader.getPositionId();
            loader.getEcpmByProperty();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            loader.getSceneAdId();
            loader.getPositionId();
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Only priority-0 loaders can reach the loss report; loaders with a positive priority fall
        // through to the last block, which reports nothing.
        if (loader != null && loader.getPriorityS() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            loader.getSource().getSourceType();
            StringDecoder.decode("");
            loader.getSceneAdId();
            loader.getPositionId();
            loader.getEcpmByProperty();
            StringDecoder.decode("");
            AdWorker adWorker = loader.getTargetWorker();
            // The loss is reported only when the loader is attached to a worker.
            if (adWorker != null) {
                BiddingPriceHelper.reportBiddingLoss(loader, otherLoader);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            loader.getSource().getSourceType();
            StringDecoder.decode("");
            loader.getSceneAdId();
            loader.getPositionId();
            loader.getEcpmByProperty();
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        loader.getSource().getSourceType();
        StringDecoder.decode("");
        loader.getSceneAdId();
        loader.getPositionId();
        loader.getEcpmByProperty();
        StringDecoder.decode("");
    }

    /**
     * Returns the live pool for the key, not a copy, so a caller that changes the returned set
     * changes the cache. Returns null for a null key or for a key that has no pool.
     */
    protected Set<AdCacheEntry> getPool(String poolKey) {
        if (poolKey == null) {
            return null;
        }
        boolean contains = this.poolMap.containsKey(poolKey);
        if (!contains) {
            return null;
        } else {
            return this.poolMap.get(poolKey);
        }
    }

    /**
     * Adds the cache copy of a loader to the pool at poolKey, then renumbers the impression order
     * of every entry in that pool. Loaders that don't support caching, or that were already shown,
     * are rejected before anything is stored, and the caller gets no signal. poolKey must be
     * non-null because ConcurrentHashMap.containsKey throws on null.
     */
    protected void putLoader2(String poolKey, AdLoader loader) {
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (AdCoreManager.isDebug()) {
                if (StringBuilderHelper.buildLoaderInfo("", "", loader, "") != null) {
                    loader.getTargetWorker().getNormalCacheKey();
                }
                StringDecoder.decode("");
            }
            return;
        }

        // A loader that was already shown would be swept out by removeExpired anyway, so it is not
        // stored.
        if (loader.isHasTransferShow()) {
            if (AdCoreManager.isDebug()) {
                if (StringBuilderHelper.buildLoaderInfo("", "", loader, "") != null) {
                    loader.getTargetWorker().getNormalCacheKey();
                }
                StringDecoder.decode("");
            }
            return;
        }
        AdWorker adWorker = loader.getTargetWorker();

        // The mode flags are set on the loader before toCache is called. The VAD position-id modes
        // take precedence over the high-ecpm pool mode, and a loader with no worker gets neither
        // flag.
        if (null != adWorker && (adWorker.isFillVAdPosIdCacheMode() || adWorker.isLoadVAdPosIdHostRequest())) {
            loader.setVADPosIdRequest();
        } else {
            if (null != adWorker && adWorker.isFillHighEcpmPoolMode()) {
                loader.setHighEcpmPoolCache();
            }
        }
        // What the pool stores is the loader returned by toCache.
        AdLoader cacheLoader = loader.toCache();
        NavigableSet<AdCacheEntry> pool;
        // get can return null here only if the key was removed between containsKey and get. In
        // that case a fresh set is created, and the put further down registers it.
        if (this.poolMap.containsKey(poolKey)) {
            pool = this.poolMap.get(poolKey);
            if (pool == null) {
                pool = new ConcurrentSkipListSet<>();
            }
        } else {
            pool = new ConcurrentSkipListSet<>();
            this.poolMap.put(poolKey, pool);
        }
        // Where the entry lands follows AdCacheEntry's ordering. The set does not add an entry
        // that compares equal to one already present.
        pool.add(AdCacheEntry.create(cacheLoader));
        // Numbering starts at 1 when a normal-mode worker already has a succeeded loader, and at 0
        // otherwise. Example: three entries with a start of 1 get orders 1, 2 and 3 in set order.
        int order = (null != adWorker && adWorker.isNormalMode() && loader.getSucceedLoader() != null) ? 1 : 0;
        // Every entry is renumbered, not just the new one, because an insert in the middle of the
        // sorted set shifts the position of each entry after it.
        Iterator<AdCacheEntry> iterator = pool.iterator();
        while (iterator.hasNext()) {
            iterator.next().loader.setImpressionOrder(order++);
        }
        if (AdCoreManager.isDebug()) {
            if (StringBuilderHelper.buildLoaderInfo("", "", cacheLoader, "") != null) {
                cacheLoader.getTargetWorker().getNormalCacheKey();
            }
            StringDecoder.decode("");
        }
        // Putting the pool again keeps the map bound to this set, including when the set was
        // created above after a concurrent removal.
        this.poolMap.put(poolKey, pool);
        if (AdCoreManager.isDebug()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            pool.toString();
        }
    }

    /**
     * Tells whether the pool still holds something usable after expired and shown entries are
     * swept. With the config switch on, only loaders whose getPriorityS is above 0 count; with it
     * off, any remaining entry counts. A null key or a missing pool gives false.
     */
    protected boolean hasPriorityLoader(String poolKey) {
        if (poolKey == null) {
            return false;
        } else {
            if (AdConfigManager.getInstance().isEnabled()) {
                if (this.poolMap.containsKey(poolKey)) {
                    NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
                    // The sweep runs before counting so that expired or shown entries cannot make
                    // the answer true.
                    this.removeExpired(set);
                    List<AdCacheEntry> priorityList = new ArrayList<>();
                    if (set != null) {
                        Iterator<AdCacheEntry> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            AdCacheEntry entry = iterator.next();
                            AdLoader loader = entry.loader;
                            if (loader != null && loader.getPriorityS() > 0) {
                                priorityList.add(entry);
                            }
                        }
                    }
                    return !priorityList.isEmpty();
                } else {
                    return false;
                }
            } else {
                boolean hasContainsKey = this.poolMap.containsKey(poolKey);
                if (hasContainsKey) {
                    NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
                    this.removeExpired(set);
                    if (set != null) {
                        if (!set.isEmpty()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    /**
     * Among the loaders tied on ecpm with firstEntry, picks the one SceneAdComparator ranks first
     * for the given scene ids and ad position. With neither filter, firstEntry is returned
     * unchanged. Example: pool ecpms 50, 30 (firstEntry), 30, 30, 20 give a tie list of firstEntry
     * and the two other 30s. The 50 is skipped because it comes before firstEntry, and the 20 ends
     * the walk.
     */
    private AdCacheEntry selectBestCandidate(String poolKey, AdCacheEntry firstEntry, NavigableSet<AdCacheEntry> set, @Nullable String sceneAdIds, @Nullable String adPosId, boolean isIncludePriorSceneShow, boolean isLimited) {
        if (TextUtils.isEmpty(sceneAdIds) && TextUtils.isEmpty(adPosId)) {
            return firstEntry;
        }
        List<AdCacheEntry> list = new ArrayList<>();
        AdLoader firstLoader = firstEntry.loader;
        // Ecpm values are compared with exact double equality, so 30.0 and 30.000001 do not tie.
        double ecpm1 = firstLoader.getEcpmByProperty();
        boolean passedFirst = false;
        Iterator<AdCacheEntry> iterator = set.iterator();
        while (iterator.hasNext()) {
            AdCacheEntry entry = iterator.next();
            AdLoader loader = entry.loader;
            // Expired and shown entries are ignored here but not removed; removal is left to the
            // callers' sweeps.
            if (!entry.isExpired() && (loader == null || !loader.isHasTransferShow())) {
                if (entry == firstEntry) {
                    passedFirst = true;
                    continue;
                }
                // With isIncludePriorSceneShow false and the switch on, priority-0 loaders are
                // kept out of the tie list. This matches acquireLoader, which hands out only
                // positive-priority loaders in that mode.
                if (!isIncludePriorSceneShow && AdConfigManager.getInstance().isEnabled() && loader != null && loader.getPriorityS() == 0) {
                    if (StringBuilderHelper.buildLoaderInfo("", "", loader, "") != null) {
                        loader.getTargetWorker().getNormalCacheKey();
                    }
                    StringDecoder.decode("");
                    continue;
                }

                // Loaders in impression cooldown are left out when limiting is on. firstEntry is
                // exempt because it is handled before this check and is added without one once a
                // tie is found.
                if (isLimited) {
                    boolean isLimitInterceptors = ImpressionLimiter.isInCooldown(loader);
                    if (isLimitInterceptors) {
                        continue;
                    }
                }
                double ecpm2 = loader != null ? loader.getEcpmByProperty() : 0;
                if (ecpm1 != ecpm2) {
                    // an entry ahead of firstEntry (pollLoaders' first pick) is passed over; after it a new ecpm ends the run
                    if (!passedFirst) {
                        continue;
                    }
                    break;
                }
                // firstEntry goes in only once some other entry ties with it, so the list is
                // either empty or has at least two entries.
                if (list.size() == 0) {
                    list.add(firstEntry);
                }
                list.add(entry);
            }
        }
        if (list.size() > 0) {
            // SceneAdComparator, built from the same filters, orders the tied entries, and the
            // head of the sorted list is the pick.
            Collections.sort(list, new SceneAdComparator(sceneAdIds, adPosId));
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);

            Iterator<AdCacheEntry> it = list.iterator();
            while (it.hasNext()) {
                AdCacheEntry entry = it.next();
                StringDecoder.decode("");
                StringDecoder.decode("");
                entry.loader.getSceneAdId();
                StringDecoder.decode("");
                entry.loader.getAdPosId();
                StringDecoder.decode("");
                entry.loader.getPositionId();
                StringDecoder.decode("");
                entry.loader.getSource().getSourceType();
                StringDecoder.decode("");
                entry.loader.getEcpm();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            AdCacheEntry adCacheEntry = list.get(0);
            StringDecoder.decode("");
            StringDecoder.decode("");
            adCacheEntry.loader.getSceneAdId();
            StringDecoder.decode("");
            adCacheEntry.loader.getPositionId();
            return adCacheEntry;
        } else {
            // Reached when no other entry tied with firstEntry, so firstEntry is returned as it
            // is.
            StringDecoder.decode("");
            StringDecoder.decode("");
            firstEntry.loader.getPositionId();
        }
        return firstEntry;
    }

    /**
     * Returns one usable loader and leaves it in the pool, while removing expired and shown
     * entries met on the way. Returns null when the key has no pool, the pool is empty after the
     * sweep, or every remaining candidate is filtered out. adLoader only decides whose request
     * count is reported when a cooldown skips a loader. poolKey must be non-null for containsKey.
     */
    protected AdLoader acquireLoader(String poolKey, boolean isIncludePriorSceneShow, @Nullable String sceneAdIds, @Nullable String adPosId, @Nullable AdLoader adLoader, boolean isLimited) {
        boolean isMultiEnabled = AdConfigManager.getInstance().isEnabled();
        // With the config switch on, only loaders with a positive getPriorityS are handed out, and
        // priority-0 loaders are left out of ties.
        if (isMultiEnabled) {
            boolean hasKey = this.poolMap.containsKey(poolKey);
            if (!hasKey) {
                return null;
            } else {
                NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);

                if (set == null) {
                    return null;
                }
                if (set.isEmpty()) {
                    return null;
                }
                // The emptiness check runs twice because the sweep can empty a pool that was not
                // empty.
                this.removeExpired(set);
                if (set.isEmpty()) {
                    return null;
                }
                // Becomes true once adLoader itself was found in cooldown. Its request is then
                // counted only if some other loader is handed out later.
                boolean isFindFirstAd = false;
                Iterator<AdCacheEntry> iterator = set.iterator();
                while (iterator.hasNext()) {
                    AdCacheEntry entry = iterator.next();
                    AdLoader loader1 = entry.loader;
                    // The loop checks expiry and shown state again because ConcurrentSkipListSet
                    // iterators are weakly consistent, and entries can expire or be shown after
                    // the sweep.
                    if (entry.isExpired()) {
                        if (AdCoreManager.isDebug()) {
                            if (isIncludePriorSceneShow) {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader1, "") != null) {
                                    loader1.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            } else {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader1, "") != null) {
                                    loader1.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            }
                        }
                        iterator.remove();
                        this.reportLoaderDiscard(loader1, null);
                    } else if (loader1.isHasTransferShow()) {
                        if (AdCoreManager.isDebug()) {
                            if (isIncludePriorSceneShow) {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader1, "") != null) {
                                    loader1.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            } else {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader1, "") != null) {
                                    loader1.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            }
                        }
                        iterator.remove();
                    } else if (loader1.getPriorityS() == 0) {
                        if (StringBuilderHelper.buildLoaderInfo("", "", loader1, "") != null) {
                            loader1.getTargetWorker().getNormalCacheKey();
                        }
                        StringDecoder.decode("");
                    } else {
                        // The tie search may return an entry other than the current one, so
                        // cooldown is checked on the chosen loader rather than on the entry being
                        // iterated.
                        AdLoader loader2 = selectBestCandidate(poolKey, entry, set, sceneAdIds, adPosId, false, isLimited).loader;
                        boolean isLimitInterceptors = isLimited && ImpressionLimiter.isInCooldown(loader2);
                        if (!isLimitInterceptors) {
                            // adLoader is non-null here, because the flag is set only after a
                            // non-null check.
                            if (isFindFirstAd && loader2 != adLoader) {
                                StatisticsReporter.reportAdRequestTimes(adLoader.getStatisticsAdBean(), 1);
                            }
                            if (AdCoreManager.isDebug()) {
                                if (isIncludePriorSceneShow) {
                                    if (StringBuilderHelper.buildLoaderInfo("", "", loader2, "") != null) {
                                        loader2.getTargetWorker().getNormalCacheKey();
                                    }
                                    StringDecoder.decode("");
                                } else {
                                    if (StringBuilderHelper.buildLoaderInfo("", "", loader2, "") != null) {
                                        loader2.getTargetWorker().getNormalCacheKey();
                                    }
                                    StringDecoder.decode("");
                                }
                            }
                            if (AdCoreManager.isDebug()) {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                set.toString();
                            }
                            if (!isIncludePriorSceneShow) {
                                loader2.addCacheQuoteCount();
                            }
                            // A placement ecpm of -1 is set on each loader handed out here and in
                            // pollLoaders.
                            loader2.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
                            return loader2;
                        }
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        loader2.getPositionId();
                        StringDecoder.decode("");
                        loader2.getPositionType();
                        StringDecoder.decode("");
                        loader2.getSessionId();
                        StringDecoder.decode("");
                        // A cooldown skip of any other loader is counted at once. A skip of
                        // adLoader is deferred and counted only if another loader is handed out
                        // afterwards.
                        if (adLoader != null && loader2 == adLoader) {
                            isFindFirstAd = true;
                        } else {
                            StatisticsReporter.reportAdRequestTimes(loader2.getStatisticsAdBean(), 1);
                        }
                    }
                }
                return null;
            }
        } else {
            // This branch does the same walk with three differences: there is no priority filter,
            // ties may include priority-0 loaders, and each expired or shown removal is also sent
            // to cache statistics.
            boolean hasKey = this.poolMap.containsKey(poolKey);
            if (!hasKey) {
                return null;
            }
            NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
            if (set == null) {
                return null;
            }
            if (set.isEmpty()) {
                return null;
            }
            this.removeExpired(set);
            if (set.isEmpty()) {
                return null;
            }
            boolean isLimitRequest = false;
            Iterator<AdCacheEntry> iterator = set.iterator();
            while (iterator.hasNext()) {
                AdCacheEntry cache = iterator.next();
                AdLoader cacheLoader = cache.loader;
                if (cache.isExpired()) {
                    if (AdCoreManager.isDebug()) {
                        if (isIncludePriorSceneShow) {
                            if (StringBuilderHelper.buildLoaderInfo("", "", cacheLoader, "") != null) {
                                cacheLoader.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        } else {
                            if (StringBuilderHelper.buildLoaderInfo("", "", cacheLoader, "") != null) {
                                cacheLoader.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        }
                    }
                    // Type 1 marks a removal for expiry, the same as in removeExpired.
                    this.reportCacheStatistics(cacheLoader, 1);
                    iterator.remove();
                    this.reportLoaderDiscard(cacheLoader, null);
                } else if (cacheLoader.isHasTransferShow()) {
                    if (AdCoreManager.isDebug()) {
                        if (isIncludePriorSceneShow) {
                            if (StringBuilderHelper.buildLoaderInfo("", "", cacheLoader, "") != null) {
                                cacheLoader.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        } else {
                            if (StringBuilderHelper.buildLoaderInfo("", "", cacheLoader, "") != null) {
                                cacheLoader.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        }
                    }
                    // Type 2 marks the removal of a loader that was already shown.
                    this.reportCacheStatistics(cacheLoader, 2);
                    iterator.remove();
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Passing true lets priority-0 loaders join the tie list, because this mode
                    // does not filter on priority.
                    AdCacheEntry adCacheEntry = selectBestCandidate(poolKey, cache, set, sceneAdIds, adPosId, true, isLimited);
                    AdLoader loader2 = adCacheEntry.loader;
                    boolean isLimitInterceptors = isLimited && ImpressionLimiter.isInCooldown(loader2);
                    if (!isLimitInterceptors) {
                        if (isLimitRequest && loader2 != adLoader) {
                            StatisticsReporter.reportAdRequestTimes(adLoader.getStatisticsAdBean(), 1);
                        }
                        if (AdCoreManager.isDebug()) {
                            if (isIncludePriorSceneShow) {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader2, "") != null) {
                                    loader2.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            } else {
                                if (StringBuilderHelper.buildLoaderInfo("", "", loader2, "") != null) {
                                    loader2.getTargetWorker().getNormalCacheKey();
                                }
                                StringDecoder.decode("");
                            }
                        }
                        if (AdCoreManager.isDebug()) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            set.toString();
                        }
                        if (!isIncludePriorSceneShow) {
                            // 缓存使用才上报缓存复用次数指标
                            loader2.addCacheQuoteCount();
                        }
                        loader2.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
                        return loader2;
                    }
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    loader2.getPositionId();
                    StringDecoder.decode("");
                    loader2.getPositionType();
                    StringDecoder.decode("");
                    loader2.getSessionId();
                    StringDecoder.decode("");
                    if (adLoader != null && loader2 == adLoader) {
                        isLimitRequest = true;
                    } else {
                        StatisticsReporter.reportAdRequestTimes(loader2.getStatisticsAdBean(), 1);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns up to two loaders in a two-slot array, with null in unused slots, and leaves them in
     * the pool. Entries are taken in set order. Expired and shown entries are skipped and removed,
     * and when isLimited is set, loaders in cooldown are skipped but kept. A scene or position
     * filter then lets selectBestCandidate replace or reorder the picks. A missing pool gives an
     * all-null array.
     */
    protected AdLoader[] pollLoaders(String poolKey, boolean isIncludePriorSceneShow, @Nullable String sceneAdIds, @Nullable String adPosId, @Nullable AdLoader adLoader, boolean isLimited) {
        NavigableSet<AdCacheEntry> set;
        AdCacheEntry adCacheEntry;
        AdLoader[] adLoaders = new AdLoader[2];
        int loaderCount = 0;
        boolean hasKey = this.poolMap.containsKey(poolKey);
        if (hasKey) {
            set = this.poolMap.get(poolKey);
        } else {
            return adLoaders;
        }
        // A null or empty pool leaves loaderCount at 0, so the filter step is skipped and the
        // all-null array is returned.
        if (set == null || set.isEmpty()) {
            adCacheEntry = null;
        } else {
            this.removeExpired(set);
            if (set.isEmpty()) {
                return adLoaders;
            }
            Iterator<AdCacheEntry> iterator = set.iterator();
            StringDecoder.decode("");
            // holds the last entry that was taken into the result
            adCacheEntry = null;
            // Stops after two picks, so later entries are neither examined nor swept.
            while (iterator.hasNext() && loaderCount < 2) {
                StringDecoder.decode("");
                AdCacheEntry cacheEntry = iterator.next();
                AdLoader candidate = cacheEntry.loader;
                if (cacheEntry.isExpired()) {
                    if (AdCoreManager.isDebug()) {
                        if (isIncludePriorSceneShow) {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        } else {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        }
                    }
                    iterator.remove();
                    this.reportLoaderDiscard(candidate, null);
                } else if (candidate.isHasTransferShow()) {
                    if (AdCoreManager.isDebug()) {
                        if (isIncludePriorSceneShow) {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        } else {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        }
                    }
                    iterator.remove();
                } else {

                    boolean isLimitInterceptors = isLimited && ImpressionLimiter.isInCooldown(candidate);
                    if (isLimitInterceptors) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        candidate.getPositionId();
                        StringDecoder.decode("");
                        candidate.getPositionType();
                        StringDecoder.decode("");
                        candidate.getSessionId();
                        StringDecoder.decode("");
                        // A cooldown skip of adLoader is not counted; any other skipped loader
                        // gets one request counted.
                        if (adLoader != null && candidate == adLoader) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            candidate.getSceneAdId();
                            StringDecoder.decode("");
                            candidate.getPositionId();
                            StringDecoder.decode("");
                            continue;
                        }
                        StatisticsReporter.reportAdRequestTimes(candidate.getStatisticsAdBean(), 1);
                        continue;
                    }
                    if (AdCoreManager.isDebug()) {
                        if (isIncludePriorSceneShow) {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        } else {
                            if (StringBuilderHelper.buildLoaderInfo("", "", candidate, "") != null) {
                                candidate.getTargetWorker().getNormalCacheKey();
                            }
                            StringDecoder.decode("");
                        }
                    }
                    if (AdCoreManager.isDebug()) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        set.toString();
                    }
                    candidate.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
                    int index = loaderCount++;
                    adLoaders[index] = candidate;
                    adCacheEntry = cacheEntry;
                }
            }
        }
        // Reordering runs only when at least one pick was made and at least one filter is present.
        if (loaderCount > 0 && (!TextUtils.isEmpty(sceneAdIds) || !TextUtils.isEmpty(adPosId))) {
            // The tie search starts from the last pick, so the best entry shares that pick's ecpm.
            // Passing true admits priority-0 loaders.
            AdLoader maxEcpmEntry = selectBestCandidate(poolKey, adCacheEntry, set, sceneAdIds, adPosId, true, isLimited).loader;
            // Example: picks A (ecpm 50) and B (40), plus a tie partner C (40) that the comparator
            // ranks first. C is neither pick and the ecpms differ, so the result is A, C. If A and
            // B were both 40, the result would be C, A.
            if (loaderCount == 2) {
                AdLoader entry0 = adLoaders[0];
                AdLoader entry1 = adLoaders[1];
                if (maxEcpmEntry == entry0 || maxEcpmEntry == entry1) {
                    // When the best entry is the second pick and both picks tie, they swap so the
                    // best leads. If the best is the first pick, the order stays.
                    if (entry0.getEcpmByProperty() == entry1.getEcpmByProperty() && entry1 == maxEcpmEntry) {
                        adLoaders[0] = adLoaders[1];
                        adLoaders[1] = entry0;
                    }
                } else {
                    if (entry0.getEcpmByProperty() == entry1.getEcpmByProperty()) {
                        adLoaders[0] = maxEcpmEntry;
                        adLoaders[1] = entry0;
                    } else {
                        adLoaders[1] = maxEcpmEntry;
                    }
                }
            } else {
                // With one pick, the best tied entry simply replaces it.
                adLoaders[0] = maxEcpmEntry;
            }
        }
        // Reuse counts are bumped on the final contents. A loader swapped in by the filter step is
        // counted, and the one it replaced is not.
        if (!isIncludePriorSceneShow) {
            for (AdLoader loader : adLoaders) {
                if (loader != null) {
                    loader.addCacheQuoteCount();
                }
            }
        }
        return adLoaders;
    }

    /**
     * Removes the pool entry for adLoader. set.remove matches through the set's ordering
     * (compareTo), not equals, and if that finds nothing, a fallback searches by loader identity.
     * A null key, a missing pool or an empty pool does nothing.
     */
    protected void removeLoader(String poolKey, AdLoader adLoader) {
        NavigableSet<AdCacheEntry> set;
        StringDecoder.decode("");
        if (poolKey == null) {
            return;
        }
        boolean containKey = this.poolMap.containsKey(poolKey);
        if (!containKey) {
            return;
        } else {
            set = this.poolMap.get(poolKey);
        }
        if (!set.isEmpty()) {
            AdCacheEntry entry = AdCacheEntry.create(adLoader);
            boolean isRemove = set.remove(entry);
            StringDecoder.decode("");
            if (!isRemove) {
                // the entry was not found by equality, so look it up by loader identity
                StringDecoder.decode("");
                entry.loader.getPositionId();
                // The fallback works on a copy and then puts a new set built from it under the
                // key, even when no entry matched. Anyone still holding the old set keeps seeing
                // the loader.
                List<AdCacheEntry> newList = new ArrayList<>(set);
                AdCacheEntry targetEntry = null;

                for (AdCacheEntry cacheEntry : newList) {
                    if (cacheEntry.loader == entry.loader) {
                        targetEntry = cacheEntry;
                        break;
                    }
                }
                if (targetEntry != null) {
                    newList.remove(targetEntry);
                }
                this.poolMap.put(poolKey, new ConcurrentSkipListSet<>(newList));
            } else {
                if (StringBuilderHelper.buildLoaderInfo("", "", adLoader, "") != null) {
                    adLoader.getTargetWorker().getNormalCacheKey();
                }
                StringDecoder.decode("");
            }
            if (AdCoreManager.isDebug()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                set.toString();
            }
        }
    }

    /**
     * Removes expired and already-shown entries from the given set and reports each removal. For
     * an expired loader, it finds the best remaining loader among the worker's share, high-ecpm
     * and normal pools and passes it to reportLoaderDiscard as the competitor.
     */
    protected void removeExpired(NavigableSet<AdCacheEntry> set) {
        if (set == null) {
            return;
        }
        AdWorker adWorker;
        // Removing while iterating works here because ConcurrentSkipListSet iterators are weakly
        // consistent and do not throw ConcurrentModificationException.
        for (AdCacheEntry cache : set) {
            AdLoader loader = cache.loader;
            if (cache.isExpired()) {
                boolean isRemove = set.remove(cache);
                StringDecoder.decode("");
                StringDecoder.decode("");
                loader.getSceneAdId();
                StringDecoder.decode("");
                loader.getPositionId();
                StringDecoder.decode("");
                loader.getEcpmByProperty();
                StringDecoder.decode("");

                // Only the thread whose remove succeeded reports, so two sweeps of the same set do
                // not report one entry twice.
                if (isRemove) {
                    adWorker = cache.loader.getTargetWorker();
                    String key = "";   //normalKey
                    // The three candidate pool keys are read from the loader's worker. Without a
                    // worker, the share and high-ecpm keys are not read from it.
                    String classKey = null != adWorker ? StringDecoder.decode("") + cache.loader.getTargetWorker().getAdCodeSharePoolCacheKey() : "";
                    String highKey = null != cache.loader.getTargetWorker() ? StringDecoder.decode("") + cache.loader.getTargetWorker().getHighEcpmPoolCacheKey() : "";
                    if (cache.loader.getTargetWorker() != null) {
                        key = cache.loader.getTargetWorker().getNormalCacheKey();
                    }
                    AdLoader cacheLoader = null;
                    AdCacheEntry returnPoolEntry = null;
                    // Scans every pool key and, among the matching non-empty pools, keeps the head
                    // entry with the highest getEcpm; on a tie, the pool met first wins. Example:
                    // heads with ecpm 20 and 35 give the 35 one.
                    Iterator<String> iterator = poolMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String poolKey = iterator.next();
                        if (poolKey.equals(classKey) || poolKey.equals(highKey) || poolKey.equals(key)) {
                            NavigableSet<AdCacheEntry> entrySet = poolMap.get(poolKey);
                            if (entrySet != null && entrySet.size() != 0) {
                                if (returnPoolEntry == null) {
                                    returnPoolEntry = entrySet.first();
                                } else {
                                    if (returnPoolEntry.loader.getEcpm() < entrySet.first().loader.getEcpm()) {
                                        returnPoolEntry = entrySet.first();
                                    }
                                }
                            }
                        }
                    }
                    if (null != returnPoolEntry) {
                        cacheLoader = returnPoolEntry.loader;
                    }
                    this.reportLoaderDiscard(cache.loader, cacheLoader);
                    this.reportCacheStatistics(loader, 1);
                }
            } else {
                // A shown entry is removed without a discard report and is reported to statistics
                // with type 2.
                if (loader.isHasTransferShow()) {
                    boolean isRemove = set.remove(cache);
                    if (isRemove) {
                        this.reportCacheStatistics(loader, 2);
                    }
                }
            }
        }
    }

    /**
     * Finds the first non-expired, not-shown loader in the pool whose session id equals sessionId,
     * and does not remove it. operation selects the mode filter, so two loaders with the same
     * session but different modes can be told apart. Returns null for a null sessionId, a missing
     * pool or no match.
     */
    protected AdLoader findLoaderBySession(String poolKey, String sessionId, int operation) {
        if (sessionId == null) {
            return null;
        } else {
            boolean hasKey = this.poolMap.containsKey(poolKey);
            if (!hasKey) {
                return null;
            } else {
                NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
                if (set == null) {
                    return null;
                } else {
                    for (AdCacheEntry cache : set) {
                        if (!cache.isExpired()) {
                            AdLoader loader = cache.loader;
                            if (loader != null && !loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())) {
                                // operation 1 accepts bidding or multilevel loaders, any other value only plain ones
                                boolean allow;
                                if (operation == 1) {
                                    allow = loader.isBiddingMode() || loader.isMultilevelMode();
                                } else {
                                    allow = !loader.isBiddingMode() && !loader.isMultilevelMode();
                                }
                                if (allow) {
                                    return loader;
                                }
                            }
                        }
                    }
                    return null;
                }
            }
        }

    }

    /**
     * Builds a text snapshot of the pool: a header, then the key, then each entry's position id
     * with a separator. For a missing pool, only the leading text is returned. It reads the live
     * set, so concurrent changes may or may not appear.
     */
    public String describePool(String poolKey) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
        if (set != null) {
            builder.append(StringDecoder.decode(""));
            builder.append(poolKey);
            builder.append(StringDecoder.decode(""));

            for (AdCacheEntry entry : set) {
                builder.append(entry.loader.getPositionId());
                builder.append(StringDecoder.decode(""));
            }
        }

        return builder.toString();
    }

    /**
     * Sends a pool-show statistic for a removed loader; every caller here passes type 1 for expiry
     * or 2 for an already-shown loader. The pool key comes from the worker's getCacheKey, not from
     * the pool the entry was in.
     */
    private void reportCacheStatistics(AdLoader adLoader, int type) {
        if (adLoader == null) {
            return;
        }

        StatisticsAdBean statisticsAdBean = adLoader.getStatisticsAdBean();
        String poolKey = null;
        if (adLoader.getTargetWorker() != null) {
            poolKey = adLoader.getTargetWorker().getCacheKey();
        }
        // The pool snapshot is attached only when a key exists. The report is still sent, with a
        // null key, when the loader has no worker.
        if (!TextUtils.isEmpty(poolKey)) {
            statisticsAdBean.setCachePoolStrWhenAdShow(describePool(poolKey));
        }
        StatisticsReporter.reportAdShowPool(statisticsAdBean, poolKey, type, adLoader.getPositionId());
    }

    /**
     * Its static fields are created when the class is first initialized, which happens on the
     * first call to any of the three getters. The JVM runs that initialization once, so every
     * caller receives the same three instances.
     */
    private static class InstanceHolder {
        private static final CacheBootstrap managerInstance = new AdLoaderCache();
        private static final LocalCache helperInstance = new LocalCache();
        static final CacheBootstrap2 strategyInstance = new SharePoolCache();
    }

    /**
     * Returns the shared AdLoaderCache instance, typed as CacheBootstrap.
     */
    public static CacheBootstrap getManager() {
        CacheBootstrap manager = InstanceHolder.managerInstance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return manager;
    }

    /**
     * Returns the shared LocalCache instance.
     */
    public static LocalCache getHelper() {
        LocalCache helper = InstanceHolder.helperInstance;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return helper;
    }

    /**
     * Returns the shared SharePoolCache instance, typed as CacheBootstrap2.
     */
    public static CacheBootstrap2 getCacheStrategy() {
        CacheBootstrap2 strategy = InstanceHolder.strategyInstance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return strategy;
    }

    /**
     * Moves entries from sourcePool into the pool at poolKey, creating that pool if needed, and
     * then clears sourcePool. Entries found in filterPoolKeys are not copied but are still cleared
     * from the source, so they are dropped. A null or empty source does nothing and creates no
     * pool.
     */
    protected void addToPool(String poolKey, Set<AdCacheEntry> sourcePool, Set<AdCacheEntry> filterPoolKeys) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (!(sourcePool == null || sourcePool.isEmpty())) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            sourcePool.toString();
            NavigableSet<AdCacheEntry> set = this.poolMap.get(poolKey);
            if (set == null) {
                set = new ConcurrentSkipListSet<>();
                this.poolMap.put(poolKey, set);
            }
            // contains uses whatever equality the filter set's implementation applies.
            if (null != filterPoolKeys && filterPoolKeys.size() != 0) {
                Iterator<AdCacheEntry> iterator = sourcePool.iterator();
                while (iterator.hasNext()) {
                    AdCacheEntry entry = iterator.next();
                    if (!filterPoolKeys.contains(entry)) {
                        set.add(entry);
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        entry.loader.getPositionId();
                        StringDecoder.decode("");
                    }
                }
            } else {
                // Without a filter every entry is added, but an entry that compares equal to one
                // already in the pool is not added a second time.
                set.addAll(sourcePool);
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            set.toString();
            // Clearing the source makes this a move: the caller's set is emptied, filtered entries
            // included.
            sourcePool.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
            sourcePool.toString();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }


}
