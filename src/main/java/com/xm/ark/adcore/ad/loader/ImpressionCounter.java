/*
 * Counts ad impressions per position type and per ad source, and keeps these counts across
 * restarts through the caches in AdConfigCache. The class is a single shared instance. Each of its
 * three getters loads its cache lazily on first use, then clears the daily maps once the stored
 * creation time falls on an earlier day. The record methods increment counts in memory and then
 * hand the whole cache object to a background thread to be saved. The read methods return 0 for
 * any key they have not seen.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache.PositionShowCountCache;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache.SourceShowCountCache;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache.TypeShowCountCache;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc : 调用展示计数管理
 */
public class ImpressionCounter {

    /**
     * Per-position-type counts: today's counts, today's counts with one source excluded, and
     * all-time totals. Only the first two are reset at day rollover.
     */
    private TypeShowCountCache positionState;
    /**
     * Daily per-source-type counts, plus one extra key that holds the running total across all
     * sources.
     */
    private SourceShowCountCache dailyState;
    /**
     * Daily per-source counts fed only by recordSource. The counts live in this cache's
     * positionShowCountMap.
     */
    private PositionShowCountCache sourceState = null;

    /**
     * 每日各上报平台展示次数
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getDailySourceCounts() {
        // The cache is loaded only once. Later calls reuse the in-memory object, so the stored
        // copy is not read again.
        if (sourceState == null) {
            sourceState = AdConfigCache.loadPositionShowCount();
        }
        long createTime = sourceState.creationTime;
        long now = System.currentTimeMillis();
        // Day rollover: if the cache was created yesterday at 23:59 and is read today at 00:01,
        // the map is replaced with an empty one and the creation time is restamped. The reset
        // stays in memory until the next save.
        if (!TimeCompat.isSameDay(now, createTime)) {
            sourceState.creationTime = System.currentTimeMillis();
            sourceState.positionShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // A loaded cache can carry a null map. Creating one here means callers always get a
        // non-null map.
        if (null == sourceState.positionShowCountMap) {
            sourceState.positionShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> dailySourceCounts = sourceState.positionShowCountMap;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return dailySourceCounts;
    }

    /**
     * The instance is created only when Holder is first touched, which happens inside getInstance.
     * JVM class initialisation makes that creation happen exactly once, even across threads.
     */
    private static class Holder {
        private static final ImpressionCounter instance = new ImpressionCounter();
    }

    public static ImpressionCounter getInstance() {
        ImpressionCounter instance = Holder.instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    private SourceShowCountCache getDailyState() {
        if (dailyState == null) {
            dailyState = AdConfigCache.loadSourceShowCount();
        }
        long createTime = dailyState.creationTime;
        long now = System.currentTimeMillis();
        // Same rollover check as the other caches, but only sourceShowCountMap is cleared here.
        if (!TimeCompat.isSameDay(now, createTime)) {
            dailyState.creationTime = System.currentTimeMillis();
            dailyState.sourceShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        SourceShowCountCache state = dailyState;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return state;
    }

    private TypeShowCountCache getPositionState() {
        if (positionState == null) {
            positionState = AdConfigCache.loadTypeShowCount();
        }
        long createTime = positionState.creationTime;
        long now = System.currentTimeMillis();
        // Both of today's maps are cleared, but totalTypeShowCountMap is kept. Because of that,
        // getPositionLoadCount keeps counting across days.
        if (!TimeCompat.isSameDay(now, createTime)) {
            positionState.creationTime = System.currentTimeMillis();
            positionState.todayTypeShowCountMap = new ConcurrentHashMap<>();
            positionState.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        TypeShowCountCache state = positionState;
        for (int i = 0; i < 10; i++) {}
        return state;
    }

    private ImpressionCounter() {
    }

    /**
     * A null source records nothing and schedules no save.
     */
    public void recordSource(String source) {
        if (source == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ConcurrentHashMap<String, Integer> dailySourceCounts = getDailySourceCounts();
        // A source seen for the first time is stored as 1. Otherwise its count goes up by one, for
        // example 3 becomes 4.
        if (dailySourceCounts.isEmpty() || !dailySourceCounts.containsKey(source)) {
            // 无此数据统计
            dailySourceCounts.put(source, 1);
        } else {
            Integer num = dailySourceCounts.get(source);
            if (num != null) {
                dailySourceCounts.put(source, num + 1);
            } else {
                dailySourceCounts.put(source, 1);
            }
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        PositionShowCountCache finalSourceState = sourceState;
        String finalCaheKey = AdConfigCache.cacheKeyReserve;
        // The whole cache is saved off the calling thread. Each recorded source schedules its own
        // save.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                AdConfigCache.savePositionShowCount(finalSourceState);
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Returns today's impression count for a position type, or 0 if it has none. Calling this can
     * also trigger the day reset.
     */
    public int getPositionShowCount(int positionType) {
        ConcurrentHashMap<Integer, Integer> positionShowCount = getPositionState().todayTypeShowCountMap;
        if (positionShowCount.isEmpty() || !positionShowCount.containsKey(positionType)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        } else {
            Integer num = positionShowCount.get(positionType);
            if (num != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return num;
            } else {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return 0;
            }
        }
    }

    /**
     * 今日各广告位展示次数之和
     */
    public int getTodayShowCount() {
        // Adds up today's counts over every position type. For example, {1:2, 3:5} gives 7, and an
        // empty map gives 0.
        int count = 0;
        for (Integer num : getPositionState().todayTypeShowCountMap.values()) {
            count += num;
        }
        return count;
    }

    /**
     * Reads totalTypeShowCountMap. recordImpression increments this map on every impression and it
     * is never reset daily, so this is an all-time count per position type.
     */
    public int getPositionLoadCount(int positionType) {
        ConcurrentHashMap<Integer, Integer> positionLoadCount = getPositionState().totalTypeShowCountMap;
        if (positionLoadCount.isEmpty() || !positionLoadCount.containsKey(positionType)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        } else {
            Integer num = positionLoadCount.get(positionType);
            if (num != null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return num;
            } else {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return 0;
            }
        }
    }

    /**
     * @param source sdk的名称，sourceType
     * @return 该sdk今日展示次数
     */
    public int getSourceShowCount(String source) {
        // Reads the counts written by recordSource, not those written by recordImpression. Returns
        // 0 for an unknown source.
        ConcurrentHashMap<String, Integer> dailySourceCounts = getDailySourceCounts();
        if (dailySourceCounts.isEmpty() || !dailySourceCounts.containsKey(source)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0;
        } else {
            Integer num = dailySourceCounts.get(source);
            if (num != null) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return num;
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return 0;
            }
        }
    }

    /**
     * Updates three stores for one impression, in this order: today's per-type counts, the
     * per-type counts that skip one source, and the all-time per-type totals. It then saves the
     * type cache, and finally updates and saves the daily per-source counts together with their
     * total.
     */
    public void recordImpression(AdLoader loader) {

        // 统计各个广告位今日展示次数
        int positionType = loader.getPositionType();
        TypeShowCountCache typeState = getPositionState();

        ConcurrentHashMap<Integer, Integer> typeShowCount = typeState.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> typeShowCountExcluded = typeState.todayTypeShowCountMapExcludeBingomobi;
        if (typeShowCount.isEmpty() || !typeShowCount.containsKey(positionType)) {
            // 无此数据统计
            typeShowCount.put(positionType, 1);
        } else {
            Integer num = typeShowCount.get(positionType);
            if (num != null) {
                typeShowCount.put(positionType, num + 1);
            } else {
                typeShowCount.put(positionType, 1);
            }
        }

        String source = loader.getSource().getSourceType();
        // The second per-type map grows only when the loader's source type differs from the
        // decoded constant. Impressions from that one source therefore count toward today's total
        // but not toward this map.
        if (!StringDecoder.decode("").equals(source)) {
            if (!typeShowCountExcluded.isEmpty() && typeShowCountExcluded.containsKey(positionType)) {
                Integer num = typeShowCountExcluded.get(positionType);
                if (num != null) {
                    typeShowCountExcluded.put(positionType, num + 1);
                } else {
                    typeShowCountExcluded.put(positionType, 1);
                }
            } else {
                typeShowCountExcluded.put(positionType, 1);
            }
        }
        // 统计历史加载次数
        ConcurrentHashMap<Integer, Integer> totalCount = typeState.totalTypeShowCountMap;
        // All-time counter per position type, incremented on every impression with no daily reset.
        if (totalCount.isEmpty() || !totalCount.containsKey(positionType)) {
            totalCount.put(positionType, 1);
        } else {
            Integer totalNum = totalCount.get(positionType);
            if (totalNum != null) {
                totalCount.put(positionType, totalNum + 1);
            } else {
                totalCount.put(positionType, 1);
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        TypeShowCountCache finalTypeState = typeState;
        String finalCaheKey = AdConfigCache.cacheKeyReserve;
        // Saves the type cache on a background thread, before the source counts below are touched.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                AdConfigCache.saveTypeShowCount(finalTypeState);
            }
        });
        for (int i = 0; i < 10; i++) {}


        // 统计各个渠道的展示次数
        AdSource adSource = loader.getSource();
        if (adSource != null) {
            String stpye = adSource.getSourceType();

            SourceShowCountCache sourceState = getDailyState();
            ConcurrentHashMap<String, Integer> sourceShowCount = sourceState.sourceShowCountMap;

            // Both counters start at 1, so an empty map or a missing key gives a first count of 1.
            // For example, a map of {sourceA:4, total:10} becomes {sourceA:5, total:11}.
            int stpyeNum = 1;
            int allNum = 1;
            if (sourceShowCount.isEmpty()) {
                // 无此数据统计
            } else {
                if (sourceShowCount.containsKey(stpye)) {
                    Integer num = sourceShowCount.get(stpye);
                    if (null != num) {
                        stpyeNum = num + 1;
                    }
                }
                // 处理总次数
                if (sourceShowCount.containsKey(StringDecoder.decode(""))) {
                    Integer num = sourceShowCount.get(StringDecoder.decode(""));
                    if (null != num) {
                        allNum = num + 1;
                    }
                }

            }
            // Both entries are written back with put, using the values computed above.
            sourceShowCount.put(StringDecoder.decode(""), allNum);
            sourceShowCount.put(stpye, stpyeNum);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            SourceShowCountCache finalSourceState = sourceState;
            // Saves the source cache on its own background thread, separately from the type cache.
            CommonCachedExecutors.runInThread(new Runnable() {
                @Override
                public void run() {
                    AdConfigCache.saveSourceShowCount(finalSourceState);
                }
            });
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

}
