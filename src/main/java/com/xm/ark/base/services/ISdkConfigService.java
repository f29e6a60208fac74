/*
 * Contract for ad show and click counts, both queried with a Context.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.services.base.IModuleService;

/**
 * 配置模块服务：广告展示/点击次数
 */
public interface ISdkConfigService extends IModuleService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
