/*
 * One ARouter service for all the shared request values; implementations decide where each value
 * comes from.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 产品、渠道、用户和服务器地址等公共参数
 */
public interface CdService extends IProvider {

    String getPrdId();

    String getActivityChannel();

    String getCurrentChannel();

    String getOaid();

    String getUserId();

    String getAccessToken();

    String getLaunchSource();

    /**
     * An int mode; NetConfigProvider declares the same getter.
     */
    int getNetMode();

    /**
     * Two hosts, one per environment; nothing here picks between them.
     */
    String getTestHost();

    String getReleaseHost();

    String getXiaomiAppId();

    String getXiaomiAppKey();

    String getOppoAppKey();

    String getOppoAppSecret();

    String getMeizuAppId();

    String getMeizuAppKey();
}
