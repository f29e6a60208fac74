/*
 * Caches how many system-available features the device's package manager reports, querying it once
 * and reusing the count afterwards.
 */
package com.test.rommatch.util;

import android.content.Context;

/**
 * 功能点数量缓存工具类
 */
public class FeatureCountCache {
    private static int cachedFeatureCount = 0;

    public static int getFeatureCount(Context context) {
        // Zero doubles as "not yet read", so a device that reports no features is queried again on
        // every call, and a null context before the first read returns 0.
        if (cachedFeatureCount == 0 && context != null) {
            cachedFeatureCount = context.getPackageManager().getSystemAvailableFeatures().length;
        }
        return cachedFeatureCount;
    }
}
