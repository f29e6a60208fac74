/*
 * Both outcomes stamp the finish time with SystemClock.uptimeMillis and pass the same
 * StatisticsAdBean to StatisticsReporter. A failure also records its message before the report.
 * The returned list and configManager are not read here.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.List;

import unnamed.StatisticsReporter;

/**
 * Reply of the product-id / ad-position list request started by {@link AdRequestTask}: the request's end
 * (and failure message) goes to the statistics.
 */
final class ProdIdListCallback implements ICommonRequestListener<List<AdProdID2PosAdIDBean>> {

    final AdConfigManager configManager;
    final StatisticsAdBean statisticsAdBean;

    ProdIdListCallback(AdConfigManager configManager, StatisticsAdBean statisticsAdBean) {
        this.configManager = configManager;
        this.statisticsAdBean = statisticsAdBean;
    }

    @Override
    public void onSuccess(List<AdProdID2PosAdIDBean> list) {
        statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        StatisticsReporter.reportAdConfigResult(statisticsAdBean);
    }

    @Override
    public void onFail(String message) {
        statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        // Set before reporting, so the failure message is part of the report.
        statisticsAdBean.errorMessage = message;
        StatisticsReporter.reportAdConfigResult(statisticsAdBean);
    }
}
