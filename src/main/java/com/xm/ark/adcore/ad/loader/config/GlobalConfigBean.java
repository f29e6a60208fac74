/*
 * Global ad configuration mapped by fastjson, where several JSON keys differ from the field names,
 * such as bidCacheTime, uploadMarkStatus, uploadRate, wiPrice and faPrice. The nested static
 * classes model request-frequency and cache settings, per-position eCPM values, per-platform
 * impression limits and per-position ad type, expiry and timeout values. listToString renders any
 * list as one string with decoded delimiters.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringBuilderHelper;

public class GlobalConfigBean {

    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;

    /**
     * In minutes; AdCacheEntry.isExpired uses it as the lifetime of priority-0 loaders when bid
     * caching is enabled.
     */
    @JSONField(name = "bidCacheTime")
    public int bidCacheTimeMinute;

    /**
     * 项目ID
     */
    @JSONField(name = "projectId")
    public String projectId;

    @JSONField(name = "uploadMarkStatus")
    public int onlySpecialGroupUploadStatistics;

    /**
     * 位置广告配置
     */
    @JSONField(name = "positionAdTypeConfigs")
    public List<PositionAdTypeConfig> configs;

    @JSONField(name = "appSourceConfig")
    public String appSourceConfig;

    /**
     * 胜出价格
     */
    @JSONField(name = "wiPrice")
    public String winPrice;

    /**
     * 失败价格
     */
    @JSONField(name = "faPrice")
    public String lossPrice;

    /**
     * An Integer, so a payload without uploadRate leaves it null rather than 0, and callers must
     * check before unboxing.
     */
    @JSONField(name = "uploadRate")
    public Integer sourceRequestRate;

    /**
     * 上传缺失广告点位列表
     */
    @JSONField(name = "uploadMissPosition")
    public List<String> sourceRequestUploadMissPosition;

    /**
     * 过滤的点位列表
     */
    @JSONField(name = "filterEventList")
    public List<String> filterUploadEventList;

    /**
     * 关闭的点位列表
     */
    @JSONField(name = "closePositionList")
    public List<String> closePositionList;



    /**
     * 广告频次配置信息
     */
    @JSONField(name = "adReqFreqConfigDto")
    public AdFrequencyConfig adFrequencyConfig;

    @JSONField(name = "impressionLimits")
    public List<ImpressionLimit> impressionLimits;

    @JSONField(name = "isUserMustang")
    public boolean isUserMustang;

    /**
     * Bound from the adReqFreqConfigDto key. Unlike the primitive fields, its Double shareEcpm
     * stays null when absent.
     */
    public static class AdFrequencyConfig {

        @JSONField(name = "freqTime")
        public int freqTime;
        @JSONField(name = "freqAdIdCeil")
        public int freqAdIdCeil;
        @JSONField(name = "bidCacheStatus")
        public boolean bidCacheStatus;
        @JSONField(name = "highPriceCacheTime")
        public int highPriceCacheTime;
        @JSONField(name = "highPriceBackendNotify")
        public int highPriceBackendNotify;
        @JSONField(name = "highPriceUnshowRecycleStatus")
        public int highPriceUnshowRecycleStatus;
        @JSONField(name = "shareStatus")
        public boolean shareStatus;
        @JSONField(name = "shareEcpm")
        public Double shareEcpm;
        @JSONField(name = "fillAudience")
        public ArrayList<String> fillAudience;
        @JSONField(name = "fillSkipRate")
        public int fillSkipRate;
        @JSONField(name = "mergeStatus")
        public boolean mergeStatus;
        @JSONField(name = "highPriceUnShowRecycleFields")
        public List<PositionEcpmConfig> highPriceUnShowRecycleFields;
    }

    /**
     * Pairs a position type with an eCPM value and is used as the element type of
     * highPriceUnShowRecycleFields.
     */
    public static class PositionEcpmConfig {
        @JSONField(name = "positionType")
        public int positionType;
        @JSONField(name = "ecpm")
        public Double ecpm;
    }

    /**
     * Groups PlatformLimit entries under a position type string; each PlatformLimit names a
     * platform, a time value and a bidding flag.
     */
    public static final class ImpressionLimit {
        @JSONField(name = "adPositionType")
        public String adPositionType;
        @JSONField(name = "platformLimits")
        public List<PlatformLimit> platformLimits;
    }

    public static final class PlatformLimit {
        @JSONField(name = "limitedBidding")
        public boolean limitedBidding;
        @JSONField(name = "limitedTime")
        public int limitedTime;
        @JSONField(name = "limitedPlatform")
        public String limitedPlatform;
    }

    public static class PositionAdTypeConfig {
        /**
         * 位置ID
         */
        @JSONField(name = "id")
        public int id;
        /**
         * 位置对应的广告类型
         */
        @JSONField(name = "adType")
        public int adType;
        /**
         * 缓存广告过期时间
         */
        @JSONField(name = "expireTime")
        public int expireTime;
        /**
         * 广告超时时间
         */
        @JSONField(name = "overTime")
        public int overTime;

    }

    /**
     * Starts with a decoded prefix and appends each element's toString followed by a decoded
     * separator, then passes the suffix literal and the builder to
     * StringBuilderHelper.finishWithSuffix. Two elements give prefix, a, separator, b, separator
     * before finishing. A null or empty list yields only the prefix plus what finishWithSuffix
     * adds. A null element throws NullPointerException from obj.toString().
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("dg=="));
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                sb.append(obj.toString()).append(StringDecoder.decode("ARM="));
            }
        }
        String result = StringBuilderHelper.finishWithSuffix("cA==", sb);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
