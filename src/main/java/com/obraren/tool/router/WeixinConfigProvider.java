/*
 * Exposes an app id and secret through an ARouter provider lookup.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 微信开放平台的 appId 和 appSecret
 */
public interface WeixinConfigProvider extends IProvider {

    String getAppId();

    String getAppSecret();
}
