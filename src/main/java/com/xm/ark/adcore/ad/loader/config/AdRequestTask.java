/*
 * Runnable that starts a product ID list request when run. It records the start time in a new
 * StatisticsAdBean, then hands the bean and the loader-config AdConfigManager to a
 * ProdIdListCallback passed to the controller AdConfigManager.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;

import java.util.Objects;

public final class AdRequestTask implements Runnable {
    public final AdConfigManager configManager;

    @Override
    public final void run() {
        AdConfigManager configManager = this.configManager;
        // Throws NullPointerException before any request when the task was built with a null
        // manager.
        Objects.requireNonNull(configManager);
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        statisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
        com.xm.ark.adcore.ad.controller.AdConfigManager.getInstance(AdCoreManager.getApp()).fetchProdIdList(new ProdIdListCallback(configManager, statisticsAdBean));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public AdRequestTask(AdConfigManager configManager) {
        this.configManager = configManager;
    }
}
