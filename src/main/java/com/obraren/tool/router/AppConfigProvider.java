/*
 * Callers obtain an implementation through ARouter, which calls its init before first use.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 应用配置：产品id
 */
public interface AppConfigProvider extends IProvider {

    String getPrdId();
}
