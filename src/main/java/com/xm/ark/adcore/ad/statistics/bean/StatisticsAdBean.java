/*
 * Holds one ad statistics record as a mutable bean that extends StatisticsAdBaseBean and collects
 * ids, strategy data, ECPM values, SDK and app details and timestamps, all read back through
 * getters. makeCommonStatisticsAdBean seeds a new bean from a PositionConfigBean, and callers then
 * fill in the remaining fields with setters. The get...Take methods turn the stored timestamps
 * into durations, and some of them compare against SystemClock.uptimeMillis(), so those stamps
 * must come from that clock. The isOpenShare flag is gated by AdConfigManager both when the bean
 * is built and in its setter. equals and hashCode combine the superclass result with this class's
 * fields, while toString prints only the getters declared here.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上报数据实体类
 */
@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {

    /**
     * Cache event codes 1, 2 and 3; the values must stay distinct if callers tell events apart by
     * comparing ints.
     */
    public static final int CACHE_EVENT_EXPIRED = 1;
    public static final int CACHE_EVENT_HAD_SHOW = 2;
    public static final int CACHE_EVENT_REMOVE = 3;
    /**
     * Fill type codes 0 to 3, declared out of numeric order; setFillType accepts any int, so
     * nothing here limits fillType to these four values, and a new bean starts at 0, the value of
     * FILL_TYPE_NORMAL.
     */
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    /**
     * Limit type codes 1 to 4 for limitType; setLimitType does no range check, and a new bean's
     * limitType is 0, which matches none of these constants.
     */
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_CODE_BIT = 4;
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_SOURCE = 3;
    /**
     * Marker value -1. Several fields here start at the same number: the cache, current, ad-pool
     * and winning ad-pool ECPM values, stratifyBestWaiting and targetAdWorkerHashCode.
     */
    public static final int NOT_SET = -1;
    /**
     * Preload type codes 0 to 4 for preloadType; because the field defaults to 0, a bean whose
     * type was never set reads the same as PRELOAD_TYPE_REAL_TIME_REQUEST.
     */
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;

    /**
     * Strategy source labels, decoded through StringDecoder once during class initialization; as
     * static final fields they are fixed for the life of the class, and an exception thrown by
     * decode here would make class initialization fail.
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");

    public static final String STG_FROM_CACHE = StringDecoder.decode("");

    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");

    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");

    /**
     * Labels meant for adFromId; setAdFromId stores any string it is given, so these values are
     * not enforced, and comparing against them should use equals.
     */
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");

    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * 预缓存广告位ID
     */
    private String cachePlacementId;

    /**
     * 预缓存广告源ID
     */
    private String cacheSourceId;

    /**
     * 预缓存广告源优先级
     */
    private String cachePlacementPriority;

    /**
     * 预缓存广告ECPM
     */
    private double cachePlacementEcpm = -1;

    /**
     * 当前广告位ID
     */
    private String currentPlacementId;

    /**
     * 当前广告源ID
     */
    private String currentSourceId;

    /**
     * 当前广告源优先级
     */
    private String currentPlacementPriority;

    /**
     * 当前广告ECPM
     */
    private double currentPlacementEcpm = -1;

    /**
     * 广告池缓存广告ECPM
     */
    private double adPoolCachePlacementEcpm = -1;

    /**
     * 广告池获取的最终广告ECPM
     */
    private double winAdPoolCachePlacementEcpm = -1;

    /**
     * 广告类型（广告源类型）
     */
    private int adType;

    /**
     * 广告样式
     */
    private String adStyle;

    /**
     * 广告样式名称
     */
    private String adStyleName;

    /**
     * 广告样式模式
     */
    private String adMode;

    /**
     * 是否使用算法预测策略
     */
    private boolean isPredict;

    /**
     * 优先级
     */
    private String priority;

    /**
     * 广告商
     */
    private String advertiser;

    /**
     * 广告名称
     */
    private String adTitle;

    /**
     * 广告描述
     */
    private String adDesc;

    /**
     * 广告图标
     */
    private String adIcon;

    /**
     * 广告图
     */
    private String adImage;

    /**
     * 权重
     */
    private int weight;

    /**
     * 广告ECPM
     */
    private double adEcpm;

    /**
     * 开始请求时间
     */
    private long startRequestTime;

    /**
     * 结束请求时间
     */
    private long finishRequestTime;

    /**
     * S2S请求价格的时间点
     */
    private long s2sRequestPriceTime;

    /**
     * S2S请求物料的起始时间点
     */
    private long s2sStartRequestMaterialTime;

    /**
     * S2S请求物料的结束时间点
     */
    private long s2sRequestMaterialTime;

    /**
     * 开始展示时间
     */
    private long startShowTime;

    /**
     * 进入广告容器（请求前）的时间戳
     */
    private Long beforeShowTime;

    /**
     * 广告SDK版本名称
     */
    private String adSdkVersionName;

    /**
     * 广告SDK版本号
     */
    private int adSdkVersionCode;

    /**
     * Nullable Double, unlike the primitive ECPM fields: it stays null until setPromotionPrdEcpm
     * is called, equals and hashCode treat null as its own state, and toString prints it as null.
     */
    private Double promotionPrdEcpm;

    /**
     * 广告提供商ID
     */
    private String aderIds;

    /**
     * 广告来源（AD_FROM_REQUEST / AD_FROM_CACHE）
     */
    private String adFromId;

    /**
     * 广告应用名称
     */
    private String adAppName;

    /**
     * 广告应用开发者名称
     */
    private String adAppDeveloperName;

    /**
     * 广告应用包名
     */
    private String adAppPackageName;

    /**
     * 反射异常的广告类名
     */
    private String adReflectionAbnormalClassName;

    /**
     * makeCommonStatisticsAdBean does not copy this from the position config; only setProjectId
     * fills it.
     */
    private String projectId;

    /**
     * 填充的广告数量
     */
    private int fillCount;

    /**
     * 广告池广告位ID
     */
    private String adpoolAdposId;

    /**
     * 获得预缓存时间差
     */
    private long cacheTake;

    /**
     * 流量拆分分层最优广告的等待时间
     */
    private long stratifyBestWaiting = -1;

    /**
     * 关联CSJ请求ID，已废弃
     */
    @Deprecated
    private String csjRequestId;

    /**
     * 广告位请求ID
     */
    private String placementRequestId;

    /**
     * 今日展示次数
     */
    private int todayImpTimes;

    /**
     * 累计展示次数
     */
    private int totalImpTimes;

    /**
     * 展示顺序
     */
    private int impressionOrder;

    /**
     * 策略ID
     */
    private String stgId;

    /**
     * 策略名称
     */
    private String stgName;

    /**
     * 策略类型
     */
    private String stgType;

    /**
     * 流量分组ID
     */
    private String crowdId;

    /**
     * 流量分组的广告源模块ID
     */
    private String adModule;

    /**
     * 流量分组的广告源模块名称
     */
    private String adModuleName;

    /**
     * Plain counter that starts at 0; makeCommonStatisticsAdBean leaves it untouched.
     */
    private int unitRequestNum;

    /**
     * Defaults to false; equals and hashCode include it, and hashCode folds it in as 79 or 97.
     */
    private boolean isSubPackage;

    /**
     * 是否上报广告源请求
     */
    private boolean isSourceRequestUpload;

    /**
     * 目标AdWorker的hashCode
     */
    private int targetAdWorkerHashCode = -1;

    /**
     * Defaults to false until setInstall is called.
     */
    private boolean isInstall;

    /**
     * 填充类型，0表示普通填充，1表示预缓存(vAdPos)
     */
    private int fillType;

    /**
     * 广告配置加载结果码
     */
    private int configResultCode;

    /**
     * 广告配置加载结果信息
     */
    private String configResultMessage;

    /**
     * Free-form label with no validation; equals, hashCode and toString include it like the other
     * strings.
     */
    private String impressionType;

    private String unitRequestType;

    /**
     * 广告源ID
     */
    private String sourceId;

    /**
     * 广告位ID
     */
    private String placementId;

    /**
     * mediation and mediationId are independent strings; nothing here keeps them consistent with
     * each other.
     */
    private String mediation;

    private String mediationId;

    /**
     * 限制类型，取值见 LIMIT_* 常量
     */
    private int limitType;

    /**
     * limitStg, limitPlatform and limitAdId go with limitType; none of them is filled by
     * makeCommonStatisticsAdBean.
     */
    private String limitStg;

    /**
     * Held by reference: setLimitPlatform stores the caller's list and getLimitPlatform returns
     * that same object, so later changes to the list show up in this bean, in equals and in
     * hashCode.
     */
    private List<String> limitPlatform;

    /**
     * Same sharing as limitPlatform: the list passed to setLimitAdId is stored as is and not
     * copied.
     */
    private List<String> limitAdId;

    /**
     * 源头会话ID
     */
    private String sourceSessionId;

    /**
     * The m prefix carries into the accessor names getMSessionId and setMSessionId.
     */
    private String mSessionId;

    /**
     * Three-state flags: null means never set, and equals and hashCode keep that apart from
     * Boolean.FALSE.
     */
    private Boolean isShowWithView;
    private Boolean isCilckSame;
    private Boolean isSameResource;
    /**
     * 兜底填充广告位id
     */
    private String fillAdpos;
    /**
     * 广告展示时缓存池的字符串
     */
    private String cachePoolStrWhenAdShow;

    /**
     * 扩展上报字段
     */
    private JSONObject eventDataJsonObject;

    /**
     * 广告真实的ecpm
     */
    private double adEcpmReveal;

    /**
     * 预加载类型，取值见 PRELOAD_TYPE_* 常量
     */
    private int preloadType;

    /**
     * 是否开启了共享矩阵
     */
    private boolean isOpenShare = AdConfigManager.isOpenShareEnabled();

    // 竞价加入的上报参数
    private String predictEcpm;

    /**
     * Copied straight from the position config by makeCommonStatisticsAdBean, next to the
     * flattened predictEcpm string.
     */
    private String predictId;

    /**
     * 是否开放共享矩阵
     *
     * @return bool
     */
    public boolean isOpenShare() {
        // Returns the value taken from AdConfigManager.isOpenShareEnabled() when the bean was
        // built, unless setOpenShare has run since; the config is not read again here, so a later
        // config change does not show up until setOpenShare is called.
        return isOpenShare;
    }

    public boolean isPredict() {
        return isPredict;
    }

    /**
     * makeCommonStatisticsAdBean fills this from the config's isAlgStrategy flag.
     */
    public void setPredict(boolean predict) {
        isPredict = predict;
    }

    /**
     * Returns null only while setPredictEcpm has never been called; once it has run the field is a
     * string, empty when the map was null or had no entries.
     */
    public String getPredictEcpm() {
        return predictEcpm;
    }

    /**
     * Flattens the map into one string: for each entry it appends the key, a separator, the value
     * and a second separator, both separators taken from StringDecoder. For two entries the result
     * is key1, separator, value1, separator, key2, separator, value2, separator, so a trailing
     * separator always remains. Entry order follows the map's own iteration order, so the same
     * contents can produce different strings in different map types.
     */
    public void setPredictEcpm(Map<String, Double> predictEcpmMap) {
        StringBuilder stringBuilder = new StringBuilder();
        if (predictEcpmMap != null) {
            // A plain read-only walk over entrySet; nothing is removed, so the caller's map is
            // left unchanged.
            for (Iterator<Map.Entry<String, Double>> it = predictEcpmMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Double> item = it.next();
                // StringBuilder.append of a null Double writes the text null, so a missing value
                // still yields a key, separator, null and separator in the output.
                stringBuilder.append(item.getKey()).append(StringDecoder.decode("")).append(item.getValue()).append(StringDecoder.decode(""));
            }
        }

        // Always assigns a non-null string, which replaces any earlier value rather than adding to
        // it.
        this.predictEcpm = stringBuilder.toString();
    }

    public String getPredictId() {
        return predictId;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public Boolean getIsShowWithView() {
        return isShowWithView;
    }

    public void setIsShowWithView(Boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    public Boolean getIsCilckSame() {
        return isCilckSame;
    }

    public void setIsCilckSame(Boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    public Boolean getIsSameResource() {
        return isSameResource;
    }

    public void setIsSameResource(Boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    public int getPreloadType() {
        return preloadType;
    }

    /**
     * No range check: any int is stored, including values outside the PRELOAD_TYPE_* codes.
     */
    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    /**
     * 配置未开启共享时始终为false，否则使用传入的值
     */
    public void setOpenShare(boolean openShareEnabled) {
        // The config is checked on every call, so true is kept only if sharing is enabled at that
        // moment; with sharing disabled, setOpenShare(true) still stores false, while
        // setOpenShare(false) always stores false.
        if (!AdConfigManager.isOpenShareEnabled()) {
            this.isOpenShare = false;
        } else {
            this.isOpenShare = openShareEnabled;
        }
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    /**
     * Stored as given and only read back through the getter, equals, hashCode and toString.
     */
    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    /**
     * Read by getTrueEcpm as the fallback when adEcpm is exactly zero.
     */
    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public int getFillType() {
        return fillType;
    }

    /**
     * No validation; values other than the FILL_TYPE_* constants are stored too.
     */
    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getStgType() {
        return stgType;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAderIds() {
        return aderIds;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    /**
     * Zero until setStartShowTime is called; the take methods treat zero or below as not set.
     */
    public long getStartShowTime() {
        return startShowTime;
    }

    /**
     * Must be a SystemClock.uptimeMillis() value, because getAdClickTake, getAdRewardTake,
     * getAdRewardCloseTake and getAdCloseTake subtract it from the current uptime.
     * getAdImpressingTake and getAdImpressionTake subtract beforeShowTime and finishRequestTime
     * from it, so those stamps need the same clock.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public long getS2sRequestPriceTime() {
        return s2sRequestPriceTime;
    }

    /**
     * getS2SRequestPriceTake measures this against startRequestTime, so both must come from the
     * same clock.
     */
    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public long getS2sRequestMaterialTime() {
        return s2sRequestMaterialTime;
    }

    /**
     * End stamp of the material pair; getS2SRequestMaterialTake subtracts
     * s2sStartRequestMaterialTime from it.
     */
    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return s2sStartRequestMaterialTime;
    }

    /**
     * Start stamp of the material pair; until it is positive, getS2SRequestMaterialTake returns 0
     * whatever the end stamp holds.
     */
    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public String getAdModule() {
        return adModule;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    /**
     * Still read by equals, hashCode and toString, so a value set here still affects equality and
     * printing.
     */
    @Deprecated
    public String getCsjRequestId() {
        return csjRequestId;
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    /**
     * Starts at -1, not 0, so -1 means nothing has been set unless a caller passed -1 itself.
     */
    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public String getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    /**
     * Starts at -1; hashCode folds the long as its high 32 bits XOR its low bits, so -1L
     * contributes -1 XOR -1 = 0... cast gives 0.
     */
    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    /**
     * Returns a boxed Long that is null until setBeforeShowTime runs, so callers that unbox it
     * must check for null first, as getAdImpressingTake does.
     */
    public Long getBeforeShowTime() {
        return beforeShowTime;
    }

    /**
     * The parameter is a primitive long that is autoboxed, so once set the field can never return
     * to null through this setter.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    /**
     * Starts at -1, like the other cache and pool ECPM fields, until a value is set.
     */
    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    /**
     * Stored as given; no take method here derives or checks it.
     */
    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    /**
     * Starts at -1; equals compares it with Double.compare and hashCode uses its bit pattern.
     */
    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    /**
     * Starts at -1, kept apart from adPoolCachePlacementEcpm.
     */
    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public int getShowLimit() {
        return showLimit;
    }

    /**
     * makeCommonStatisticsAdBean overwrites the default 0 with the config's show limit.
     */
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Declared below its accessors, which Java allows; the initializer still runs right after the
     * superclass constructor and before any getter can be called on the new bean.
     */
    private int showLimit = 0;

    /**
     * Defaults to Integer.MAX_VALUE until setEcpmLimit or makeCommonStatisticsAdBean replaces it;
     * hashCode adds it as an int, and overflow there just wraps.
     */
    private int ecpmLimit = Integer.MAX_VALUE;

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * Returns the milliseconds from startShowTime to now on the uptime clock. Example:
     * startShowTime 10000 and uptimeMillis 12500 give 2500. The value grows with each call, so it
     * has to be read at the moment being measured.
     */
    public long getAdClickTake() {
        // Without this guard, an unset show time of 0 would produce the whole device uptime as the
        // duration.
        if (startShowTime <= 0) {
            return 0L;
        }
        // Math.max clamps to 0 when startShowTime is later than the current uptime, for example a
        // stamp taken from another clock.
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same calculation as getAdClickTake; the result depends only on when it is called, so calling
     * it at reward time gives the time from show to reward.
     */
    public long getAdRewardTake() {
        if (startShowTime <= 0) {
            return 0L;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Identical in form to the other show-based takes, measured from startShowTime to the moment
     * of the call.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0L;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same as the other show-based takes; with startShowTime unset it returns 0, not the uptime.
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) {
            return 0L;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Time from beforeShowTime to startShowTime, with both stored earlier and no read of the
     * current clock. Example: 5000 and 5300 give 300; if either stamp is missing or not positive,
     * the result stays 0.
     */
    public long getAdImpressingTake() {
        long showTakes = 0;
        // The null check has to come first, because beforeShowTime > 0 unboxes the Long and would
        // throw NullPointerException on null.
        if (beforeShowTime != null && beforeShowTime > 0 && startShowTime > 0) {
            showTakes = Math.max(0, startShowTime - beforeShowTime);
        }
        return showTakes;
    }

    /**
     * Only finishRequestTime is checked: if startShowTime is still 0, the difference is negative
     * and Math.max turns it into 0. Example: finish 8000 and show 8600 give 600.
     */
    public long getAdImpressionTake() {
        if (finishRequestTime <= 0) {
            return 0L;
        }
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * Example: start 2000 and finish 2450 give 450. Before finishRequestTime is set, 0 minus start
     * is negative, so the result clamps to 0 instead of going negative.
     */
    public long getAdRequestTake() {
        if (startRequestTime <= 0) {
            return 0L;
        }
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Measured from startRequestTime, not from an S2S start stamp. If s2sRequestPriceTime is still
     * 0, the result clamps to 0; example: start 2000 and price stamp 2120 give 120.
     */
    public long getS2SRequestPriceTake() {
        if (startRequestTime <= 0) {
            return 0L;
        }
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    /**
     * Guarded by its own start stamp; example: start 3000 and end 3400 give 400, and an end that
     * is unset or earlier gives 0.
     */
    public long getS2SRequestMaterialTake() {
        if (s2sStartRequestMaterialTime <= 0) {
            return 0L;
        }
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * Reference point for both getAdRequestTake and getS2SRequestPriceTake, so finishRequestTime
     * and s2sRequestPriceTime must use the same clock.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }


    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    /**
     * Read by getAdRequestTake as the end point and by getAdImpressionTake as the start point, so
     * it ties the request and show timings together.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public boolean isUseLocalStg() {
        return isUseLocalStg;
    }

    /**
     * makeCommonStatisticsAdBean fills this from the config's isCache flag, so the two classes use
     * different names for the same value.
     */
    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    /**
     * 是否使用本地缓存的策略
     */
    private boolean isUseLocalStg;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    /**
     * Uses adEcpm unless it is exactly zero, and then falls back to adEcpmReveal. Example: adEcpm
     * 0 and reveal 12.5 give 12.5; adEcpm 3.2 gives 3.2 whatever reveal holds. A negative adEcpm,
     * or -0.0 (which compares equal to 0), is handled by the same test: the negative value is
     * returned and -0.0 falls back.
     */
    public double getTrueEcpm() {
        double trueEcpm = getAdEcpm();
        if (trueEcpm == 0) {
            trueEcpm = getAdEcpmReveal();
        }
        return trueEcpm;
    }

    /**
     * adEcpm has no -1 default like the placement ECPM fields, so an unset value is 0 and
     * getTrueEcpm falls back to adEcpmReveal.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdFromId() {
        return adFromId;
    }

    /**
     * Accepts any string; AD_FROM_REQUEST and AD_FROM_CACHE are the labels declared for this
     * field.
     */
    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public boolean isSubPackage() {
        return isSubPackage;
    }

    public void setSubPackage(boolean subPackage) {
        isSubPackage = subPackage;
    }

    public boolean isSourceRequestUpload() {
        return isSourceRequestUpload;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        isSourceRequestUpload = sourceRequestUpload;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    /**
     * Starts at -1; hashCode adds it directly as an int.
     */
    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    public int getLimitType() {
        return limitType;
    }

    /**
     * No check against the LIMIT_* codes; any int is stored.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    /**
     * Accessor names keep the field's m prefix as getMSessionId and setMSessionId.
     */
    public String getMSessionId() {
        return mSessionId;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    /**
     * Stores the caller's JSONObject by reference, so later changes to it show up in toString and
     * in JSONObject's own equals and hashCode as used here.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    /**
     * 根据广告位配置生成通用的上报数据
     *
     * @param from 广告位配置
     *
     * @return 上报数据
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean from) {
        // from must not be null: the first getter call on it would throw NullPointerException. The
        // new bean's constructor has already set the defaults, including isOpenShare from
        // AdConfigManager.
        StatisticsAdBean bean = new StatisticsAdBean();
        // These position setters belong to the base class; they fill the position fields before
        // the strategy fields below.
        bean.setAdPosDbId(from.getCpAdPosId());
        bean.setvAdPosId(from.getVAdPosId());
        bean.setvAdPosName(from.getVadPosName());
        bean.setAdPosName(from.getAdPosName());
        bean.setAdPositionType(from.getAdPositionType());
        bean.setAdPositionTypeName(from.getAdPositionTypeName());
        bean.setStgId(from.getStgId());
        bean.setStgName(from.getStgName());
        bean.setCrowdId(from.getCrowdId());
        bean.setAdModule(from.getModuleId());
        bean.setAdModuleName(from.getModuleName());
        // Both limits overwrite the defaults Integer.MAX_VALUE and 0 with the config's values.
        bean.setEcpmLimit(from.getEcpmLimit());
        bean.setShowLimit(from.getShowLimit());
        // The names differ between the classes: the config's isCache becomes isUseLocalStg, and
        // isAlgStrategy becomes isPredict.
        bean.setUseLocalStg(from.isCache());
        bean.setPredict(from.isAlgStrategy());
        // Goes through setPredictEcpm, so the config's map is flattened into a string here; a null
        // map gives an empty string, not null.
        bean.setPredictEcpm(from.getPredictEcpmMap());
        bean.setPredictId(from.getPredictId());
        // Fields not copied above, such as timings, ids and isOpenShare, keep their defaults for
        // the caller to fill in.
        return bean;
    }

    public StatisticsAdBean() {
        // Field initializers, such as the -1 ECPM defaults, ecpmLimit and the AdConfigManager read
        // for isOpenShare, run right after this super call returns.
        super();
    }


    /**
     * Field-by-field equality in the canEqual pattern: an instanceof check, then
     * other.canEqual(this), then super.equals for the base fields, then this class's primitives,
     * then its object fields with null-safe comparison.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse comparison with a plain StatisticsAdBean.
        if (!other.canEqual((Object) this)) return false;
        // Base-class fields must match before any field declared here is compared.
        if (!super.equals(o)) return false;
        // The cheap primitive comparisons run first, so mismatches are found before any string or
        // list comparison.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values that hashCode uses.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) return false;
        if (this.getS2sStartRequestMaterialTime() != other.getS2sStartRequestMaterialTime())
            return false;
        if (this.getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(
                this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(),
                other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(),
                other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        if (this.getPreloadType() != other.getPreloadType()) return false;
        // isOpenShare is compared too, so two beans with the same data built under different
        // sharing config can be unequal.
        if (this.isOpenShare() != other.isOpenShare()) return false;
        if (this.isPredict() != other.isPredict()) return false;
        // Each object field follows the same rule: two nulls are equal, one null is unequal,
        // otherwise the value's own equals decides.
        final java.lang.Object this$beforeShowTime = this.getBeforeShowTime();
        final java.lang.Object other$beforeShowTime = other.getBeforeShowTime();
        if (this$beforeShowTime == null ? other$beforeShowTime != null :
                !this$beforeShowTime.equals(other$beforeShowTime))
            return false;
        final java.lang.Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final java.lang.Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null :
                !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final java.lang.Object this$isShowWithView = this.getIsShowWithView();
        final java.lang.Object other$isShowWithView = other.getIsShowWithView();
        if (this$isShowWithView == null ? other$isShowWithView != null :
                !this$isShowWithView.equals(other$isShowWithView))
            return false;
        final java.lang.Object this$isCilckSame = this.getIsCilckSame();
        final java.lang.Object other$isCilckSame = other.getIsCilckSame();
        if (this$isCilckSame == null ? other$isCilckSame != null :
                !this$isCilckSame.equals(other$isCilckSame))
            return false;
        final java.lang.Object this$isSameResource = this.getIsSameResource();
        final java.lang.Object other$isSameResource = other.getIsSameResource();
        if (this$isSameResource == null ? other$isSameResource != null :
                !this$isSameResource.equals(other$isSameResource))
            return false;
        final java.lang.Object this$stgType = this.getStgType();
        final java.lang.Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null :
                !this$stgType.equals(other$stgType))
            return false;
        final java.lang.Object this$stgId = this.getStgId();
        final java.lang.Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null :
                !this$stgId.equals(other$stgId))
            return false;
        final java.lang.Object this$stgName = this.getStgName();
        final java.lang.Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null :
                !this$stgName.equals(other$stgName))
            return false;
        final java.lang.Object this$crowdId = this.getCrowdId();
        final java.lang.Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null :
                !this$crowdId.equals(other$crowdId))
            return false;
        final java.lang.Object this$adModule = this.getAdModule();
        final java.lang.Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null :
                !this$adModule.equals(other$adModule))
            return false;
        final java.lang.Object this$adModuleName = this.getAdModuleName();
        final java.lang.Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null :
                !this$adModuleName.equals(other$adModuleName))
            return false;
        final java.lang.Object this$configResultMessage = this.getConfigResultMessage();
        final java.lang.Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null :
                !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final java.lang.Object this$impressionType = this.getImpressionType();
        final java.lang.Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null :
                !this$impressionType.equals(other$impressionType))
            return false;
        final java.lang.Object this$unitRequestType = this.getUnitRequestType();
        final java.lang.Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null :
                !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final java.lang.Object this$sourceId = this.getSourceId();
        final java.lang.Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null :
                !this$sourceId.equals(other$sourceId))
            return false;
        final java.lang.Object this$placementId = this.getPlacementId();
        final java.lang.Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null :
                !this$placementId.equals(other$placementId))
            return false;
        final java.lang.Object this$mediation = this.getMediation();
        final java.lang.Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null :
                !this$mediation.equals(other$mediation))
            return false;
        final java.lang.Object this$mediationId = this.getMediationId();
        final java.lang.Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null :
                !this$mediationId.equals(other$mediationId))
            return false;
        final java.lang.Object this$adStyle = this.getAdStyle();
        final java.lang.Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null :
                !this$adStyle.equals(other$adStyle))
            return false;
        final java.lang.Object this$adStyleName = this.getAdStyleName();
        final java.lang.Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null :
                !this$adStyleName.equals(other$adStyleName))
            return false;
        final java.lang.Object this$adMode = this.getAdMode();
        final java.lang.Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null :
                !this$adMode.equals(other$adMode))
            return false;
        final java.lang.Object this$priority = this.getPriority();
        final java.lang.Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null :
                !this$priority.equals(other$priority))
            return false;
        final java.lang.Object this$advertiser = this.getAdvertiser();
        final java.lang.Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null :
                !this$advertiser.equals(other$advertiser))
            return false;
        final java.lang.Object this$adTitle = this.getAdTitle();
        final java.lang.Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null :
                !this$adTitle.equals(other$adTitle))
            return false;
        final java.lang.Object this$adDesc = this.getAdDesc();
        final java.lang.Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null :
                !this$adDesc.equals(other$adDesc))
            return false;
        final java.lang.Object this$adIcon = this.getAdIcon();
        final java.lang.Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null :
                !this$adIcon.equals(other$adIcon))
            return false;
        final java.lang.Object this$adImage = this.getAdImage();
        final java.lang.Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null :
                !this$adImage.equals(other$adImage))
            return false;
        final java.lang.Object this$cachePlacementId = this.getCachePlacementId();
        final java.lang.Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null :
                !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final java.lang.Object this$cacheSourceId = this.getCacheSourceId();
        final java.lang.Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null :
                !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final java.lang.Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final java.lang.Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null :
                !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final java.lang.Object this$currentPlacementId = this.getCurrentPlacementId();
        final java.lang.Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null :
                !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final java.lang.Object this$currentSourceId = this.getCurrentSourceId();
        final java.lang.Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null :
                !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final java.lang.Object this$currentPlacementPriority =
                this.getCurrentPlacementPriority();
        final java.lang.Object other$currentPlacementPriority =
                other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null :
                !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final java.lang.Object this$adpoolAdposId = this.getAdpoolAdposId();
        final java.lang.Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null :
                !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final java.lang.Object this$adSdkVersionName = this.getAdSdkVersionName();
        final java.lang.Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null :
                !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final java.lang.Object this$aderIds = this.getAderIds();
        final java.lang.Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null :
                !this$aderIds.equals(other$aderIds))
            return false;
        final java.lang.Object this$adFromId = this.getAdFromId();
        final java.lang.Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null :
                !this$adFromId.equals(other$adFromId))
            return false;
        final java.lang.Object this$adAppName = this.getAdAppName();
        final java.lang.Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null :
                !this$adAppName.equals(other$adAppName))
            return false;
        final java.lang.Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final java.lang.Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null :
                !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final java.lang.Object this$adAppPackageName = this.getAdAppPackageName();
        final java.lang.Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null :
                !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final java.lang.Object this$adReflectionAbnormalClassName =
                this.getAdReflectionAbnormalClassName();
        final java.lang.Object other$adReflectionAbnormalClassName =
                other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null :
                !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final java.lang.Object this$projectId = this.getProjectId();
        final java.lang.Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null :
                !this$projectId.equals(other$projectId))
            return false;
        final java.lang.Object this$csjRequestId = this.getCsjRequestId();
        final java.lang.Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null :
                !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final java.lang.Object this$placementRequestId = this.getPlacementRequestId();
        final java.lang.Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null :
                !this$placementRequestId.equals(other$placementRequestId))
            return false;
        // JSONObject's own equals decides here, and the object is compared by whatever it holds at
        // the moment of the call.
        final java.lang.Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final java.lang.Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null :
                !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final java.lang.Object this$cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        final java.lang.Object other$cachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (this$cachePoolStrWhenAdShow == null ? other$cachePoolStrWhenAdShow != null :
                !this$cachePoolStrWhenAdShow.equals(other$cachePoolStrWhenAdShow))
            return false;
        final java.lang.Object this$fillAdpos = this.getFillAdpos();
        final java.lang.Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null :
                !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final java.lang.Object this$sourceSessionId = this.getSourceSessionId();
        final java.lang.Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null :
                !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final java.lang.Object this$limitStg = this.getLimitStg();
        final java.lang.Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null :
                !this$limitStg.equals(other$limitStg))
            return false;
        // List equality compares elements in order, so the same ids in a different order make the
        // beans unequal.
        final java.lang.Object this$limitPlatform = this.getLimitPlatform();
        final java.lang.Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null :
                !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final java.lang.Object this$limitAdId = this.getLimitAdId();
        final java.lang.Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null :
                !this$limitAdId.equals(other$limitAdId))
            return false;
        final java.lang.Object this$mSessionId = this.getMSessionId();
        final java.lang.Object other$mSessionId = other.getMSessionId();
        if (this$mSessionId == null ? other$mSessionId != null :
                !this$mSessionId.equals(other$mSessionId))
            return false;
        final java.lang.Object this$predictEcpm = this.getPredictEcpm();
        final java.lang.Object other$predictEcpm = other.getPredictEcpm();
        if (this$predictEcpm == null ? other$predictEcpm != null :
                !this$predictEcpm.equals(other$predictEcpm))
            return false;
        final java.lang.Object this$predictId = this.getPredictId();
        final java.lang.Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null :
                !this$predictId.equals(other$predictId))
            return false;
        // Reached only when the base fields and all the comparisons above match.
        return true;
    }

    /**
     * A subclass that adds fields to equality should override canEqual, equals and hashCode
     * together to keep the contract.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * Folds in the same fields, in the same order, as equals, so equal beans get equal hashes.
     * Because every field is mutable, the hash changes after any setter call, so a bean must not
     * be changed while it is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier for each step; later lines add 43 for null references and 79 or 97
        // for true or false booleans.
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // Folds a long into an int by XOR-ing its high 32 bits into the low bits; example: 1L <<
        // 32 folds to 1.
        result = result * PRIME + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // Doubles are hashed through their bit pattern, consistent with Double.compare in equals,
        // so NaN hashes the same each time while 0.0 and -0.0 differ.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm >>> 32 ^ $adEcpm);
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        final long $s2sRequestPriceTime = this.getS2sRequestPriceTime();
        result = result * PRIME + (int) ($s2sRequestPriceTime >>> 32 ^ $s2sRequestPriceTime);
        final long $s2sStartRequestMaterialTime = this.getS2sStartRequestMaterialTime();
        result = result * PRIME + (int) ($s2sStartRequestMaterialTime >>> 32 ^ $s2sStartRequestMaterialTime);
        final long $s2sRequestMaterialTime = this.getS2sRequestMaterialTime();
        result = result * PRIME + (int) ($s2sRequestMaterialTime >>> 32 ^ $s2sRequestMaterialTime);
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime >>> 32 ^ $startShowTime);
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        final long $currentPlacementEcpm =
                Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake >>> 32 ^ $cacheTake);
        final long $adPoolCachePlacementEcpm =
                Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        final long $winAdPoolCachePlacementEcpm =
                Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        // A boolean adds 79 for true and 97 for false, so flipping one flag always changes the sum
        // at that step.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getTargetAdWorkerHashCode();
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + this.getPreloadType();
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        result = result * PRIME + (this.isPredict() ? 79 : 97);
        final java.lang.Object $beforeShowTime = this.getBeforeShowTime();
        // Null object fields add the constant 43; non-null ones add their own hashCode, such as
        // Long, Double, String, List or JSONObject.
        result = result * PRIME + ($beforeShowTime == null ? 43 : $beforeShowTime.hashCode());
        final java.lang.Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final java.lang.Object $isShowWithView = this.getIsShowWithView();
        result = result * PRIME + ($isShowWithView == null ? 43 : $isShowWithView.hashCode());
        final java.lang.Object $isCilckSame = this.getIsCilckSame();
        result = result * PRIME + ($isCilckSame == null ? 43 : $isCilckSame.hashCode());
        final java.lang.Object $isSameResource = this.getIsSameResource();
        result = result * PRIME + ($isSameResource == null ? 43 : $isSameResource.hashCode());
        final java.lang.Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final java.lang.Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final java.lang.Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final java.lang.Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final java.lang.Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final java.lang.Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final java.lang.Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final java.lang.Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final java.lang.Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final java.lang.Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final java.lang.Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final java.lang.Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final java.lang.Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final java.lang.Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final java.lang.Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final java.lang.Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final java.lang.Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final java.lang.Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final java.lang.Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final java.lang.Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final java.lang.Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final java.lang.Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final java.lang.Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final java.lang.Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final java.lang.Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final java.lang.Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final java.lang.Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final java.lang.Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final java.lang.Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final java.lang.Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final java.lang.Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final java.lang.Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final java.lang.Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final java.lang.Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final java.lang.Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final java.lang.Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final java.lang.Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final java.lang.Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final java.lang.Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final java.lang.Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final java.lang.Object $cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        result = result * PRIME + ($cachePoolStrWhenAdShow == null ? 43 : $cachePoolStrWhenAdShow.hashCode());
        final java.lang.Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final java.lang.Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final java.lang.Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final java.lang.Object $limitPlatform = this.getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final java.lang.Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final java.lang.Object $mSessionId = this.getMSessionId();
        result = result * PRIME + ($mSessionId == null ? 43 : $mSessionId.hashCode());
        final java.lang.Object $predictEcpm = this.getPredictEcpm();
        result = result * PRIME + ($predictEcpm == null ? 43 : $predictEcpm.hashCode());
        final java.lang.Object $predictId = this.getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        // Overflow in the repeated multiply and add wraps silently under int arithmetic, which
        // hash codes allow.
        return result;
    }

    /**
     * Joins each field's label and value in order, with every label produced by a StringDecoder
     * call, so one call runs a decode per field. Null fields print as null, lists and the
     * JSONObject print through their own toString, and base-class fields are left out because
     * super.toString is never called.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getStgType() + StringDecoder.decode("")
                + this.getStgId() + StringDecoder.decode("")
                + this.getStgName() + StringDecoder.decode("")
                + this.getCrowdId() + StringDecoder.decode("")
                + this.getAdModule() + StringDecoder.decode("")
                + this.getAdModuleName() + StringDecoder.decode("")
                + this.getConfigResultCode() + StringDecoder.decode("")
                + this.getConfigResultMessage() + StringDecoder.decode("")
                + this.getImpressionType() + StringDecoder.decode("")
                + this.getStratifyBestWaiting() + StringDecoder.decode("")
                + this.getFillCount() + StringDecoder.decode("")
                + this.getUnitRequestNum() + StringDecoder.decode("")
                + this.getUnitRequestType() + StringDecoder.decode("")
                + this.getImpressionOrder() + StringDecoder.decode("")
                + this.getSourceId() + StringDecoder.decode("")
                + this.getPlacementId() + StringDecoder.decode("")
                + this.getMediation() + StringDecoder.decode("")
                + this.getMediationId() + StringDecoder.decode("")
                + this.getAdType() + StringDecoder.decode("")
                + this.getAdStyle() + StringDecoder.decode("")
                + this.getAdStyleName() + StringDecoder.decode("")
                + this.getAdMode() + StringDecoder.decode("")
                + this.getPriority() + StringDecoder.decode("")
                + this.getWeight() + StringDecoder.decode("")
                + this.getAdEcpm() + StringDecoder.decode("")
                + this.getAdEcpmReveal() + StringDecoder.decode("")
                + this.getAdvertiser() + StringDecoder.decode("")
                + this.getAdTitle() + StringDecoder.decode("")
                + this.getAdDesc() + StringDecoder.decode("")
                + this.getAdIcon() + StringDecoder.decode("")
                + this.getAdImage() + StringDecoder.decode("")
                + this.getStartRequestTime() + StringDecoder.decode("")
                + this.getFinishRequestTime() + StringDecoder.decode("")
                + this.getS2sRequestPriceTime() + StringDecoder.decode("")
                + this.getS2sStartRequestMaterialTime() + StringDecoder.decode("")
                + this.getS2sRequestMaterialTime() + StringDecoder.decode("")
                + this.getStartShowTime() + StringDecoder.decode("")
                + this.getBeforeShowTime() + StringDecoder.decode("")
                + this.getCachePlacementId() + StringDecoder.decode("")
                + this.getCacheSourceId() + StringDecoder.decode("")
                + this.getCachePlacementEcpm() + StringDecoder.decode("")
                + this.getCachePlacementPriority() + StringDecoder.decode("")
                + this.getCurrentPlacementId() + StringDecoder.decode("")
                + this.getCurrentSourceId() + StringDecoder.decode("")
                + this.getCurrentPlacementEcpm() + StringDecoder.decode("")
                + this.getCurrentPlacementPriority() + StringDecoder.decode("")
                + this.getPromotionPrdEcpm() + StringDecoder.decode("")
                + this.getAdpoolAdposId() + StringDecoder.decode("")
                + this.getAdSdkVersionName() + StringDecoder.decode("")
                + this.getAdSdkVersionCode() + StringDecoder.decode("")
                + this.getTodayImpTimes() + StringDecoder.decode("")
                + this.getTotalImpTimes() + StringDecoder.decode("")
                + this.getAderIds() + StringDecoder.decode("")
                + this.getAdFromId() + StringDecoder.decode("")
                + this.getAdAppName() + StringDecoder.decode("")
                + this.getAdAppDeveloperName() + StringDecoder.decode("")
                + this.getAdAppPackageName() + StringDecoder.decode("")
                + this.getAdReflectionAbnormalClassName() + StringDecoder.decode("")
                + this.getCacheTake() + StringDecoder.decode("")
                + this.getAdPoolCachePlacementEcpm() + StringDecoder.decode("")
                + this.getWinAdPoolCachePlacementEcpm() + StringDecoder.decode("")
                + this.getShowLimit() + StringDecoder.decode("")
                + this.getEcpmLimit() + StringDecoder.decode("")
                + this.getProjectId() + StringDecoder.decode("")
                + this.isSubPackage() + StringDecoder.decode("")
                + this.isSourceRequestUpload() + StringDecoder.decode("")
                + this.getCsjRequestId() + StringDecoder.decode("")
                + this.getPlacementRequestId() + StringDecoder.decode("")
                + this.isInstall() + StringDecoder.decode("")
                + this.getTargetAdWorkerHashCode() + StringDecoder.decode("")
                + this.getEventDataJsonObject() + StringDecoder.decode("")
                + this.getCachePoolStrWhenAdShow() + StringDecoder.decode("")
                + this.getFillType() + StringDecoder.decode("")
                + this.getFillAdpos() + StringDecoder.decode("")
                + this.getSourceSessionId() + StringDecoder.decode("")
                + this.getLimitType() + StringDecoder.decode("")
                + this.getLimitStg() + StringDecoder.decode("")
                + this.getLimitPlatform() + StringDecoder.decode("")
                + this.getLimitAdId() + StringDecoder.decode("")
                + this.isUseLocalStg() + StringDecoder.decode("")
                + this.getMSessionId() + StringDecoder.decode("")
                + this.getIsShowWithView() + StringDecoder.decode("")
                + this.getIsCilckSame() + StringDecoder.decode("")
                + this.getIsSameResource() + StringDecoder.decode("")
                + this.getPreloadType() + StringDecoder.decode("")
                + this.isOpenShare() + StringDecoder.decode("")
                + this.isPredict() + StringDecoder.decode("")
                + this.getPredictEcpm() + StringDecoder.decode("")
                + this.getPredictId() + StringDecoder.decode("");
    }
}
