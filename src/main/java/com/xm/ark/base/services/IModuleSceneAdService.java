/*
 * Contract for the ad module's shared configuration: the application, environment, product and
 * channel ids, versions, device ids, page URLs, the request header and page routing.
 * DefaultModuleSceneAdService supplies fallback answers for all of it.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告模块服务：SDK的配置与公共参数（产品id、渠道、版本、网络环境、设备id等）
 */
public interface IModuleSceneAdService extends IModuleService {

    Application getApplication();

    Context getApplicationContext();

    /**
     * 网络环境：0 测试服，2、3 其它环境，其余为正式服
     */
    int getNetMode();

    boolean isDebug();

    boolean isTest();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppVersionCode();

    /**
     * The default implementation returns the same value as getAppVersionCode.
     */
    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();

    String getMidInfoDeviceId();

    String getShumeiDeviceId();

    String getAk();

    String getSk();

    String getAgreementPageUrl();

    String getPolicyPageUrl();

    /**
     * Common header fields sent with requests.
     */
    JSONObject getRequestHeader();

    List<String> getFilterUploadEventList();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    boolean hasCsjUroiSdkInit();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    /**
     * DefaultModuleSceneAdService returns true until SceneAdParams are saved.
     */
    boolean isSceneAdParamEmpty();

    void launch(Context context, String route);
}
