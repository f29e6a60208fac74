/*
 * Keeps statistics beans keyed by request ID in one process-wide instance backed by a Gson
 * LinkedTreeMap. A later put for the same ID replaces the earlier bean.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * description ：埋点统计数据缓存
 */
public class StatisticsAdCache {

    private LinkedTreeMap<String, StatisticsAdBean> adBeanMap = new LinkedTreeMap<>();

    private volatile static StatisticsAdCache instance = null;

    /**
     * Double-checked locking; the volatile field makes other threads see the instance only after
     * it is fully built.
     */
    public static StatisticsAdCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsAdCache.class) {
                if (instance == null) {
                    instance = new StatisticsAdCache();
                }
            }
        }
        return instance;
    }

    public void putAdBean(String requestId, StatisticsAdBean adBean) {
        adBeanMap.put(requestId, adBean);
    }

    /**
     * A null or empty request ID returns null without touching the map.
     */
    public StatisticsAdBean getAdBean(String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            return adBeanMap.get(requestId);
        }
        return null;
    }
}
