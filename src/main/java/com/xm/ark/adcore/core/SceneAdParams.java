/*
 * Holds the configuration an app hands to the ad core at start-up: network mode, debug switch,
 * per-network app IDs and keys, channel and app identity data, privacy, notification and logging
 * options, and callback handlers or classes. Instances come from the nested Builder. Its build()
 * fills a fixed group of fields from the defaultXxx() methods when their setters were never
 * called, and toBuilder() copies an instance back into a Builder for editing. Many ad-network
 * getters do not return their field directly. They pass it to preformAdCheckKey, which prefers a
 * non-empty value from AdSourceConfigManager's per-source configs and falls back to the field. A
 * few public setters, plus setAppKeysByAdSource, change an instance after it is built.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionCallback;
import unnamed.AdSourceConfigManager;
import unnamed.Checker;
import unnamed.PrejudgeRequester;
import unnamed.ShumengInitListener;
import unnamed.StringBuilderHelper;

/**
 * The package-private constructor only assigns fields, so every default decision lives in
 * Builder.build() and none is made here. A null passed for any reference stays null. Most fields
 * are written once. Later changes can come from setChannel, setActivityChannel, setUserIdentify,
 * setPrivacyPolicyListener, setEnableMTrack and setAppKeysByAdSource, and nothing in the class
 * synchronizes those writes, so threads that share one instance need their own coordination.
 */
public class SceneAdParams {
    public static final int FlAG_AUDIT_MODE_AUTO = 1; //自动切换模式
    /**
     * Selector values for the switch in preformAdCheckKey: 0 reads AdSourceIDConfig.appId, 1 reads
     * appKey and 2 reads appSecret. Each resolving getter passes one of them to choose which
     * remote field may replace its local value.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;

    /**
     * Becomes 1 when setNetMode is never called. The builder's netModeSet flag, not the value,
     * decides whether that default applies, so an explicit 0 survives build().
     */
    private int netMode;//联网模式
    private boolean isDebug;//是否debug环境

    /**
     * getXiaomiAppId returns this as stored, without the remote-config lookup that most other
     * network IDs go through.
     */
    private String xiaomiAppId;
    /**
     * Like the other IDs read through preformAdCheckKey, this acts only as the local fallback. A
     * non-empty appId in the remote config for the source wins each time the getter runs, and the
     * field itself is never overwritten.
     */
    private String gdtAppId; // 广点通广告平台id
    private String csjAppId; // 穿山甲平台id
    private String csjMediationAppId;
    /**
     * Returned unchanged by getYmNovelAppId; it is not checked against the remote source configs.
     */
    private String ymNovelAppId;
    private String baiduAppId; //百度广告平台id
    /**
     * Both this ID and uMiAppSecret are returned exactly as set; neither getter consults
     * preformAdCheckKey.
     */
    private String uMiAppId;
    private String uMiAppSecret;
    private String dianjoyAppId; // 点乐广告平台id
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    /**
     * Stored and returned as given, with no default, so it is null unless setPrdid was called.
     */
    private String prdid;
    private String policyPageUrl; // 隐私政策页面url
    private String agreementPageUrl; // 用户协议页面url

    /**
     * Can be replaced after build through setChannel. Code that copied the value earlier keeps the
     * old string, while later getChannel calls see the new one.
     */
    private String channel;// 广告渠道标识

    /**
     * Also replaceable after build through setActivityChannel; null until set.
     */
    private String activityChannel; // 广告活动渠道标识

    /**
     * Writable after build through setUserIdentify, for example once the user becomes known; null
     * when never supplied.
     */
    private String userIdentify; // 用户唯一标识id

    private String appName;// 应用名称

    private String appPackageName;// 包名PackageName

    private String appVersion;// App版本号VersionName

    private int appVersionCode;// App版本号VersionCode

    /**
     * Separate from appVersionCode; both are plain ints that stay 0 when their setters are not
     * called.
     */
    private int appPversionCode;// APP的主包版本号

    private String wxAppId;

    private String wxSecret;

    private String bQGameAppid;

    private String bQGameAppHost;

    private String rewardUnit;

    /**
     * Handler object held by reference. The same instance is passed on by toBuilder, so a copied
     * configuration shares it.
     */
    private AdCoreManager.GotoLoginHandler gotoLoginHandler;

    /**
     * Held by reference with no default; getRequestHeaderHandler returns null if it was never set.
     */
    private RequestHeaderHandler requestHeaderHandler;

    private String mobvistaAppId;

    private String mobvistaAppKey;

    private String bingomobiAppId;// bingomobi广告平台id

    private String tuiaAppId;

    private String tuiaAppKey;

    private String tuiaAppSecret;

    private String tongWanAppKey;

    private String kuaiShouAppId;

    private String kuaiShouAppKey;

    private String kuaiShouAppWebKey;

    private String hongYiAppId;

    private String sigmobAppId;

    private String sigmobAppKey;

    private String adTalkAppKey;

    private String vloveplayerAppId;

    private String vloveplayerApiKey;

    private String kleinAppId;

    private String plbAppKey;

    private String umAppKey;

    private String umAppSecret;

    private String inmobiAppId;

    private String iqiyiAppId;

    private String mobtechAppKey;

    private String mobtechAppSecret;

    /**
     * Plain flag with no builder default hook: false unless setNeedInitOaid(true) is called.
     */
    private boolean needInitOaid; // 是否需要获取oaid

    /**
     * Defaults to false like needInitOaid; the two are set independently.
     */
    private boolean specialHuaweiOaid; // 需要特殊处理华为oaid

    /**
     * When setYingyongbaoChannel is never called, build() fills this from
     * defaultYingyongbaoChannel() rather than leaving it null.
     */
    private String yingyongbaoChannel;

    private String xiaomiChannel;


    /**
     * The list is stored by reference, not copied. The caller's list, this instance and any
     * Builder made by toBuilder all see the same elements. It is null if never set.
     */
    private List<String> forbiddenOaidChannels;// 用于不获取内核oaid

    /**
     * Same by-reference storage as forbiddenOaidChannels; null when not supplied.
     */
    private List<String> privacyDelayCallbackChannels;// 用于点击同意延迟回调

    /**
     * False unless set; there is no builder default hook for it.
     */
    private boolean needRequestIMEI; //是否需要请求IMEI

    private boolean enableInnerTrack; //是否需要内部自研埋点统计逻辑

    private String mustangAppKey;

    private String mustangSecurityKey;

    private String oppoAppId;

    private String vivoAppId;

    private String SplashSlogan;

    /**
     * The one attribution switch that defaults to true: build() uses
     * defaultEnableInnerAttribution() when the setter was not called.
     */
    private boolean enableInnerAttribution; // 是否需要自研归因

    private boolean enableLocationAttribution; // 是否开启归因分析

    /**
     * Defaults to false through its builder flag, so only an explicit setForceNatureUser(true)
     * enables it.
     */
    private boolean forceNatureUser; // 是否强制自然用户

    private String wangMaiAppKey;

    private String wangMaiApptoken;

    /**
     * Still stored and copied by toBuilder. It gets false from defaultUseTTCustomImei() when
     * unset.
     */
    @Deprecated
    private boolean useTTCustomImei; //穿山甲头条加密imei

    private String notificationContent; //通知栏内容

    /**
     * Defaults to true, so turning notifications off takes an explicit
     * setCanShowNotification(false).
     */
    private boolean canShowNotification;//是否展示通知

    private String shuMengAppKey;//数盟设备指纹key

    private String shumeiAppId;//数美appId

    private String csjGameAppId;//穿山甲游戏AppId

    private String csjGameMinimumAdId;//穿山甲游戏最小广告位ID

    /**
     * Held as given and returned by getNotificationContentView; Builder.toString appends its
     * toString() form.
     */
    private RemoteViews notificationContentView;// 通知栏自定义布局

    /**
     * Has no builder default hook; false unless setUseLocalAndroid(true) is called.
     */
    private boolean useLocalAndroid;

    private boolean canWriteLogFile;//是否支持写日志文件

    /**
     * Set to -1 by build() when setMaxAdCacheMinute is never called. This class passes the number
     * through and gives it no further meaning.
     */
    private int maxAdCacheMinute;//广告缓存最大分钟数

    private boolean supportGroupPackages;//是否支持群组包名

    private boolean enableProductId; //是否开启独立的产品id

    private String listenUsageTimeActivityFullName; //监听页面停留时长，此处为页面的全限定名

    private boolean enableAidRiskManagement; //是否开启广告风控管理

    /**
     * Raw int returned by getFlags; 0 when setFlags is not called.
     */
    private int flags;

    /**
     * Stored as a Class, not an instance, so creating the object, and handling a null class, is
     * left to whoever reads getThirdPartyStatisticsClass.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass; // 第三方埋点统计类

    private Class<? extends IBeforeLogoutHint> beforeLogoutHint; // 退出登录前的提示类

    /**
     * Handler held by reference; null when not supplied.
     */
    private CurrentStepHandle<String> currentStepHandle;

    private AuditModeHandler<Boolean> auditModeHandler;

    private ShumengInitListener shumengInitListener;// 数盟回调监听方法

    private ActionCallback privacyPolicyListener;// 隐私政策回调接口

    /**
     * Class token only, returned by getMainActivityClass; null if never set.
     */
    private Class<? extends Activity> mainActivityClass; // 主页activityClass

    private Class<? extends Checker<Runnable>> launchPageChecker;

    private PrejudgeRequester customAttributionController;

    private String companyName;

    private String privacyCategory;

    /**
     * Null by default through defaultLogConfig(). The array reference is shared, not copied, so
     * changes to its elements show through getLogConfig.
     */
    private LogConfigE[] logConfig;

    private boolean enableAdClickStatisticsInstall;

    /**
     * Defaults to 0 through the builder flag; an explicit 0 and an unset value end up the same.
     */
    private int privacyMode; // 发版隐私模式

    /**
     * Stored by reference like the other channel lists; null when not supplied.
     */
    private List<String> privacyActivityChannel; // 用于标记支持填写隐私所在渠道

    /**
     * 0 unless setPrivacyDialogStyle supplies another value.
     */
    private int privacyDialogStyle; // 隐私弹窗样式

    private ExtraRewardParamCreator extraRewardParamCreator;

    /**
     * Defaults to true, so code that reads isExistsLoginModule treats a login module as present
     * unless told otherwise.
     */
    private boolean existsLoginModule; // 标记是否存在登录模块

    /**
     * Defaults to false, and setEnableMTrack can flip it after build.
     */
    private boolean enableMTrack; // 标记是否开启Mtrack

    /**
     * Maps an ad source name to its key list. build() gives a fresh empty HashMap unless
     * setMAppKeys was called. setAppKeysByAdSource writes into this map, getKeysByAdSource reads
     * from it, and getMAppKeys hands out the map itself.
     */
    private Map<String, List<String>> mAppKeys;


    /**
     * Assigns each argument to its field and nothing else. The arguments are positional, and long
     * runs of neighbouring parameters share the type String. A swapped pair in build()'s call
     * would compile and silently cross two IDs, so adding a field means editing this list, build()
     * and toBuilder() in the same order.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId,
            String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret,
            String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid,
            String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify,
            String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode,
            String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit,
            AdCoreManager.GotoLoginHandler gotoLoginHandler, RequestHeaderHandler requestHeaderHandler, String mobvistaAppId,
            String mobvistaAppKey, String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret,
            String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey,
            String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId,
            String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret,
            String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid,
            boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel,
            List<String> forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI,
            boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId,
            String vivoAppId, String splashSlogan, boolean enableInnerAttribution, boolean enableLocationAttribution,
            boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei,
            String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId,
            String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView,
            boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages,
            boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags,
            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends IBeforeLogoutHint> beforeLogoutHint, CurrentStepHandle<String> currentStepHandle,
            AuditModeHandler<Boolean> auditModeHandler, ShumengInitListener shumengInitListener,
            ActionCallback privacyPolicyListener, Class<? extends Activity> mainActivityClass,
            Class<? extends Checker<Runnable>> launchPageChecker, PrejudgeRequester customAttributionController,
            String companyName, String privacyCategory, LogConfigE[] logConfig,
            boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel,
            int privacyDialogStyle, ExtraRewardParamCreator extraRewardParamCreator, boolean existsLoginModule,
            boolean enableMTrack, Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // The field is named SplashSlogan with a capital S while the parameter and builder field
        // use splashSlogan; getSplashSlogan and toBuilder read the capitalized field.
        this.SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.enableMTrack = enableMTrack;
        this.mAppKeys = mAppKeys;
    }

    // Defaults used by the builder for fields that were not set
    private static int defaultNetMode() {
        return 1;
    }

    private static String defaultYingyongbaoChannel() {
        // Used by build() only when yingyongbaoChannelSet is false. The value comes from
        // StringDecoder.decode on every build rather than from a stored constant.
        return StringDecoder.decode("");
    }

    private static String defaultXiaomiChannel() {
        return StringDecoder.decode("");
    }

    private static boolean defaultEnableInnerAttribution() {
        // Makes inner attribution opt-out rather than opt-in.
        return true;
    }

    private static boolean defaultForceNatureUser() {
        return false;
    }

    private static boolean defaultUseTTCustomImei() {
        return false;
    }

    private static boolean defaultCanShowNotification() {
        // Notifications stay on unless the builder was told otherwise.
        return true;
    }

    private static boolean defaultCanWriteLogFile() {
        return false;
    }

    private static int defaultMaxAdCacheMinute() {
        // The -1 reaches getMaxAdCacheMinute unchanged. Callers that compare against it must treat
        // -1 as "not configured" themselves.
        return -1;
    }

    private static boolean defaultSupportGroupPackages() {
        return false;
    }

    private static boolean defaultEnableProductId() {
        return false;
    }

    private static boolean defaultEnableAidRiskManagement() {
        return false;
    }

    private static LogConfigE[] defaultLogConfig() {
        // An unset log config stays null, so readers of getLogConfig have to handle null rather
        // than an empty array.
        return null;
    }

    private static int defaultPrivacyMode() {
        return 0;
    }

    private static int defaultPrivacyDialogStyle() {
        return 0;
    }

    private static boolean defaultExistsLoginModule() {
        // Assumes a login module exists unless setExistsLoginModule(false) was called.
        return true;
    }

    private static boolean defaultEnableMTrack() {
        return false;
    }

    private static Map<String, List<String>> defaultMAppKeys() {
        // Returns a new map on each call. Separately built instances therefore never share key
        // tables, and setAppKeysByAdSource works on a built object even when setMAppKeys was never
        // called.
        return new HashMap<>();
    }

    /**
     * Public entry point for construction from outside the package, since the Builder constructor
     * has package access.
     */
    public static SceneAdParams.Builder builder() {
        return new SceneAdParams.Builder();
    }

    /**
     * Copies every field into a new Builder through its public setters. Each tracked setter marks
     * its Set flag, so build() on the copy never falls back to a default: a logConfig of null
     * stays null instead of being re-derived. The raw fields are copied, not the remote-resolved
     * getter results, so the rebuilt object still consults the source configs at read time.
     */
    public SceneAdParams.Builder toBuilder() {
        // A fresh Builder per call, so edits to it leave this instance untouched, except through
        // the shared lists, map and handler objects.
        SceneAdParams.Builder builder = new SceneAdParams.Builder();
        builder.setNetMode(netMode);
        builder.setIsDebug(isDebug);
        builder.setXiaomiAppId(xiaomiAppId);
        builder.setGdtAppId(gdtAppId);
        builder.setCsjAppId(csjAppId);
        builder.setCsjMediationAppId(csjMediationAppId);
        builder.setYmNovelAppId(ymNovelAppId);
        builder.setBaiduAppId(baiduAppId);
        builder.setUMiAppId(uMiAppId);
        builder.setUMiAppSecret(uMiAppSecret);
        builder.setDianjoyAppId(dianjoyAppId);
        builder.setMercuryMediaId(mercuryMediaId);
        builder.setMercuryMediaKey(mercuryMediaKey);
        builder.setOneWayAppId(oneWayAppId);
        builder.setPrdid(prdid);
        builder.setPolicyPageUrl(policyPageUrl);
        builder.setAgreementPageUrl(agreementPageUrl);
        builder.setChannel(channel);
        builder.setActivityChannel(activityChannel);
        builder.setUserIdentify(userIdentify);
        builder.setAppName(appName);
        builder.setAppPackageName(appPackageName);
        builder.setAppVersion(appVersion);
        builder.setAppVersionCode(appVersionCode);
        builder.setAppPversionCode(appPversionCode);
        builder.setWxAppId(wxAppId);
        builder.setWxSecret(wxSecret);
        builder.setBQGameAppid(bQGameAppid);
        builder.setBQGameAppHost(bQGameAppHost);
        builder.setRewardUnit(rewardUnit);
        builder.setGotoLoginHandler(gotoLoginHandler);
        builder.setRequestHeaderHandler(requestHeaderHandler);
        builder.setMobvistaAppId(mobvistaAppId);
        builder.setMobvistaAppKey(mobvistaAppKey);
        builder.setBingomobiAppId(bingomobiAppId);
        builder.setTuiaAppId(tuiaAppId);
        builder.setTuiaAppKey(tuiaAppKey);
        builder.setTuiaAppSecret(tuiaAppSecret);
        builder.setTongWanAppKey(tongWanAppKey);
        builder.setKuaiShouAppId(kuaiShouAppId);
        builder.setKuaiShouAppKey(kuaiShouAppKey);
        builder.setKuaiShouAppWebKey(kuaiShouAppWebKey);
        builder.setHongYiAppId(hongYiAppId);
        builder.setSigmobAppId(sigmobAppId);
        builder.setSigmobAppKey(sigmobAppKey);
        builder.setAdTalkAppKey(adTalkAppKey);
        builder.setVloveplayerAppId(vloveplayerAppId);
        builder.setVloveplayerApiKey(vloveplayerApiKey);
        builder.setKleinAppId(kleinAppId);
        builder.setPlbAppKey(plbAppKey);
        builder.setUmAppKey(umAppKey);
        builder.setUmAppSecret(umAppSecret);
        builder.setInmobiAppId(inmobiAppId);
        builder.setIqiyiAppId(iqiyiAppId);
        builder.setMobtechAppKey(mobtechAppKey);
        builder.setMobtechAppSecret(mobtechAppSecret);
        builder.setNeedInitOaid(needInitOaid);
        builder.setSpecialHuaweiOaid(specialHuaweiOaid);
        builder.setYingyongbaoChannel(yingyongbaoChannel);
        builder.setXiaomiChannel(xiaomiChannel);
        // Lists are passed by reference, so the copy and this instance keep pointing at the same
        // list objects.
        builder.setForbiddenOaidChannels(forbiddenOaidChannels);
        builder.setPrivacyDelayCallbackChannels(privacyDelayCallbackChannels);
        builder.setNeedRequestIMEI(needRequestIMEI);
        builder.setEnableInnerTrack(enableInnerTrack);
        builder.setMustangAppKey(mustangAppKey);
        builder.setMustangSecurityKey(mustangSecurityKey);
        builder.setOppoAppId(oppoAppId);
        builder.setVivoAppId(vivoAppId);
        builder.setSplashSlogan(SplashSlogan);
        builder.setEnableInnerAttribution(enableInnerAttribution);
        builder.setEnableLocationAttribution(enableLocationAttribution);
        builder.setForceNatureUser(forceNatureUser);
        builder.setWangMaiAppKey(wangMaiAppKey);
        builder.setWangMaiApptoken(wangMaiApptoken);
        builder.setUseTTCustomImei(useTTCustomImei);
        builder.setNotificationContent(notificationContent);
        builder.setCanShowNotification(canShowNotification);
        builder.setShuMengAppKey(shuMengAppKey);
        builder.setShumeiAppId(shumeiAppId);
        builder.setCsjGameAppId(csjGameAppId);
        builder.setCsjGameMinimumAdId(csjGameMinimumAdId);
        builder.setNotificationContentView(notificationContentView);
        builder.setUseLocalAndroid(useLocalAndroid);
        builder.setCanWriteLogFile(canWriteLogFile);
        builder.setMaxAdCacheMinute(maxAdCacheMinute);
        builder.setSupportGroupPackages(supportGroupPackages);
        builder.setEnableProductId(enableProductId);
        builder.setListenUsageTimeActivityFullName(listenUsageTimeActivityFullName);
        builder.setEnableAidRiskManagement(enableAidRiskManagement);
        builder.setFlags(flags);
        builder.setThirdPartyStatisticsClass(thirdPartyStatisticsClass);
        builder.setBeforeLogoutHint(beforeLogoutHint);
        builder.setCurrentStepHandle(currentStepHandle);
        builder.setAuditModeHandler(auditModeHandler);
        builder.setShumengInitListener(shumengInitListener);
        builder.setPrivacyPolicyListener(privacyPolicyListener);
        builder.setMainActivityClass(mainActivityClass);
        builder.setLaunchPageChecker(launchPageChecker);
        builder.setCustomAttributionController(customAttributionController);
        builder.setCompanyName(companyName);
        builder.setPrivacyCategory(privacyCategory);
        builder.setLogConfig(logConfig);
        builder.setEnableAdClickStatisticsInstall(enableAdClickStatisticsInstall);
        builder.setPrivacyMode(privacyMode);
        builder.setPrivacyActivityChannel(privacyActivityChannel);
        builder.setPrivacyDialogStyle(privacyDialogStyle);
        builder.setExtraRewardParamCreator(extraRewardParamCreator);
        builder.setExistsLoginModule(existsLoginModule);
        builder.setEnableMTrack(enableMTrack);
        // The same map instance is handed over. Keys added later through setAppKeysByAdSource on
        // either object appear in both.
        builder.setMAppKeys(mAppKeys);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return builder;
    }

    /**
     * Stores a new list of keys for one source and replaces any earlier list under the same name.
     * For example, calling it with "X", "a", "b" stores ["a", "b"]; a second call with only "X"
     * then stores an empty list for "X". If setMAppKeys(null) was used at build time, the put
     * throws NullPointerException.
     */
    public void setAppKeysByAdSource(String adSource, String... appKeys) {
        List<String> keys = new ArrayList<>();
        // A null or empty varargs array leaves the list empty instead of failing; the caller's
        // array is copied, so later edits to it do not leak in.
        if (appKeys != null && appKeys.length > 0) {
            keys.addAll(Arrays.asList(appKeys));
        }
        // HashMap allows a null key, so a null adSource is stored as a key rather than rejected.
        mAppKeys.put(adSource, keys);
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this configuration. For a
     * source never registered, HashMap.get gives null rather than an empty list.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return mAppKeys.get(adSource);
    }

    public AuditModeHandler<Boolean> getAuditModeHandler() {
        return auditModeHandler;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case yields the decoded fallback
     * string. Otherwise the configured key is returned unchanged, and no remote lookup is made for
     * this key.
     */
    public String getShuMengAppKey() {
        return TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
    }

    public ShumengInitListener getShumengInitListener() {
        return shumengInitListener;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDianjoyAppId() {
        return dianjoyAppId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    /**
     * Resolved on every call through preformAdCheckKey using the appId slot of the decoded source
     * tag; the field is returned only when no non-empty remote appId exists.
     */
    public String getCsjAppId() {
        return preformAdCheckKey(csjAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getGdtAppId() {
        return preformAdCheckKey(gdtAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getYmNovelAppId() {
        return ymNovelAppId;
    }

    public String getHongYiAppId() {
        return preformAdCheckKey(hongYiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getBaiduAppId() {
        return preformAdCheckKey(baiduAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getCsjMediationAppId() {
        return preformAdCheckKey(csjMediationAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getMercuryMediaId() {
        return preformAdCheckKey(mercuryMediaId, StringDecoder.decode(""), APP_ID);
    }

    public String getPolicyPageUrl() {
        return policyPageUrl;
    }

    public String getMercuryMediaKey() {
        // Uses the appKey slot, unlike getMercuryMediaId on the same network, which reads appId.
        return preformAdCheckKey(mercuryMediaKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getChannel() {
        return channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getTongWanAppKey() {
        return preformAdCheckKey(tongWanAppKey, StringDecoder.decode(""), APP_ID);
    }

    /**
     * Returned raw, while the KuaiShou app ID and app key beside it are resolved through
     * preformAdCheckKey.
     */
    public String getkuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    public String getkuaiShouAppKey() {
        return preformAdCheckKey(kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getKuaiShouAppId() {
        return preformAdCheckKey(kuaiShouAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public String getUMiAppId() {
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        return uMiAppSecret;
    }

    public String getMobvistaAppId() {
        return preformAdCheckKey(mobvistaAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getMobvistaAppKey() {
        return preformAdCheckKey(mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getBingomobiAppId() {
        return preformAdCheckKey(bingomobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getBQGameAppid() {
        return bQGameAppid;
    }

    public String getBQGameAppHost() {
        return bQGameAppHost;
    }

    public String getTuiaAppId() {
        return preformAdCheckKey(tuiaAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getTuiaAppKey() {
        return preformAdCheckKey(tuiaAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getTuiaAppSecret() {
        // Reads the appSecret slot of the remote config, the only getter in this class that passes
        // APP_SECRET.
        return preformAdCheckKey(tuiaAppSecret, StringDecoder.decode(""), APP_SECRET);
    }

    public int getNetMode() {
        return this.netMode;
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    /**
     * Returned as stored; no remote override applies.
     */
    public String getXiaomiAppId() {
        return this.xiaomiAppId;
    }

    public String getOneWayAppId() {
        return preformAdCheckKey(oneWayAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    public AdCoreManager.GotoLoginHandler getGotoLoginHandler() {
        return this.gotoLoginHandler;
    }

    public int getAppPversionCode() {
        return this.appPversionCode;
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getPrdid() {
        return this.prdid;
    }


    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        return csjGameMinimumAdId;
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    public String getUmAppKey() {
        return preformAdCheckKey(umAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getUmAppSecret() {
        return preformAdCheckKey(umAppSecret, StringDecoder.decode(""), APP_KEY);
    }

    public String getKleinAppId() {
        return preformAdCheckKey(kleinAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getAdTalkAppKey() {
        return preformAdCheckKey(adTalkAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getPlbAppKey() {
        return preformAdCheckKey(plbAppKey, StringDecoder.decode(""), APP_ID);
    }

    public String getSigmobAppId() {
        return preformAdCheckKey(sigmobAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getInmobiAppId() {
        return preformAdCheckKey(inmobiAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSigmobAppKey() {
        return preformAdCheckKey(sigmobAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getMobTechAppKey() {
        return preformAdCheckKey(mobtechAppKey, StringDecoder.decode(""), APP_KEY);
    }

    public String getMobTechAppSecret() {
        return preformAdCheckKey(mobtechAppSecret, StringDecoder.decode(""), APP_ID);
    }

    public String getIqiyiAppId() {
        return preformAdCheckKey(iqiyiAppId, StringDecoder.decode(""), APP_ID);
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public boolean isSpecialHuaweiOaid() {
        return specialHuaweiOaid;
    }

    public String getYingyongbaoChannel() {
        return yingyongbaoChannel;
    }

    public String getXiaomiChannel() {
        return xiaomiChannel;
    }

    public List<String> getForbiddenOaidChannels() {
        return forbiddenOaidChannels;
    }

    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    /**
     * Reads no field of this object. The value comes from AdCoreManager.getProductId() at call
     * time, so it follows that manager's state rather than anything set on the builder.
     */
    public String getMustangAppId() {
        return AdCoreManager.getProductId();
    }

    public String getMustangAppKey() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public String getOppoAppId() {
        return preformAdCheckKey(oppoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getVivoAppId() {
        return preformAdCheckKey(vivoAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getSplashSlogan() {
        return SplashSlogan;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isEnableLocationAttribution() {
        return enableLocationAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    @Deprecated
    public boolean isUseTTCustomImei() {
        return useTTCustomImei;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    /**
     * Gives -1 when the builder never set a value.
     */
    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    public String getListenUsageTimeActivityFullName() {
        return listenUsageTimeActivityFullName;
    }

    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    public String getVloveplayerAppId() {
        return preformAdCheckKey(vloveplayerAppId, StringDecoder.decode(""), APP_ID);
    }

    public String getVloveplayerApiKey() {
        return preformAdCheckKey(vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
    }

    public int getFlags() {
        return flags;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    public CurrentStepHandle<String> getCurrentStepHandle() {
        return currentStepHandle;
    }

    public ActionCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /**
     * Replaces the listener after build. Code that already fetched the old listener keeps calling
     * it; only later getPrivacyPolicyListener calls see the new one.
     */
    public void setPrivacyPolicyListener(ActionCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    /**
     * Lets the user identity be filled in or changed after build without rebuilding the whole
     * configuration.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    /**
     * The parameter is named channel but it writes activityChannel, not the channel field.
     */
    public void setActivityChannel(String channel) {
        this.activityChannel = channel;
    }

    /**
     * Overwrites the value set at build time.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Class<? extends Checker<Runnable>> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public PrejudgeRequester getCustomAttributionController() {
        return customAttributionController;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPrivacyCategory() {
        return privacyCategory;
    }

    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public List<String> getPrivacyActivityChannel() {
        return privacyActivityChannel;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public ExtraRewardParamCreator getExtraRewardParamCreator() {
        return extraRewardParamCreator;
    }

    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    /**
     * Runtime switch; it changes only this instance, and a Builder made earlier by toBuilder keeps
     * the old value.
     */
    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
    }

    /**
     * Returns the live map, not a copy, so entries put into it are the same ones getKeysByAdSource
     * and setAppKeysByAdSource see.
     */
    public Map<String, List<String>> getMAppKeys() {
        return mAppKeys;
    }

    /**
     * The first parameter is the local field and acts as the fallback. The source tag is
     * upper-cased and looked up in AdSourceConfigManager's map, and the slot chosen by appKeyType
     * is read. Example: with a field of "local" and a remote appId of "remote", APP_ID gives
     * "remote". If the remote appId is "" or null, the same call gives "local". A type outside 0
     * to 2 leaves the value null and so also gives "local".
     */
    private String preformAdCheckKey(String defaultValue, String adSource, int appKeyType) {
        // A type of -1 returns the fallback before any remote lookup.
        if (appKeyType == -1) return defaultValue;
        // The map is fetched again on every getter call, so updates held by AdSourceConfigManager
        // take effect without rebuilding this object.
        Map<String, AdSourceIDConfig> maps = AdSourceConfigManager.getInstance().getSourceIdConfigs();
        // toUpperCase() uses the default locale, and a null adSource throws here. Config map keys
        // must already be upper-case to match.
        String adSourceTag = adSource.toUpperCase();
        // A key that is present but mapped to null passes containsKey, then fails the null check
        // below and falls through to the local value.
        if (maps.containsKey(adSourceTag)) {
            AdSourceIDConfig config = maps.get(adSourceTag);
            if (config != null) {
                String value = null;
                // The switch has no default case, so an unknown type keeps value null.
                switch (appKeyType) {
                    case APP_ID:
                        value = config.appId;
                        break;
                    case APP_KEY:
                        value = config.appKey;
                        break;
                    case APP_SECRET:
                        value = config.appSecret;
                        break;
                }
                // Only a non-empty remote value overrides. An empty string in the config counts as
                // absent, and the local field is used instead.
                if (!TextUtils.isEmpty(value)) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    return value;
                }
            }
        }
        // Reached whenever there is no entry, a null entry or an empty slot. The returned fallback
        // may itself be null if the field was never set on the builder.
        StringBuilderHelper.log("", "", "wo+7");
        return defaultValue;
    }


    /**
     * Collects values through chained setters, each of which returns this. Only build() turns them
     * into a SceneAdParams. Fields without a companion Set flag go into the result as the Java
     * zero values (null, false, 0) when untouched. Fields with a flag take the matching
     * defaultXxx() value instead. A Builder can be built more than once, and each result shares
     * the list, map, array and handler references it held.
     */
    public static class Builder {
        /**
         * Not tracked by a flag; an unset builder yields isDebug false.
         */
        private boolean isDebug;
        private int netMode;
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        private AdCoreManager.GotoLoginHandler gotoLoginHandler;
        private RequestHeaderHandler requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppId;
        private String tuiaAppKey;
        private String tuiaAppSecret;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;
        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;
        private boolean needInitOaid;
        private boolean specialHuaweiOaid;
        /**
         * Held by reference until build(), which passes the same list object into the result.
         */
        private List<String> forbiddenOaidChannels;
        private List<String> privacyDelayCallbackChannels;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        private String splashSlogan;
        private boolean enableInnerAttribution;
        private boolean enableLocationAttribution;
        private boolean forceNatureUser;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        private boolean useTTCustomImei;
        private String notificationContent;
        private boolean canShowNotification;
        private String shuMengAppKey;
        private String shumeiAppId;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean canWriteLogFile;
        private boolean supportGroupPackages;
        private boolean enableProductId;
        private String listenUsageTimeActivityFullName;
        private int flags;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private CurrentStepHandle<String> currentStepHandle;
        private ShumengInitListener shumengInitListener;// 数盟回调监听方法
        private ActionCallback privacyPolicyListener;// 隐私政策回调接口
        private AuditModeHandler<Boolean> auditModeHandler;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends Checker<Runnable>> launchPageChecker;
        private PrejudgeRequester customAttributionController;
        private String companyName;
        private String privacyCategory;
        private boolean enableAdClickStatisticsInstall;
        private List<String> privacyActivityChannel;
        private ExtraRewardParamCreator extraRewardParamCreator;

        /**
         * Each Set flag records that its setter ran. build() then keeps the stored value, even
         * when it is false, 0 or null, instead of calling the default method. Without the flag, an
         * explicit false for canShowNotification could not be told apart from "never set", and the
         * true default would override it.
         */
        private boolean netModeSet;
        private boolean canShowNotificationSet;
        private boolean enableInnerAttributionSet;
        private boolean useTTCustomImeiSet;
        private boolean forceNatureUserSet;
        /**
         * Despite sitting among the flags, this holds the value itself; it has no Set flag and
         * defaults to false.
         */
        private boolean useLocalAndroid;
        private boolean canWriteLogFileSet;
        private boolean maxAdCacheMinuteSet;
        private boolean enableAidRiskManagementSet;
        /**
         * Value paired with maxAdCacheMinuteSet; the int alone cannot show whether it was set,
         * because 0 is both the field default and a legal input.
         */
        private int maxAdCacheMinute;
        private String xiaomiChannel;
        private boolean xiaomiChannelSet;
        private String yingyongbaoChannel;
        private boolean yingyongbaoChannelSet;
        private boolean supportGroupPackagesSet;
        private boolean enableProductIdSet;
        /**
         * Value paired with enableAidRiskManagementSet.
         */
        private boolean enableAidRiskManagement;
        private LogConfigE[] logConfig;
        private boolean logConfigSet;
        private int privacyMode;
        private boolean privacyModeSet;
        private int privacyDialogStyle;
        private boolean privacyDialogStyleSet;
        private boolean existsLoginModule;
        private boolean existsLoginModuleSet;
        private boolean enableMTrack;
        private boolean enableMTrackSet;

        /**
         * The map is paired with mAppKeysSet, so an explicit null map is kept and not replaced by
         * a fresh HashMap.
         */
        private Map<String, List<String>> mAppKeys;
        private boolean mAppKeysSet;
        private String appKey;
        private String slotId;
        private String secret;
        private String partner;
        private boolean downloadEnabled;
        private String extraData;
        private boolean personalized;
        private boolean cacheEnabled;


        /**
         * Package access only; outside code gets a Builder from SceneAdParams.builder() or
         * toBuilder().
         */
        Builder() {
        }

        /**
         * Marks netModeSet so build() uses this value. Example: setNetMode(0) then build() gives
         * netMode 0; skipping the call gives 1.
         */
        public SceneAdParams.Builder setNetMode(int netMode) {
            this.netMode = netMode;
            this.netModeSet = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SceneAdParams.Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SceneAdParams.Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public SceneAdParams.Builder setPartner(String partner) {
            this.partner = partner;
            return this;
        }

        public SceneAdParams.Builder setDownloadEnabled(boolean downloadEnabled) {
            this.downloadEnabled = downloadEnabled;
            return this;
        }

        public SceneAdParams.Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public SceneAdParams.Builder setPersonalized(boolean personalized) {
            this.personalized = personalized;
            return this;
        }

        public SceneAdParams.Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * No flag is kept, so calling this with false and not calling it give the same result.
         */
        public SceneAdParams.Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Stored as given; getXiaomiAppId on the built object returns it without remote
         * resolution.
         */
        public SceneAdParams.Builder setXiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * The value becomes the fallback behind getGdtAppId; a non-empty remote appId will still
         * be preferred at read time.
         */
        public SceneAdParams.Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Fallback for getCsjAppId once built; remote config for the source can override it at
         * read time.
         */
        public SceneAdParams.Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setCsjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setYmNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setUMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setUMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Returned raw by getDianjoyAppId; no remote override.
         */
        public SceneAdParams.Builder setDianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setMercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setMercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setOneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Copied into the result as is; null if never called.
         */
        public SceneAdParams.Builder setPrdid(String prdid) {
            this.prdid = prdid;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setPolicyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setAgreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Sets the initial channel; the built object can still change it later through its own
         * setChannel.
         */
        public SceneAdParams.Builder setChannel(String channel) {
            this.channel = channel;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setActivityChannel(String activityChannel) {
            this.activityChannel = activityChannel;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Initial identity only; the built object accepts a replacement through setUserIdentify.
         */
        public SceneAdParams.Builder setUserIdentify(String userIdentify) {
            this.userIdentify = userIdentify;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }


        public SceneAdParams.Builder setAppName(String appName) {
            this.appName = appName;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }


        public SceneAdParams.Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Plain int with no flag, so an unset builder yields 0.
         */
        public SceneAdParams.Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Same as appVersionCode: an unset builder yields 0.
         */
        public SceneAdParams.Builder setAppPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setWxSecret(String wxSecret) {
            this.wxSecret = wxSecret;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setBQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setBQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * The handler is stored by reference and passed on unchanged to the built object.
         */
        public SceneAdParams.Builder setGotoLoginHandler(AdCoreManager.GotoLoginHandler gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Stored by reference; getRequestHeaderHandler returns the same instance.
         */
        public SceneAdParams.Builder setRequestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setMobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setMobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setBingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setTuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setTuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Fallback for getTuiaAppSecret, which checks the remote appSecret slot first.
         */
        public SceneAdParams.Builder setTuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setTongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setKuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setKuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Returned raw by getkuaiShouAppWebKey, unlike the KuaiShou ID and key.
         */
        public SceneAdParams.Builder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setHongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setSigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setSigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setAdTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setVloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setVloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setKleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setPlbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setUmAppKey(String umAppKey) {
            this.umAppKey = umAppKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setUmAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setInmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setIqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setMobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setMobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * No Set flag; false unless this is called with true.
         */
        public Builder setNeedInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public Builder setSpecialHuaweiOaid(boolean specialHuaweiOaid) {
            this.specialHuaweiOaid = specialHuaweiOaid;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Sets yingyongbaoChannelSet, so even a null passed here is kept by build(). Only a
         * builder that never calls this gets defaultYingyongbaoChannel().
         */
        public SceneAdParams.Builder setYingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            yingyongbaoChannelSet = true;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        /**
         * Like setYingyongbaoChannel, the flag makes an explicit null stick instead of the decoded
         * default.
         */
        public SceneAdParams.Builder setXiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            xiaomiChannelSet = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Keeps the caller's list object, so elements the caller adds before or after build() are
         * visible through getForbiddenOaidChannels.
         */
        public Builder setForbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels ;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public Builder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setNeedRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setEnableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }


        /**
         * Returned raw by getMustangAppKey. The matching app ID is not set here: getMustangAppId
         * comes from AdCoreManager.
         */
        public SceneAdParams.Builder setMustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setMustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setOppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public SceneAdParams.Builder setVivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }


        /**
         * Written to the built object's SplashSlogan field.
         */
        public SceneAdParams.Builder setSplashSlogan(String splashSlogan) {
            this.splashSlogan = splashSlogan;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Marks the flag, so false sticks. This is the only way to turn inner attribution off,
         * since the default is true.
         */
        public SceneAdParams.Builder setEnableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            this.enableInnerAttributionSet = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setEnableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * The flag lets an explicit false be told apart from unset, though both currently end as
         * false.
         */
        public SceneAdParams.Builder setForceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            this.forceNatureUserSet = true;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setWangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setWangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Still honoured by build(), which keeps the explicit value because of the flag.
         */
        @Deprecated
        public SceneAdParams.Builder setUseTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            this.useTTCustomImeiSet = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Needed with false to disable notifications; otherwise build() applies the true default.
         */
        public SceneAdParams.Builder setCanShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * An empty or null key set here is not an error. getShuMengAppKey on the built object
         * substitutes its decoded fallback in that case.
         */
        public SceneAdParams.Builder setShuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setShumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setCsjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setNotificationContentView(
                RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * No Set flag is kept, even though the field sits among the flags in the declarations.
         */
        public Builder setUseLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * Marks the flag; unset gives false.
         */
        public SceneAdParams.Builder setCanWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            this.canWriteLogFileSet = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Any int is accepted, including negatives. The flag lets an explicit 0 stick, where an
         * unset builder gets -1.
         */
        public SceneAdParams.Builder setMaxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Flag-tracked; unset gives false.
         */
        public SceneAdParams.Builder setSupportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            this.supportGroupPackagesSet = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Flag-tracked; unset gives false.
         */
        public SceneAdParams.Builder setEnableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            this.enableProductIdSet = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public SceneAdParams.Builder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Flag-tracked; unset gives false.
         */
        public SceneAdParams.Builder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            this.enableAidRiskManagementSet = true;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        /**
         * No flag; the int is copied into the result as is, 0 when untouched.
         */
        public SceneAdParams.Builder setFlags(int flags) {
            this.flags = flags;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Takes a class, not an instance; nothing here creates the object.
         */
        public SceneAdParams.Builder setThirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        public SceneAdParams.Builder setBeforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public SceneAdParams.Builder setCurrentStepHandle(CurrentStepHandle<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Sets the listener before build; the built object also allows replacing it later.
         */
        public SceneAdParams.Builder setPrivacyPolicyListener(ActionCallback privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setAuditModeHandler(AuditModeHandler<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }


        public SceneAdParams.Builder setShumengInitListener(ShumengInitListener shumengInitListener) {
            this.shumengInitListener = shumengInitListener;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }


        /**
         * The parameter is called launchPageClass but it fills launchPageChecker.
         */
        public SceneAdParams.Builder setLaunchPageChecker(Class<? extends Checker<Runnable>> launchPageClass) {
            this.launchPageChecker= launchPageClass;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public SceneAdParams.Builder setCustomAttributionController(PrejudgeRequester customAttributionController) {
            this.customAttributionController = customAttributionController;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        public Builder setPrivacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Flag-tracked, so passing null is kept as null, which is also the default.
         */
        public Builder setLogConfig(LogConfigE[] logConfig) {
            this.logConfig= logConfig;
            this.logConfigSet = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public Builder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        /**
         * Flag-tracked; unset gives 0, the same as an explicit 0.
         */
        public Builder setPrivacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            this.privacyModeSet = true;

            for (int i = 0; i < 10; i++) {}

            return this;
        }

        public Builder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return this;
        }

        /**
         * Flag-tracked; unset gives 0.
         */
        public Builder setPrivacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            this.privacyDialogStyleSet = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        public Builder setExtraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        /**
         * Needed with false to record that no login module exists, because the default is true.
         */
        public Builder setExistsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            this.existsLoginModuleSet = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Flag-tracked; unset gives false. The built object can still change it.
         */
        public Builder setEnableMTrack(boolean enableMTrack) {
            this.enableMTrack = enableMTrack;
            this.enableMTrackSet = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return this;
        }

        /**
         * Marks mAppKeysSet, so the given map, even null, replaces the default fresh HashMap. With
         * null, setAppKeysByAdSource on the result throws, and getKeysByAdSource throws too,
         * because HashMap.get is never reached on a null map.
         */
        public Builder setMAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            this.mAppKeysSet = true;

            for (int i = 0; i < 10; i++) {}

            return this;
        }


        /**
         * Reads each builder field into a local, applies a default only where a Set flag is false,
         * then passes everything to the positional constructor. It does not check required IDs or
         * reject nulls. Calling it twice gives two objects that share references to lists, arrays
         * and handlers, but they get separate default maps when setMAppKeys was not used.
         */
        public SceneAdParams build() {
            // An example of the flag pattern used below: the stored value is used only if its
            // setter ran.
            int netMode = this.netModeSet ? this.netMode : SceneAdParams.defaultNetMode();

            // Untracked fields are copied straight through, so untouched ones arrive as null,
            // false or 0.
            boolean isDebug = this.isDebug;

            String xiaomiAppId = this.xiaomiAppId;

            String gdtAppId = this.gdtAppId;

            String csjAppId = this.csjAppId;

            String csjMediationAppId = this.csjMediationAppId;

            String ymNovelAppId = this.ymNovelAppId;

            String baiduAppId = this.baiduAppId;

            String uMiAppId = this.uMiAppId;

            String uMiAppSecret = this.uMiAppSecret;

            String dianjoyAppId = this.dianjoyAppId;

            String mercuryMediaId = this.mercuryMediaId;

            String mercuryMediaKey = this.mercuryMediaKey;

            String oneWayAppId = this.oneWayAppId;

            String prdid = this.prdid;

            String policyPageUrl = this.policyPageUrl;

            String agreementPageUrl = this.agreementPageUrl;

            String channel = this.channel;

            String activityChannel = this.activityChannel;

            String userIdentify = this.userIdentify;

            String appName = this.appName;

            String appPackageName = this.appPackageName;

            String appVersion = this.appVersion;

            int appVersionCode = this.appVersionCode;

            int appPversionCode = this.appPversionCode;

            String wxAppId = this.wxAppId;

            String wxSecret = this.wxSecret;

            String bQGameAppid = this.bQGameAppid;

            String bQGameAppHost = this.bQGameAppHost;

            String rewardUnit = this.rewardUnit;

            AdCoreManager.GotoLoginHandler gotoLoginHandler = this.gotoLoginHandler;

            RequestHeaderHandler requestHeaderHandler = this.requestHeaderHandler;

            String mobvistaAppId = this.mobvistaAppId;

            String mobvistaAppKey = this.mobvistaAppKey;

            String bingomobiAppId = this.bingomobiAppId;

            String tuiaAppId = this.tuiaAppId;

            String tuiaAppKey = this.tuiaAppKey;

            String tuiaAppSecret = this.tuiaAppSecret;

            String tongWanAppKey = this.tongWanAppKey;

            String kuaiShouAppId = this.kuaiShouAppId;

            String kuaiShouAppKey = this.kuaiShouAppKey;

            String kuaiShouAppWebKey = this.kuaiShouAppWebKey;

            String hongYiAppId = this.hongYiAppId;

            String sigmobAppId = this.sigmobAppId;

            String sigmobAppKey = this.sigmobAppKey;

            String adTalkAppKey = this.adTalkAppKey;

            String vloveplayerAppId = this.vloveplayerAppId;

            String vloveplayerApiKey = this.vloveplayerApiKey;

            String kleinAppId = this.kleinAppId;

            String plbAppKey = this.plbAppKey;

            String umAppKey = this.umAppKey;

            String umAppSecret = this.umAppSecret;

            String inmobiAppId = this.inmobiAppId;

            String iqiyiAppId = this.iqiyiAppId;

            String mobtechAppKey = this.mobtechAppKey;

            String mobtechAppSecret = this.mobtechAppSecret;

            boolean needInitOaid = this.needInitOaid;

            boolean specialHuaweiOaid = this.specialHuaweiOaid;

            // Both channel strings fall back to decoded defaults only when their setters never
            // ran.
            String yingyongbaoChannel = this.yingyongbaoChannelSet ? this.yingyongbaoChannel : SceneAdParams.defaultYingyongbaoChannel();

            String xiaomiChannel = this.xiaomiChannelSet ? this.xiaomiChannel : SceneAdParams.defaultXiaomiChannel();

            List<String> forbiddenOaidChannels = this.forbiddenOaidChannels;

            List<String> privacyDelayCallbackChannels = this.privacyDelayCallbackChannels;

            boolean needRequestIMEI = this.needRequestIMEI;

            boolean enableInnerTrack = this.enableInnerTrack;

            String mustangAppKey = this.mustangAppKey;

            String mustangSecurityKey = this.mustangSecurityKey;

            String oppoAppId = this.oppoAppId;

            String vivoAppId = this.vivoAppId;

            String splashSlogan = this.splashSlogan;

            // Gives true when the setter was not called.
            boolean enableInnerAttribution = this.enableInnerAttributionSet ? this.enableInnerAttribution : SceneAdParams.defaultEnableInnerAttribution();

            boolean enableLocationAttribution = this.enableLocationAttribution;

            boolean forceNatureUser = this.forceNatureUserSet ? this.forceNatureUser : SceneAdParams.defaultForceNatureUser();

            String wangMaiAppKey = this.wangMaiAppKey;

            String wangMaiApptoken = this.wangMaiApptoken;

            boolean useTTCustomImei = this.useTTCustomImeiSet ? this.useTTCustomImei : SceneAdParams.defaultUseTTCustomImei();

            String notificationContent = this.notificationContent;

            boolean canShowNotification = this.canShowNotificationSet ? this.canShowNotification : SceneAdParams.defaultCanShowNotification();

            String shuMengAppKey = this.shuMengAppKey;

            String shumeiAppId = this.shumeiAppId;

            String csjGameAppId = this.csjGameAppId;

            String csjGameMinimumAdId = this.csjGameMinimumAdId;

            RemoteViews notificationContentView = this.notificationContentView;

            boolean useLocalAndroid = this.useLocalAndroid;

            boolean canWriteLogFile = this.canWriteLogFileSet ? this.canWriteLogFile : SceneAdParams.defaultCanWriteLogFile();

            // Gives -1 when the setter was not called.
            int maxAdCacheMinute = this.maxAdCacheMinuteSet ? this.maxAdCacheMinute : SceneAdParams.defaultMaxAdCacheMinute();

            boolean supportGroupPackages = this.supportGroupPackagesSet ? this.supportGroupPackages : SceneAdParams.defaultSupportGroupPackages();

            boolean enableProductId = this.enableProductIdSet ? this.enableProductId : SceneAdParams.defaultEnableProductId();

            String listenUsageTimeActivityFullName = this.listenUsageTimeActivityFullName;

            boolean enableAidRiskManagement = this.enableAidRiskManagementSet ? this.enableAidRiskManagement : SceneAdParams.defaultEnableAidRiskManagement();

            int flags = this.flags;

            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass = this.thirdPartyStatisticsClass;

            Class<? extends IBeforeLogoutHint> beforeLogoutHint = this.beforeLogoutHint;

            CurrentStepHandle<String> currentStepHandle = this.currentStepHandle;

            AuditModeHandler<Boolean> auditModeHandler = this.auditModeHandler;

            ShumengInitListener shumengInitListener = this.shumengInitListener;

            ActionCallback privacyPolicyListener = this.privacyPolicyListener;

            Class<? extends Activity> mainActivityClass = this.mainActivityClass;

            Class<? extends Checker<Runnable>> launchPageChecker = this.launchPageChecker;

            PrejudgeRequester customAttributionController = this.customAttributionController;

            String companyName = this.companyName;

            String privacyCategory = this.privacyCategory;

            // Gives null when the setter was not called.
            LogConfigE[] logConfig = this.logConfigSet ? this.logConfig : SceneAdParams.defaultLogConfig();

            boolean enableAdClickStatisticsInstall = this.enableAdClickStatisticsInstall;

            int privacyMode = this.privacyModeSet ? this.privacyMode : SceneAdParams.defaultPrivacyMode();

            List<String> privacyActivityChannel = this.privacyActivityChannel;

            int privacyDialogStyle = this.privacyDialogStyleSet ? this.privacyDialogStyle : SceneAdParams.defaultPrivacyDialogStyle();

            ExtraRewardParamCreator extraRewardParamCreator = this.extraRewardParamCreator;

            boolean existsLoginModule = this.existsLoginModuleSet ? this.existsLoginModule : SceneAdParams.defaultExistsLoginModule();

            boolean enableMTrack = this.enableMTrackSet ? this.enableMTrack : SceneAdParams.defaultEnableMTrack();

            // A new map per build only when no map was supplied; a supplied map is shared, not
            // copied.
            Map<String, List<String>> mAppKeys = this.mAppKeysSet ? this.mAppKeys : SceneAdParams.defaultMAppKeys();

            // The argument order must match the constructor's parameter list exactly; many
            // neighbours are Strings, so the compiler does not catch a swap.
            SceneAdParams scenePublicParams = new SceneAdParams(netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId, ymNovelAppId, baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId, mercuryMediaKey, oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel, userIdentify, appName, appPackageName, appVersion, appVersionCode, appPversionCode, wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit, gotoLoginHandler, requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppId, tuiaAppKey, tuiaAppSecret, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey, kuaiShouAppWebKey, hongYiAppId, sigmobAppId, sigmobAppKey, adTalkAppKey, vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret, inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret, needInitOaid, specialHuaweiOaid, yingyongbaoChannel, xiaomiChannel, forbiddenOaidChannels, privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey, mustangSecurityKey, oppoAppId, vivoAppId, splashSlogan, enableInnerAttribution, enableLocationAttribution, forceNatureUser, wangMaiAppKey, wangMaiApptoken, useTTCustomImei, notificationContent, canShowNotification, shuMengAppKey, shumeiAppId, csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid, canWriteLogFile, maxAdCacheMinute, supportGroupPackages, enableProductId, listenUsageTimeActivityFullName, enableAidRiskManagement, flags, thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle, auditModeHandler, shumengInitListener, privacyPolicyListener, mainActivityClass, launchPageChecker, customAttributionController, companyName, privacyCategory, logConfig, enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel, privacyDialogStyle, extraRewardParamCreator, existsLoginModule, enableMTrack, mAppKeys);

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            // The returned object is independent of later setter calls on this builder, apart from
            // shared reference values.
            return scenePublicParams;
        }

        /**
         * Describes the builder's current state, not a built object. Values are appended in
         * declaration order through StringBuilderHelper, each with its own label argument.
         * Reference fields such as handlers and lists are appended directly, so null prints as
         * "null". All ID, key and secret fields are included in the text.
         */
        @Override
        public String toString() {
            // Local StringBuilder; its name shadows nothing in the Builder because the fields use
            // other names.
            StringBuilder builder = new StringBuilder();

            // Opening text comes from StringDecoder before the first field.
            builder.append(StringDecoder.decode(""));
            StringBuilderHelper.appendInt(builder,netMode, "");

            StringBuilderHelper.appendBoolean(builder,isDebug, "");

            StringBuilderHelper.appendValue(builder, xiaomiAppId, "");

            StringBuilderHelper.appendValue(builder, gdtAppId, "");

            StringBuilderHelper.appendValue(builder, csjAppId, "");

            StringBuilderHelper.appendValue(builder, csjMediationAppId, "");

            StringBuilderHelper.appendValue(builder, ymNovelAppId, "");

            StringBuilderHelper.appendValue(builder, baiduAppId, "");

            StringBuilderHelper.appendValue(builder, uMiAppId, "");

            StringBuilderHelper.appendValue(builder, uMiAppSecret, "");

            StringBuilderHelper.appendValue(builder, dianjoyAppId, "");

            StringBuilderHelper.appendValue(builder, mercuryMediaId, "");

            StringBuilderHelper.appendValue(builder, mercuryMediaKey, "");

            StringBuilderHelper.appendValue(builder, oneWayAppId, "ARNHRlBfUgg=");

            StringBuilderHelper.appendValue(builder, prdid, "");

            StringBuilderHelper.appendValue(builder, policyPageUrl, "");

            StringBuilderHelper.appendValue(builder, agreementPageUrl, "ARNUXFVYWFBYBA==");

            StringBuilderHelper.appendValue(builder, channel, "");

            StringBuilderHelper.appendValue(builder, activityChannel, "");

            StringBuilderHelper.appendValue(builder, userIdentify, "");

            StringBuilderHelper.appendValue(builder, appName, "");

            StringBuilderHelper.appendValue(builder, appPackageName, "");

            StringBuilderHelper.appendValue(builder, appVersion, "");

            StringBuilderHelper.appendInt(builder,appVersionCode, "");

            StringBuilderHelper.appendInt(builder,appPversionCode, "ARNATHVGRnxQBA==");

            StringBuilderHelper.appendValue(builder, wxAppId, "");

            StringBuilderHelper.appendValue(builder, wxSecret, "");

            StringBuilderHelper.appendValue(builder, bQGameAppid, "");

            StringBuilderHelper.appendValue(builder, bQGameAppHost, "");

            StringBuilderHelper.appendValue(builder, rewardUnit, "");

            // StringBuilder.append(Object) calls toString() on the handler, or writes "null"; a
            // separator from StringDecoder follows each such value.
            builder.append(this.gotoLoginHandler); builder.append(StringDecoder.decode(""));

            builder.append(this.requestHeaderHandler); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendValue(builder, mobvistaAppId, "");

            StringBuilderHelper.appendValue(builder, mobvistaAppKey, "");

            StringBuilderHelper.appendValue(builder, bingomobiAppId, "");

            StringBuilderHelper.appendValue(builder, tuiaAppId, "");

            StringBuilderHelper.appendValue(builder, tuiaAppKey, "");

            StringBuilderHelper.appendValue(builder, tuiaAppSecret, "");

            StringBuilderHelper.appendValue(builder, tongWanAppKey, "");

            StringBuilderHelper.appendValue(builder, kuaiShouAppId, "");

            StringBuilderHelper.appendValue(builder, kuaiShouAppKey, "");

            StringBuilderHelper.appendValue(builder, kuaiShouAppWebKey, "");

            StringBuilderHelper.appendValue(builder, hongYiAppId, "");

            StringBuilderHelper.appendValue(builder, sigmobAppId, "");

            StringBuilderHelper.appendValue(builder, sigmobAppKey, "");

            StringBuilderHelper.appendValue(builder, adTalkAppKey, "");

            StringBuilderHelper.appendValue(builder, vloveplayerAppId, "");

            StringBuilderHelper.appendValue(builder, vloveplayerApiKey, "");

            StringBuilderHelper.appendValue(builder, kleinAppId, "");

            StringBuilderHelper.appendValue(builder, plbAppKey, "ARNCWXVGRn5RQBA=");

            StringBuilderHelper.appendValue(builder, umAppKey, "");

            StringBuilderHelper.appendValue(builder, umAppSecret, "");

            StringBuilderHelper.appendValue(builder, inmobiAppId, "");

            StringBuilderHelper.appendValue(builder, iqiyiAppId, "");

            StringBuilderHelper.appendValue(builder, mobtechAppKey, "");

            StringBuilderHelper.appendValue(builder, mobtechAppSecret, "");

            StringBuilderHelper.appendBoolean(builder,needInitOaid, "");

            StringBuilderHelper.appendBoolean(builder,specialHuaweiOaid, "");

            StringBuilderHelper.appendValue(builder, yingyongbaoChannel, "");

            StringBuilderHelper.appendValue(builder, xiaomiChannel, "");

            // Lists print in their own toString() form, for example [a, b].
            builder.append(this.forbiddenOaidChannels); builder.append(StringDecoder.decode(""));

            builder.append(this.privacyDelayCallbackChannels); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendBoolean(builder,needRequestIMEI, "");

            StringBuilderHelper.appendBoolean(builder,enableInnerTrack, "");

            StringBuilderHelper.appendValue(builder, mustangAppKey, "");

            StringBuilderHelper.appendValue(builder, mustangSecurityKey, "");

            StringBuilderHelper.appendValue(builder, oppoAppId, "");

            StringBuilderHelper.appendValue(builder, vivoAppId, "");

            StringBuilderHelper.appendValue(builder, splashSlogan, "");

            StringBuilderHelper.appendBoolean(builder,enableInnerAttribution, "");

            StringBuilderHelper.appendBoolean(builder,enableLocationAttribution, "");

            StringBuilderHelper.appendBoolean(builder,forceNatureUser, "");

            StringBuilderHelper.appendValue(builder, wangMaiAppKey, "");

            StringBuilderHelper.appendValue(builder, wangMaiApptoken, "");

            StringBuilderHelper.appendBoolean(builder,useTTCustomImei, "");

            StringBuilderHelper.appendValue(builder, notificationContent, "");

            StringBuilderHelper.appendBoolean(builder,canShowNotification, "");

            StringBuilderHelper.appendValue(builder, shuMengAppKey, "");

            StringBuilderHelper.appendValue(builder, shumeiAppId, "");

            StringBuilderHelper.appendValue(builder, csjGameAppId, "");

            StringBuilderHelper.appendValue(builder, csjGameMinimumAdId, "");

            builder.append(this.notificationContentView); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendBoolean(builder,useLocalAndroid, "");

            StringBuilderHelper.appendBoolean(builder,canWriteLogFile, "");

            StringBuilderHelper.appendInt(builder,maxAdCacheMinute, "");

            StringBuilderHelper.appendBoolean(builder,supportGroupPackages, "");

            StringBuilderHelper.appendBoolean(builder,enableProductId, "");

            StringBuilderHelper.appendValue(builder, listenUsageTimeActivityFullName, "");

            StringBuilderHelper.appendBoolean(builder,enableAidRiskManagement, "ARNRWFVRRQg=");

            StringBuilderHelper.appendInt(builder,flags, "");

            builder.append(this.thirdPartyStatisticsClass); builder.append(StringDecoder.decode(""));

            builder.append(this.beforeLogoutHint); builder.append(StringDecoder.decode(""));

            builder.append(this.currentStepHandle); builder.append(StringDecoder.decode(""));

            builder.append(this.auditModeHandler); builder.append(StringDecoder.decode(""));

            builder.append(this.shumengInitListener); builder.append(StringDecoder.decode(""));

            builder.append(this.privacyPolicyListener); builder.append(StringDecoder.decode(""));

            builder.append(this.mainActivityClass); builder.append(StringDecoder.decode(""));

            builder.append(this.launchPageChecker); builder.append(StringDecoder.decode(""));

            builder.append(this.customAttributionController); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendValue(builder, companyName, "");

            StringBuilderHelper.appendValue(builder, privacyCategory, "");

            // Arrays.deepToString gives the array's elements in brackets, and "null" when
            // logConfig is null, so an unset config does not throw here.
            StringBuilderHelper.appendValue(builder, Arrays.deepToString(logConfig), "");

            StringBuilderHelper.appendBoolean(builder,enableAdClickStatisticsInstall, "");

            StringBuilderHelper.appendInt(builder,privacyMode, "");

            builder.append(this.privacyActivityChannel); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendInt(builder,privacyDialogStyle, "");

            builder.append(this.extraRewardParamCreator); builder.append(StringDecoder.decode(""));

            StringBuilderHelper.appendBoolean(builder,existsLoginModule, "");

            StringBuilderHelper.appendBoolean(builder,enableMTrack, "");

            // The key map prints with HashMap's toString, so entry order is not fixed.
            builder.append(this.mAppKeys); builder.append(StringDecoder.decode(""));

            // Gives the accumulated text; the builder itself is unchanged.
            return builder.toString();
        }
    }
}
