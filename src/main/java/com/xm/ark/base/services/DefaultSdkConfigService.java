/*
 * Reports ad counts: shows come from the total of today's impression counter, and clicks are
 * always 0.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.ImpressionCounter;
import com.xm.ark.base.services.base.BaseModuleService;

/**
 * {@link ISdkConfigService} 的默认实现：配置模块没有给出自己的实现时由 {@link ModuleService} 使用。
 * <p>
 * 展示次数为今日各广告位展示次数之和（{@link ImpressionCounter}）；SDK不记点击次数，点击次数回答0（上报时不带）。
 */
public class DefaultSdkConfigService extends BaseModuleService implements ISdkConfigService {

    @Override
    public int getAdShowTimes(Context context) {
        return ImpressionCounter.getInstance().getTodayShowCount();
    }

    @Override
    public int getAdClickTimes(Context context) {
        return 0;
    }
}
