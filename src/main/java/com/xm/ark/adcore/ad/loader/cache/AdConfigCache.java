/*
 * Persists ad configuration and show-count statistics as JSON in MMKV stores, reading them back
 * with fastjson. Save methods serialize and swallow every error, while load methods parse and
 * report failures through StatisticsReporter with a JsonParseErrorBean carrying the raw text. Most
 * loads then return null, but the show-count loads return a fresh object with empty maps. Most
 * entries share the store named by mmkvStoreName; per-position configs live in the store named by
 * positionConfigKey, and the string map in its own store. A separate in-memory set tracks
 * positions marked as recorded.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.JsonParseErrorBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityUtils2;
import unnamed.StatisticsReporter;
import com.test.rommatch.util.StringEncryptor;

/**
 * 广告配置缓存
 */
public class AdConfigCache {

    public static final String cacheKeyReserve = StringDecoder.decode("");
    private static final transient String positionConfigKey = StringDecoder.decode("");
    public static final String mmkvStoreName = StringDecoder.decode("");

    private static final String globalConfigKey = StringDecoder.decode("");
    private static final String globalConfigCacheKey = StringDecoder.decode("");
    private static final String stringMapKey = StringDecoder.decode("");
    private static final String adSourceIdKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");
    public static final String positionShowCountKey = StringDecoder.decode("");
    public static final String typeShowCountKey = StringDecoder.decode("");
    public static final String sourceShowCountKey = StringDecoder.decode("");

    /**
     * Held only in memory and never written to MMKV, so marks made by markRecorded last only as
     * long as the process.
     */
    private static final Set<String> recordedSet = new HashSet<>();

    /**
     * Stores the text encrypted with StringEncryptor, and loadAdSourceIdConfigMap decrypts it
     * before parsing; null or empty input leaves the previous stored value untouched.
     */
    public static void saveAdSourceIdJson(String raw) {
        try {
            if (!TextUtils.isEmpty(raw)) {
                MMKV mmkv = ActivityUtils2.getMmkv(mmkvStoreName);
                mmkv.encode(adSourceIdKey, StringEncryptor.encrypt(raw));
            }
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Never returns null: a missing, empty or unparseable entry yields a new cache, so callers can
     * update counts without null checks.
     */
    @NonNull
    public static PositionShowCountCache loadPositionShowCount() {
        PositionShowCountCache positionShowCountCache = null;
        String positionShowCountJson = null;
        try {
            positionShowCountJson = ActivityUtils2.getMmkv(mmkvStoreName).decodeString(positionShowCountKey);
            if (!TextUtils.isEmpty(positionShowCountJson)) {
                positionShowCountCache = JSON.parseObject(positionShowCountJson, PositionShowCountCache.class);
            }
        } catch (Exception e) {
            // The report carries the stored JSON text as read; rawValue stays null if the MMKV
            // read itself threw.
            JsonParseErrorBean positionShowCount = new JsonParseErrorBean();
            positionShowCount.rawValue = positionShowCountJson;
            positionShowCount.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(positionShowCount);
        }
        if (positionShowCountCache == null) {
            positionShowCountCache = new PositionShowCountCache();
            // A fresh cache starts its creationTime at the current time in milliseconds.
            positionShowCountCache.creationTime = System.currentTimeMillis();
            positionShowCountCache.positionShowCountMap = new ConcurrentHashMap<>();
        }
        // Covers JSON that parsed into a cache but had no map field.
        if (positionShowCountCache.positionShowCountMap == null) {
            positionShowCountCache.positionShowCountMap = new ConcurrentHashMap<>();
        }
        return positionShowCountCache;
    }

    public static void saveTypeShowCount(TypeShowCountCache typeShowCountCache) {
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(typeShowCountKey, JSON.toJSONString(typeShowCountCache));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Returns null when nothing is stored, because null text parses to null without an exception
     * and so is not reported; an actual parse failure is reported and also returns null.
     */
    public static HighEcpmPositionConfigBean loadHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean config = null;
        String configJson = null;
        try {
            configJson = ActivityUtils2.getMmkv(mmkvStoreName).decodeString(highEcpmConfigKey, null);
            config = JSON.parseObject(configJson, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.rawValue = configJson;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
        }
        return config;
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean config) {
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(highEcpmConfigKey, JSON.toJSONString(config));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Saves nothing when the bean or its configs list is null or empty. Otherwise it writes the
     * config itself, then writes a GlobalConfigCache built from it under a second key;
     * isGlobalConfigExpired reads only that second entry.
     */
    public static void saveGlobalConfig(GlobalConfigBean config) {
        if (config == null || config.configs == null || config.configs.isEmpty()) {
            return;
        }

        // Each write has its own try, so a failure writing the config does not stop the wrapper
        // write that follows.
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(globalConfigKey, JSON.toJSONString(config));
        } catch (Exception e) {
            //ignored
        }

        if (config.configs == null || config.configs.isEmpty()) {
            return;
        }

        GlobalConfigCache cache = new GlobalConfigCache(config);
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(globalConfigCacheKey, JSON.toJSONString(cache));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Keys entries by upper-cased platform, so configs with platforms "abc" and then "ABC" leave
     * one entry under "ABC" holding the later one. Entries without a platform are dropped.
     * Decryption and parse failures are not reported; the map holds whatever was collected before
     * the failure, often empty, and is never null.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigMap() {
        Map<String, AdSourceIDConfig> resultMap = new HashMap<>();
        try {
            List<AdSourceIDConfig> configs = JSON.parseArray(StringEncryptor.decrypt(ActivityUtils2.getMmkv(mmkvStoreName).decodeString(adSourceIdKey)), AdSourceIDConfig.class);
            if (configs != null) {
                for (AdSourceIDConfig config : configs) {
                    if (config.platform != null) {
                        resultMap.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
            //ignored
        }
        return resultMap;
    }

    /**
     * Reads from the store named by positionConfigKey, with the position ID as the entry key. An
     * absent entry returns null without a report, while a parse failure is reported together with
     * the position ID and also returns null.
     */
    public static PositionConfigBean loadPositionConfig(String positionId) {
        PositionConfigBean positionConfig;
        String configJson = null;
        try {
            configJson = ActivityUtils2.getMmkv(positionConfigKey).decodeString(positionId, null);
            if (configJson == null) {
                return null;
            }

            positionConfig = JSON.parseObject(configJson, PositionConfigBean.class);
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.key = positionId;
            position.rawValue = configJson;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
            return null;
        }

        // An empty stored string parses to null, so setCache(true) is only called on a real bean.
        if (positionConfig != null) {
            positionConfig.setCache(true);
        }

        return positionConfig;
    }

    public static GlobalConfigBean loadGlobalConfig() {
        GlobalConfigBean config = null;
        String configJson = null;
        try {
            configJson = ActivityUtils2.getMmkv(mmkvStoreName).decodeString(globalConfigKey, null);
            config = JSON.parseObject(configJson, GlobalConfigBean.class);
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.rawValue = configJson;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
        }
        return config;
    }

    /**
     * A missing, unparseable or null-parsed wrapper counts as expired, so this returns true when
     * saveGlobalConfig never stored one; otherwise GlobalConfigCache.isExpired decides. Parse
     * errors here are not reported.
     */
    public static boolean isGlobalConfigExpired() {
        GlobalConfigCache globalConfigCache = null;
        try {
            globalConfigCache = JSON.parseObject(ActivityUtils2.getMmkv(mmkvStoreName).decodeString(globalConfigCacheKey), GlobalConfigCache.class);
        } catch (Exception e) {
            //ignored
        }
        return globalConfigCache == null || globalConfigCache.isExpired();
    }

    /**
     * 仅在没有 limitStg 时返回缓存配置中的 stgId
     */
    public static String getStrategyId(String positionId) {
        // Goes through loadPositionConfig, so a missing or corrupt entry gives null here, and a
        // corrupt one is also reported.
        PositionConfigBean config = loadPositionConfig(positionId);
        if (config != null && TextUtils.isEmpty(config.getLimitStg())) {
            return config.getStgId();
        }

        return null;
    }

    /**
     * stringMapKey serves as both the store name and the entry key. Returns null when nothing is
     * stored, or after reporting a parse failure.
     */
    public static Map<String, String> loadStringMap() {
        Map<String, String> result = null;
        String value = null;
        try {
            value = ActivityUtils2.getMmkv(stringMapKey).decodeString(stringMapKey, null);
            result = JSON.parseObject(value, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.rawValue = value;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
        }

        return result;
    }

    public static void saveStringMap(Map<String, String> stringMap) {
        try {
            ActivityUtils2.getMmkv(stringMapKey).encode(stringMapKey, JSON.toJSONString(stringMap));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Follows the same recovery as loadPositionShowCount and never returns null. Here an empty
     * stored string goes straight to the parser, which yields null, so it also ends in a fresh
     * cache.
     */
    public static SourceShowCountCache loadSourceShowCount() {
        String sourceShowCountJson = null;

        SourceShowCountCache sourceShowCountCache = null;

        try {
            sourceShowCountJson = ActivityUtils2.getMmkv(mmkvStoreName).decodeString(sourceShowCountKey);
            sourceShowCountCache = JSON.parseObject(sourceShowCountJson, SourceShowCountCache.class);
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.rawValue = sourceShowCountJson;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
        }

        if (sourceShowCountCache == null) {
            sourceShowCountCache = new SourceShowCountCache();
            sourceShowCountCache.creationTime = System.currentTimeMillis();
            sourceShowCountCache.sourceShowCountMap = new ConcurrentHashMap<>();
        }

        if (sourceShowCountCache.sourceShowCountMap == null) {
            sourceShowCountCache.sourceShowCountMap = new ConcurrentHashMap<>();
        }

        return sourceShowCountCache;
    }

    public static void saveSourceShowCount(SourceShowCountCache sourceShowCountCache) {
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(sourceShowCountKey, JSON.toJSONString(sourceShowCountCache));
        } catch (Exception e) {
            //ignored
        }
    }

    public static void savePositionShowCount(PositionShowCountCache positionShowCountCache) {
        try {
            ActivityUtils2.getMmkv(mmkvStoreName).encode(positionShowCountKey, JSON.toJSONString(positionShowCountCache));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Each position gets its own entry keyed by the position ID, overwriting any earlier config
     * for that ID.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean config) {
        try {
            ActivityUtils2.getMmkv(positionConfigKey).encode(positionId, JSON.toJSONString(config));
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * True only for IDs passed to markRecorded earlier in this process.
     */
    public static boolean isRecorded(String positionId) {
        return recordedSet.contains(positionId);
    }

    /**
     * Never returns null, and fills each of the three maps independently when it is absent, so
     * stored JSON lacking one map still loads with the other maps intact.
     */
    public static TypeShowCountCache loadTypeShowCount() {
        String typeShowCountJson = null;
        TypeShowCountCache typeShowCountCache = null;
        try {
            typeShowCountJson = ActivityUtils2.getMmkv(mmkvStoreName).decodeString(typeShowCountKey);
            typeShowCountCache = JSON.parseObject(typeShowCountJson, TypeShowCountCache.class);
        } catch (Exception e) {
            JsonParseErrorBean position = new JsonParseErrorBean();
            position.rawValue = typeShowCountJson;
            position.tag = StringDecoder.decode("");
            StatisticsReporter.reportJsonBean(position);
        }

        if (typeShowCountCache == null) {
            typeShowCountCache = new TypeShowCountCache();
            typeShowCountCache.creationTime = System.currentTimeMillis();
            typeShowCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCountCache.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCountCache.todayTypeShowCountMap == null) {
            typeShowCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCountCache.totalTypeShowCountMap == null) {
            typeShowCountCache.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (typeShowCountCache.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        return typeShowCountCache;
    }

    public static void markRecorded(String positionId) {
        recordedSet.add(positionId);
    }

    /**
     * The explicit JSON names match the field names, so renaming a field in Java keeps existing
     * stored data readable.
     */
    public static class TypeShowCountCache {
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    public static class SourceShowCountCache {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * The stored JSON name differs from the field name; changing the annotation would make
         * existing data load with a null map, which loadSourceShowCount then replaces with an
         * empty one, losing the counts.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCountMap;
    }

    public static class PositionShowCountCache {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * As with the source counts, this JSON name differs from the field name and must stay as
         * written to read existing data.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCountMap;
    }
}
