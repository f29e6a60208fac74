/*
 * Declares the one factory method an ad platform uses to build an AdLoader from its source, the
 * position's config item, a listener, worker params and a tag.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 一个广告平台的加载器生成器（按广告类型创建具体的 {@link AdLoader}），由 {@link AdComponentLoaderFactory} 反射创建
 */
public interface IAdComponentLoaderGenerator {

    AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String tag);
}
