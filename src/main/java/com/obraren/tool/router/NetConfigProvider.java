/*
 * The data source ids come back as single strings, one default and one alternate, and getNetMode
 * repeats CdService's getter.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 网络配置：环境和数据源标识
 */
public interface NetConfigProvider extends IProvider {

    int getNetMode();

    String getDefaultDataSourceIds();

    String getAlternateDataSourceIds();
}
