/*
 * Callback for a high-ECPM position config request. On success it stamps both fetch times on the
 * owning loader, passes the collected items to the listener, and saves the config to
 * AdConfigCache. On failure it stamps only the last fetch time and reports a statistics event. It
 * then answers with the fallback config if one was given, or passes the error on.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.net.ICommonRequestListener;

import unnamed.StatisticsReporter;

/**
 * 高价值广告位配置请求回调；请求失败时若有备用配置则回调备用配置。
 */
class HighEcpmRequestCallback implements ICommonRequestListener {
    final HighEcpmPositionLoader owner;
    final ICommonRequestListener listener;
    final HighEcpmPositionConfigBean fallbackConfig;

    HighEcpmRequestCallback(HighEcpmPositionLoader owner, ICommonRequestListener listener, HighEcpmPositionConfigBean fallbackConfig) {
        this.owner = owner;
        this.listener = listener;
        this.fallbackConfig = fallbackConfig;
    }

    public void handleSuccess(HighEcpmPositionConfigBean bean) {
        // configFetchTime is updated only here, on success, while lastFetchTime is also updated on
        // failure, so the two differ after a failed attempt.
        owner.configFetchTime = System.currentTimeMillis();
        owner.lastFetchTime = System.currentTimeMillis();
        // The listener is called before the config is saved, so if the listener throws, the cache
        // is not updated.
        listener.onSuccess(owner.collectItems(bean));
        AdConfigCache.saveHighEcpmPositionConfig(bean);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // A failed attempt still counts as a fetch attempt for lastFetchTime, but configFetchTime
        // keeps the time of the last good config.
        owner.lastFetchTime = System.currentTimeMillis();
        StatisticsAdBean statisticsBean = new StatisticsAdBean();
        statisticsBean.event = StringDecoder.decode("");
        statisticsBean.errorMessage = errorMessage;
        StatisticsReporter.report(statisticsBean);
        // With a fallback config the caller still receives onSuccess, built from the fallback
        // through the same collectItems path, and never sees this failure.
        if (fallbackConfig != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            listener.onSuccess(owner.collectItems(fallbackConfig));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            listener.onFail(errorMessage);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a HighEcpmPositionConfigBean; any other type throws
        // ClassCastException before any timestamps change.
        handleSuccess((HighEcpmPositionConfigBean) result);
        for (int i = 0; i < 10; i++) {}
    }
}
