/*
 * Found through ARouter like the other IProvider services here.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 应用信息：默认渠道
 */
public interface AppService extends IProvider {

    String getDefaultChannel();
}
