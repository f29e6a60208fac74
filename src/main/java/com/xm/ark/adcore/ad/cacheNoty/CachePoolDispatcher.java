/*
 * Picks one cached ad for each ad position type from two cache pools and hands the resulting map
 * to an AdCacheManager. The constructor chains three filters, so an entry is tested first for age,
 * then against a per-position-type eCPM threshold, then for a transfer-show flag. Each stage runs
 * only when the inner one has accepted. Two pool selectors each take the first accepted entry of
 * every sorted set. A composite selector merges their maps, keeping the higher eCPM and breaking
 * ties by consumed state or creation time. dispatch runs this with consume set to true, which also
 * drops every position type whose kept entry is consumed.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import unnamed.StringBuilderHelper;

class CachePoolDispatcher {

    private static final String tag = StringDecoder.decode("");

    /**
     * Returns a map from position type to the one entry chosen for it; with consume set, selectors
     * let consumed entries overwrite others so the merge can detect and discard them.
     */
    private interface PoolSelector {
        HashMap<Integer, AdCacheEntry> select(CacheFilter filter, boolean consume);
    }

    /**
     * Decides whether a cache entry is eligible; the implementations below chain through a
     * delegate that is asked first.
     */
    private interface CacheFilter {
        boolean accept(AdCacheEntry entry);
    }

    /**
     * Runs each selector in list order against the same filter and merges their maps per position
     * type, so the order given in the constructor decides ties where eCPM and creation time are
     * both equal.
     */
    private static final class CompositePoolSelector implements PoolSelector {

        private final List<PoolSelector> selectors;

        /**
         * Arrays.asList wraps the array without copying it, so the list follows that array; the
         * constructor passes a fresh array that nothing else holds.
         */
        CompositePoolSelector(PoolSelector[] selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Higher eCPM wins per position type; on equal eCPM the consume flag picks between the
         * consumed-state rule and the newer-creation-time rule, and consumed winners are removed
         * at the end when consume is set.
         */
        @Override
        public HashMap<Integer, AdCacheEntry> select(CacheFilter filter, boolean consume) {

            // A key is present here only if at least one selector returned an entry for that
            // position type.
            HashMap<Integer, AdCacheEntry> map = new HashMap<>();

            for (PoolSelector selector : this.selectors) {
                HashMap<Integer, AdCacheEntry> result = selector.select(filter, consume);
                // A selector returning null contributes nothing instead of failing the merge.
                if (result != null) {
                    for (Map.Entry<Integer, AdCacheEntry> entry : result.entrySet()) {
                        Integer positionType = entry.getKey();
                        AdCacheEntry newEntry = entry.getValue();
                        // The first entry seen for a position type is stored as is; later
                        // selectors must beat it.
                        if (!map.containsKey(positionType)) {
                            map.put(positionType, newEntry);
                        } else {
                            AdCacheEntry oldEntry = map.get(positionType);
                            // If the kept entry or its loader is null, its eCPM counts as 0, so
                            // any new entry with a positive eCPM replaces it.
                            double oldEcpm = 0;
                            if (oldEntry != null && oldEntry.loader != null) {
                                oldEcpm = oldEntry.loader.getEcpm();
                            }
                            // The new entry and its loader are dereferenced without a check, so
                            // selectors must only return entries that have a loader.
                            double newEcpm = newEntry.loader.getEcpm();
                            //比较ecpm大小
                            int res = Double.compare(newEcpm, oldEcpm);
                            // Example: kept eCPM 12.5 against new 15.0 gives res 1 and the new
                            // entry replaces the kept one; new 12.5 against kept 15.0 gives -1 and
                            // nothing changes.
                            if (res > 0) {
                                //如果新的ecpm大,替换
                                map.put(positionType, newEntry);
                            } else if (res == 0) { //如果ecpm都一样,需要判断是否已经被消耗;
                                if (consume) {
                                    // On a tie the kept entry stays in the map but gets the
                                    // consumed flag when either entry has it; the flag is set on
                                    // the AdCacheEntry object itself, and the removal pass below
                                    // then drops this position type.
                                    if (oldEntry.isConsumed() || newEntry.isConsumed()) {
                                        //如果其中有一个被消耗,那么就保留消耗的那个;
                                        oldEntry.setConsumed(true);
                                    }
                                } else {//如果没有要求是否消耗
                                    // Strict comparison: with equal creation times the entry from
                                    // the earlier selector stays.
                                    if (oldEntry.getCreateTime() < newEntry.getCreateTime()) {
                                        // 保留缓存时间戳较大,大的拿去缓存
                                        map.put(positionType, newEntry);
                                    }
                                }
                            }
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }
            }

            // A consumed winner means the position type is treated as having no usable cache; keys
            // are collected first because removing from the HashMap while iterating its entry set
            // would throw ConcurrentModificationException.
            if (consume) {
                //已消费标记没消耗, 如果map中消耗已经消耗, 那么也认为没有该缓存
                if (map.size() > 0) {
                    ArrayList<Integer> removeKeys = new ArrayList<>();
                    for (Map.Entry<Integer, AdCacheEntry> entry : map.entrySet()) {
                        if (entry.getValue().isConsumed()) {
                            removeKeys.add(entry.getKey());
                        }
                    }
                    if (removeKeys.size() > 0) {
                        for (Integer positionType : removeKeys) {
                            AdCacheEntry entry = map.remove(positionType);
                            if (entry != null) {
                                AdLoader adLoader = entry.loader;
                                // Labels the entry by pool; the share-pool flag is checked before
                                // the high-eCPM flag, so a loader reporting both counts as share
                                // pool.
                                String cacheType = adLoader.isAdCodeSharePoolCache() ?
                                        StringDecoder.decode("") :
                                        adLoader.isHighEcpmPoolCache() ?
                                        StringDecoder.decode("") : StringDecoder.decode("");
                                StringBuilderHelper.newBuilder("")
                                        .append(StringDecoder.decode(""))
                                        .append(cacheType)
                                        .append(StringDecoder.decode(""))
                                        .append(positionType)
                                        .append(StringDecoder.decode(""))
                                        .append(adLoader.getSceneAdId())
                                        .append(StringDecoder.decode(""))
                                        .append(adLoader.getPositionId())
                                        .append(StringDecoder.decode(""))
                                        .append(adLoader.getEcpm())
                                        .append(StringDecoder.decode(""))
                                        .toString();
                            }
                        }

                    }
                }
                for (int i = 0; i < 10; i++) {
                }
            }

            if (map.size() > 0) {
                for (Integer positionType : map.keySet()) {
                    AdCacheEntry entry = map.get(positionType);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        String cacheType = adLoader.isAdCodeSharePoolCache() ?
                                StringDecoder.decode("") :
                                adLoader.isHighEcpmPoolCache() ? StringDecoder.decode("") :
                                        StringDecoder.decode("");
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(cacheType);
                        sb.append(StringDecoder.decode(""));
                        sb.append(positionType);
                        sb.append(StringDecoder.decode(""));
                        sb.append(adLoader.getSceneAdId());
                        sb.append(StringDecoder.decode(""));
                        sb.append(adLoader.getPositionId());
                        sb.append(StringDecoder.decode(""));
                        sb.append(adLoader.getEcpm());
                    }
                }
            } else {
                StringDecoder.decode("");
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            if (Build.BRAND.equals("") && (Build.VERSION.SDK_INT > System.currentTimeMillis())) {
                System.out.println("code to eat roast chicken");
            }


            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }

            // Never null: an empty map when no selector produced an entry or every winner was
            // consumed.
            return map;
        }
    }

    /**
     * Composite of both pool selectors, built once in the constructor and reused on each dispatch.
     */
    private final PoolSelector selector;
    /**
     * Outermost link of the filter chain; one accept call here runs all three checks.
     */
    private final CacheFilter filter;
    /**
     * Receiver of dispatch results; when null, dispatch still selects, and may still mark tied
     * entries consumed, but delivers nothing.
     */
    private final AdCacheManager listener;

    public CachePoolDispatcher(AdCacheManager listener) {
        this.listener = listener;
        // ElapsedTimeFilter discards any delegate, so it has to be the innermost link; this
        // wrapping order fixes evaluation as elapsed time, then eCPM threshold, then transfer
        // show, and a rejection skips the later stages.
        CacheFilter filter = new ElapsedTimeFilter(null);
        filter = new EcpmThresholdFilter(filter);
        filter = new TransferShowFilter(filter);
        this.filter = filter;

        // The AdLoaderCache selector is listed before the share-pool selector, so its entry is
        // kept in ties where eCPM and creation time are equal.
        PoolSelector ps1 = new SecondaryPoolSelector();
        PoolSelector ps2 = new FirstPerPositionSelector();
        this.selector = new CompositePoolSelector(new PoolSelector[]{ps1, ps2});
    }

    /**
     * Meant for a worker thread: selection walks both caches, runs the filter chain on their
     * entries and reads the global config.
     */
    @WorkerThread
    void dispatch() {
        // consume is true here, so consumed winners are removed before the map reaches the
        // listener.
        HashMap<Integer, AdCacheEntry> entries = this.selector.select(this.filter, true);
        if (this.listener != null) {
            // Guarantees the listener always receives a non-null map, possibly empty.
            if (entries == null) {
                entries = new HashMap<>();
            }
            ((AdCacheManager) this.listener).dispatchCachedAds(entries);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Takes candidates from BaseAdCache.getManager() cast to AdLoaderCache; the cast throws
     * ClassCastException if the manager is another type.
     */
    private static final class SecondaryPoolSelector implements PoolSelector {

        @Override
        public HashMap<Integer, AdCacheEntry> select(CacheFilter filter, boolean consume) {
            AdLoaderCache lpCache = (AdLoaderCache) BaseAdCache.getManager();
            Collection<? extends SortedSet<AdCacheEntry>> cacheList = lpCache.getAllEntrySets();
            if (cacheList.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            // Both branches below break out of the inner loop, so each sorted set contributes at
            // most its first filter-accepted entry in the set's own order.
            HashMap<Integer, AdCacheEntry> map = new HashMap<>();
            for (SortedSet<AdCacheEntry> entries : cacheList) {
                for (AdCacheEntry entry : entries) {
                    // The filter chain runs on each entry until one passes, so every rejected
                    // entry ahead of it costs a full chain evaluation.
                    boolean accept = filter.accept(entry);
                    if (accept) {
                        AdLoader adLoader = entry.loader;

                        int typeInHashMap = adLoader.getPositionType();
                        // With consume on, a consumed candidate overwrites whatever an earlier set
                        // supplied for this position type, so the composite merge sees the
                        // consumed state and can discard it.
                        if (consume && entry.isConsumed()) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            adLoader.getPositionType();
                            StringDecoder.decode("");
                            adLoader.getPositionId();
                            StringDecoder.decode("");
                            adLoader.getEcpm();
                            StringDecoder.decode("");
                            map.put(typeInHashMap, entry);
                            break;
                        } else {
                            // Otherwise the first set to supply a position type keeps it: if sets
                            // A and B both yield type 3 and neither entry is consumed, A's entry
                            // stays.
                            if (map.get(typeInHashMap) == null) {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                adLoader.getPositionType();
                                StringDecoder.decode("");
                                adLoader.getPositionId();
                                StringDecoder.decode("");
                                adLoader.getEcpm();

                                map.put(typeInHashMap, entry);
                            }
                            // 每个集合只取第一个通过过滤的缓存
                            break;
                        }
                    }
                }
            }

            if (map.size() > 0) {
                for (Integer positionType : map.keySet()) {
                    AdCacheEntry entry = map.get(positionType);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        StringBuilderHelper.newBuilder("")
                                .append(StringDecoder.decode(""))
                                .append(positionType)
                                .append(StringDecoder.decode(""))
                                .append(adLoader.getPositionId())
                                .append(StringDecoder.decode(""))
                                .append(adLoader.getEcpm())
                                .toString();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            //返回结果
            return map;
        }
    }

    /**
     * Applies the same per-set rule as the AdLoaderCache selector to the cache from
     * BaseAdCache.getCacheStrategy() cast to SharePoolCache; the cast throws ClassCastException
     * for any other type.
     */
    private static final class FirstPerPositionSelector implements PoolSelector {
        FirstPerPositionSelector() {
        }

        @Override
        public HashMap<Integer, AdCacheEntry> select(CacheFilter filter, boolean consume) {
            SharePoolCache cache = (SharePoolCache) BaseAdCache.getCacheStrategy();
            Collection<? extends SortedSet<AdCacheEntry>> cachedAds = cache.getAllSets();
            if (cachedAds.size() == 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            HashMap<Integer, AdCacheEntry> map = new HashMap<Integer, AdCacheEntry>();
            for (SortedSet<AdCacheEntry> set : cachedAds) {
                // Entries are visited in each sorted set's order until the filter accepts one.
                for (AdCacheEntry entry : set) {
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int positionType = loader.getPositionType();
                        // Under consume, a consumed entry overwrites any earlier set's choice for
                        // the same position type and ends the scan of this set.
                        if (consume && entry.isConsumed()) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            loader.getPositionType();
                            StringDecoder.decode("");
                            loader.getPositionId();
                            StringDecoder.decode("");
                            loader.getEcpm();
                            StringDecoder.decode("");
                            map.put(positionType, entry);
                            break;
                        }
                        // An unconsumed entry is stored only if no earlier set already supplied
                        // this position type.
                        if (map.get(positionType) == null) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            loader.getPositionType();
                            StringDecoder.decode("");
                            loader.getPositionId();
                            StringDecoder.decode("");
                            loader.getEcpm();
                            map.put(positionType, entry);
                        }
                        // Unconditional break: one accepted entry per set is examined, whether or
                        // not it was stored.
                        break;
                    }
                }
            }
            if (map.size() > 0) {
                for (Integer positionType : map.keySet()) {
                    AdCacheEntry entry = map.get(positionType);
                    AdLoader loader = entry != null ? entry.loader : null;
                    if (loader != null) {
                        StringBuilderHelper.newBuilder("")
                                .append(StringDecoder.decode(""))
                                .append(positionType)
                                .append(StringDecoder.decode(""))
                                .append(loader.getPositionId())
                                .append(StringDecoder.decode(""))
                                .append(loader.getEcpm())
                                .toString();
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return map;
        }
    }

    /**
     * Holds the next filter in the chain; each subclass treats a null delegate as acceptance and
     * runs its own check only after the delegate accepts.
     */
    private abstract static class BaseCacheFilter implements CacheFilter {

        protected CacheFilter delegate;

        public BaseCacheFilter(CacheFilter delegate) {
            this.delegate = delegate;
        }

        /**
         * Returns null when no global config is loaded; each caller then falls back to its own
         * default: ten minutes for the age check, rejection for the eCPM check.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            return AdConfigCache.loadGlobalConfig() != null
                    ? AdConfigCache.loadGlobalConfig().adFrequencyConfig : null;
        }
    }

    /**
     * Accepts entries that are not expired and have already been cached for at least the
     * configured high-price cache time.
     */
    private static final class ElapsedTimeFilter extends BaseCacheFilter {

        /**
         * The delegate argument is discarded and null passed up, so this filter never consults
         * another one.
         */
        public ElapsedTimeFilter(CacheFilter delegate) {
            super(null);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // delegate is always null here, so this is always true and only the age checks below
            // decide.
            boolean accept = this.delegate == null || this.delegate.accept(entry);

            if (accept) {
                // cacheTime is in minutes; it defaults to 10 when no frequency config is loaded.
                int cacheTime = this.getFrequencyConfig() != null ? this.getFrequencyConfig().highPriceCacheTime : 10;

                long createTime = entry.getCreateTime();
                // Age is measured on SystemClock.elapsedRealtime, which counts from boot and
                // ignores wall-clock changes; the difference is meaningful only if createTime was
                // taken on the same clock.
                long interval = SystemClock.elapsedRealtime() - createTime;

                AdLoader adLoader = entry.loader;
                adLoader.getPositionType();
                adLoader.getPositionId();
                // Expiry is checked first and rejects the entry regardless of its age.
                if (entry.isExpired()) {
                    accept = false;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    long elapsedSeconds = interval / 1000L;//秒
                    StringDecoder.decode("");
                } else {
                    // Example: cacheTime 10 gives 600000 ms, so an entry 540000 ms old is rejected
                    // and one 720000 ms old accepted; casting to long before multiplying keeps
                    // large configured minute counts from overflowing int.
                    accept = interval >= (long) cacheTime * 60 * 1000;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    long elapsedSeconds = interval / 1000L;//秒
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode(accept ? ""
                            : "");
                }
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return accept;
        }

    }

    /**
     * Rejects entries whose loader reports isHasTransferShow, checked only after the eCPM and age
     * filters have accepted.
     */
    private static final class TransferShowFilter extends BaseCacheFilter {

        public TransferShowFilter(CacheFilter delegate) {
            super(delegate);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // The delegate here is the eCPM threshold filter, which in turn runs the age filter
            // first.
            boolean accept = this.delegate == null || this.delegate.accept(entry);

            if (accept) {
                // Acceptance flips to the loader's transfer-show flag: true there means rejection.
                accept = !entry.loader.isHasTransferShow();

                StringDecoder.decode("");
                StringDecoder.decode("");
                entry.loader.getPositionType();
                StringDecoder.decode("");
                entry.loader.getPositionId();
                StringDecoder.decode("");
                entry.loader.isHasTransferShow();
                StringDecoder.decode("");
                StringDecoder.decode(accept ? "" : "");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return accept;
        }

    }

    /**
     * Accepts only entries whose position type has a configured eCPM threshold and whose loader
     * eCPM reaches it; position types missing from the config are rejected.
     */
    private static final class EcpmThresholdFilter extends BaseCacheFilter {

        public EcpmThresholdFilter(CacheFilter delegate) {
            super(delegate);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {

            // The delegate here is the age filter, so entries that are too young or expired never
            // reach the threshold lookup.
            boolean accept = this.delegate == null || this.delegate.accept(entry);

            if (accept) {
                AdLoader adLoader = entry.loader;
                int type = adLoader.getPositionType();
                double entryEcpm = adLoader.getEcpm();
                //配置的高价缓存池参数
                List<GlobalConfigBean.PositionEcpmConfig> configs = this.getFrequencyConfig() != null
                        ? this.getFrequencyConfig().highPriceUnShowRecycleFields : null;
                // 是否找到该广告位的配置
                boolean matched = false;

                // With no config list, matched stays false and the entry is rejected below.
                if (configs != null) {
                    for (GlobalConfigBean.PositionEcpmConfig item : configs) {
                        // The first config whose positionType matches decides; later duplicates
                        // for the same type are never read.
                        if (type == item.positionType) {
                            //配置的ecpm阈值
                            double thresholdEcpm = item.ecpm;
                            // Inclusive comparison: with threshold 30, eCPM 30 or 35 accepts and
                            // 29.9 rejects.
                            accept = entryEcpm >= thresholdEcpm;
                            matched = true;
                            StringBuilderHelper.newBuilder("")
                                    .append(StringDecoder.decode(""))
                                    .append(type)
                                    .append(StringDecoder.decode(""))
                                    .append(adLoader.getPositionId())
                                    .append(StringDecoder.decode(""))
                                    .append(entryEcpm)
                                    .append(StringDecoder.decode(""))
                                    .append(thresholdEcpm)
                                    .append(StringDecoder.decode(""))
                                    .append(StringDecoder.decode(accept ?
                                            "" : ""))
                                    .toString();
                            break;
                        }
                    }
                }
                // Reached with matched false when the list is null, empty or has no item for this
                // position type.
                if (!matched) {
                    accept = false;
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    adLoader.getPositionId();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return accept;
        }
    }
}
