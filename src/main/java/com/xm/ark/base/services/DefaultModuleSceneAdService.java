/*
 * Answers the ad module's configuration queries, either with fixed values or by reading
 * AdCoreManager. Values drawn from saved SceneAdParams fall back to defaults when none are saved,
 * and values needing the Application depend on init having run.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * {@link IModuleSceneAdService} 的默认实现：广告模块没有给出自己的实现时由 {@link ModuleService} 使用。
 * <p>
 * 应用自身能回答的（Application、版本号、公共请求头）照实回答；SDK的配置值（产品id、渠道、网络环境、调试、页面地址）
 * 取自 {@link AdCoreManager} 保存的 {@link SceneAdParams}，来源参数与设备标识（oaid、cdid）也取自 {@link AdCoreManager}；
 * 页面路由走 {@link LaunchHelper}。
 */
public class DefaultModuleSceneAdService extends BaseModuleService implements IModuleSceneAdService {

    /** 正式服 */
    private static final int NET_MODE_RELEASE = 1;

    /**
     * Null until init(Application) has been called, and getApplicationContext returns the same
     * object.
     */
    @Override
    public Application getApplication() {
        return mApplication;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    @Override
    public int getNetMode() {
        // Falls back to release mode (1) when no SceneAdParams have been saved.
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getNetMode() : NET_MODE_RELEASE;
    }

    @Override
    public boolean isDebug() {
        return AdCoreManager.isDebug();
    }

    /**
     * Always false, so test behaviour is never switched on through this service.
     */
    @Override
    public boolean isTest() {
        return false;
    }

    @Override
    public String getPrdId() {
        return AdCoreManager.getProductId();
    }

    @Override
    public String getActivityChannel() {
        return AdCoreManager.getActivityChannel();
    }

    @Override
    public String getCurChannel() {
        return AdCoreManager.getChannelName();
    }

    /**
     * No SDK version is known here, so the name is empty and the code is 0.
     */
    @Override
    public String getSDKVersionName() {
        return "";
    }

    @Override
    public int getSDKVersionCode() {
        return 0;
    }

    @Override
    public int getAppVersionCode() {
        // Returns 0 before init; otherwise it returns the version code of the application's own
        // package.
        return mApplication == null ? 0 : AppUtils.getAppVersionCode(mApplication, mApplication.getPackageName());
    }

    /**
     * Reports the app version code again.
     */
    @Override
    public int getAppPversionCode() {
        return getAppVersionCode();
    }

    /**
     * OAID and CDID both come from the same device id info held by AdCoreManager.
     */
    @Override
    public String getOaId() {
        return AdCoreManager.getMdidInfo().getOaid();
    }

    @Override
    public String getStartFrom() {
        return AdCoreManager.getStartFrom();
    }

    @Override
    public String getCdId() {
        return AdCoreManager.getMdidInfo().getCdid();
    }

    /**
     * These device ids and both keys are answered as empty strings.
     */
    @Override
    public String getMidInfoDeviceId() {
        return "";
    }

    @Override
    public String getShumeiDeviceId() {
        return "";
    }

    @Override
    public String getAk() {
        return "";
    }

    @Override
    public String getSk() {
        return "";
    }

    /**
     * Returns an empty string when no SceneAdParams are saved; the policy URL below uses the same
     * fallback.
     */
    @Override
    public String getAgreementPageUrl() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getAgreementPageUrl() : "";
    }

    @Override
    public String getPolicyPageUrl() {
        SceneAdParams params = AdCoreManager.getSceneParams();
        return params != null ? params.getPolicyPageUrl() : "";
    }

    /**
     * The common header JSON is built by NetSeverUtils from the application.
     */
    @Override
    public JSONObject getRequestHeader() {
        return NetSeverUtils.getPheadJson(mApplication);
    }

    /**
     * Returns a new empty list on each call, so no events are filtered and callers may change it
     * freely.
     */
    @Override
    public List<String> getFilterUploadEventList() {
        return new ArrayList<>();
    }

    /**
     * Null means no third-party statistics class is supplied.
     */
    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return null;
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        return false;
    }

    @Override
    public boolean isDisableAndroidId() {
        return false;
    }

    @Override
    public boolean isOnlyPreInit() {
        return false;
    }

    /**
     * True until SceneAdParams have been saved in AdCoreManager.
     */
    @Override
    public boolean isSceneAdParamEmpty() {
        return AdCoreManager.getSceneParams() == null;
    }

    @Override
    public void launch(Context context, String route) {
        LaunchHelper.handleLaunch(context, route);
    }
}
