/*
 * Enforces a minimum interval between shows of an ad position, with the interval configured per
 * position type and ad source. loadConfig builds a static lookup table from GlobalConfigBean.
 * markShown stores the time each position id was last shown. isInCooldown compares the time
 * elapsed since then against the configured seconds. Until loadConfig has filled the table,
 * getImpressionLimit returns null, so no position is in cooldown.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 冷却开关
 */
public class ImpressionLimiter {

    private static final String logTag = StringDecoder.decode("");

    // Map<广告类型, Map<sdkName, PlatformLimit>>
    private static final Map<String, Map<String, GlobalConfigBean.PlatformLimit>> limitsByPosition = new HashMap<>();

    /**
     * Keyed by position id. Values come from elapsedRealtime, which is not affected by wall-clock
     * changes.
     */
    private static final Map<String, Long> lastShownTimes = new HashMap<>();


    /**
     * 加载配置
     */
    public static void loadConfig(GlobalConfigBean config) {
        StringDecoder.decode("");
        // The table is cleared before rebuilding, so dropped entries disappear. If
        // impressionLimits is null, the table stays empty and every limit is off.
        limitsByPosition.clear();
        List<GlobalConfigBean.ImpressionLimit> impressionLimitList = config.impressionLimits;
        if (impressionLimitList != null) {
            for (GlobalConfigBean.ImpressionLimit impressionLimit : impressionLimitList) {
                HashMap<String, GlobalConfigBean.PlatformLimit> limitSdkAndTime = new HashMap<>();
                List<GlobalConfigBean.PlatformLimit> platformLimitList = impressionLimit.platformLimits;
                // If two platform entries share a limitedPlatform, the later one wins. A repeated
                // adPositionType likewise replaces the earlier inner map.
                for (GlobalConfigBean.PlatformLimit platformLimit : platformLimitList) {
                    limitSdkAndTime.put(platformLimit.limitedPlatform, platformLimit);
                }
                StringDecoder.decode("");
                String positionName = impressionLimit.adPositionType;
                limitsByPosition.put(positionName, limitSdkAndTime);
            }
        }
    }

    public static void markShown(AdLoader adLoader) {
        String positionId = adLoader.getPositionId();
        // Overwrites the previous time, so only the latest show of a position id matters.
        lastShownTimes.put(positionId, SystemClock.elapsedRealtime());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static boolean isInCooldown(AdLoader adLoader) {
        Long lastShownTime = lastShownTimes.get(adLoader.getPositionId());
        // A position that has never been shown is never in cooldown.
        if (lastShownTime == null) {
            StringDecoder.decode("");
            adLoader.getSceneAdId();
            StringDecoder.decode("");
            adLoader.getPositionId();
            StringDecoder.decode("");
            adLoader.getPositionType();
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return false;
        }

        Integer impressionLimit = getImpressionLimit(adLoader, true);
        // Converts seconds to milliseconds, with null meaning 0. For example, a limit of 30 with
        // the last show 10,000 ms ago gives 10000 <= 30000, which is true.
        long limit = impressionLimit != null ? impressionLimit * 1000L : 0L;
        boolean stillInCoolDown = SystemClock.elapsedRealtime() - lastShownTime <= limit;
        StringDecoder.decode("");
        adLoader.getSceneAdId();
        StringDecoder.decode("");
        adLoader.getPositionId();
        StringDecoder.decode("");
        adLoader.getPositionType();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stillInCoolDown;
    }

    public static boolean hasImpressionLimit(AdLoader adLoader) {
        // Uses the same lookup as isInCooldown, but with info false.
        boolean hasLimit = getImpressionLimit(adLoader, false) != null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hasLimit;
    }

    /**
     * Returns null at the first missing step: an empty table, no entry for the position type, no
     * entry for the source, or a bidding or multilevel loader that the limit does not apply to.
     * Otherwise it returns limitedTime, which may itself be null.
     */
    public static Integer getImpressionLimit(AdLoader adLoader, boolean info) {
        for (int i = 0; i < 10; i++) {}
        if (limitsByPosition.size() == 0) {
            if (info) {
                StringDecoder.decode("");
                adLoader.getSceneAdId();
                StringDecoder.decode("");
                adLoader.getPositionId();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        String adTypeName = String.valueOf(adLoader.getPositionType());
        String adName = adLoader.getSource().getSourceType();
        boolean biddingOrngFlag = adLoader.isBiddingMode() || adLoader.isMultilevelMode();

        Map<String, GlobalConfigBean.PlatformLimit> sdkAndTimes = limitsByPosition.get(adTypeName);
        if (sdkAndTimes == null || sdkAndTimes.size() == 0) {
            // 该广告位没有配置参数控制
            if (info) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                adLoader.getSceneAdId();
                StringDecoder.decode("");
                adLoader.getPositionId();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        GlobalConfigBean.PlatformLimit platformLimit = sdkAndTimes.get(adName);
        if (null == platformLimit) {
            // 该sdk没有配置参数控制
            if (info) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                adLoader.getSceneAdId();
                StringDecoder.decode("");
                adLoader.getPositionId();
            }
            for (int i = 0; i < 10; i++) {}
            return null;
        }

        // When limitedBidding is false, bidding and multilevel loaders are exempt from the limit.
        // Loaders in neither mode are always subject to it.
        if (!platformLimit.limitedBidding && biddingOrngFlag) {
            // 不禁用多层级和bidding
            if (info) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                adLoader.getSceneAdId();
                StringDecoder.decode("");
                adLoader.getPositionId();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        if (info) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            adLoader.getSceneAdId();
        }
        Integer limitedTime = platformLimit.limitedTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return limitedTime;
    }
}
