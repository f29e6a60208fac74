/*
 * Runs one ad source request and everything around it: setup from a position config item, loading
 * with a timeout, reporting, showing, and cache reuse. The constructor copies the config item into
 * fields and a statistics bean. load() skips cached or already-tried loaders, arms a main-thread
 * timeout, lets EventDispatcher intercept the request, initialises the source once, then hands off
 * to the subclass through loadAfterInit(). Results come back through SourceListenerProxy, which
 * records statistics and posts success or failure tasks to the parent group on the UI thread;
 * loadNext() posts the failure path. Loaders form a chain through nextLoader and preLoader. A
 * finished loader can be parked with toCache(), rebound with toEntity(), and then consumed by
 * show(), which also triggers cache refill.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdViewController;
import com.xm.ark.adcore.ad.data.AdSourceInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.loader.manager.CachePoolRemoveOperatorFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.ExtraRewardParamCreator;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.BeanPlaceholder;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.AdRecord;
import unnamed.EventDispatcher;
import unnamed.ImpressionRecorder;
import unnamed.InstallAdTracker;
import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

/**
 * 广告源加载器
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Bit flags kept in loadingStatus through addLoadMode/removeLoadMode and tested with
     * hasLoadMode. Each flag is a distinct power of two, so flags combine freely. For example,
     * STATUS_NONE (1) plus S2S price success (0b10) plus S2S loaded ad (0b100000) gives 0b100011,
     * which getLoadMode() reports as "100011".
     */
    protected static final int BIDDING_STATUS_SUCCESS = 0b100;
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 0b10;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 0b10000;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 0b100000;
    protected static final int BIDDING_STATUS_LOSS = 0b1000;
    protected static final int STATUS_NONE = 1;
    /**
     * Plain values compared for equality against the config item's property; unlike the flags
     * above, they are not bit masks.
     */
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;
    /**
     * load() refuses to start a real request once tryLoadCount reaches this value, so each loader
     * issues at most one source request.
     */
    private static final int ERROR_THRESHOLD = 1;
    /**
     * Bit flags kept in the mode field. setIsCache swaps NORMAL for CACHE. The two pool flags (8
     * and 16) are made mutually exclusive by their setters, while VAD_POS_ID_REQUEST (4) can sit
     * alongside either. mode itself starts at 0, not at MODE_NORMAL.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_CACHE = 2;
    private static final int MODE_VAD_POS_ID_REQUEST = 4;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 8;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 16;
    /**
     * Replaced in setParentAdLoaderStratifyGroup by the group's log tag joined with the source
     * type.
     */
    public String AD_LOG_TAG = StringDecoder.decode("");
    //****************api错误码  -start************************
    //未配置广告sourceId 广告不加载
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    //未集成广告SDK 广告不加载
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    //广告已展示，不能重复展示
    public static final int FAILED_AD_HAS_SHOW = 503;
    //获取tokenid失败
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    //广告源bidding失败
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;

    //基础错误码
    public static final int FAILED_DEFAULT = -500;
    /**
     * Reported by the timeout Runnable that load() posts when bestWaiting elapses without a
     * result.
     */
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;
    //****************api错误码  -end**************************
    protected final int property;
    /**
     * Counter key passed to ImpressionCounter.recordSource in onAdShowed, but only when
     * needRecordShowCount has been set.
     */
    private final String recordShowCountKey;
    protected final int mutedConfig;
    private final boolean enableShakeViewNRender;
    /**
     * Bound to the main looper, so every timeout Runnable runs on the UI thread.
     * resetLoadAdTimeOutHandler clears all of them at once, covering both the load() timeout and
     * the startCountTime task.
     */
    private final Handler timeOutHandler;
    protected int adType;
    protected String productADId;
    protected String sceneAdId;
    protected String vAdPosId;
    protected int adStyle;
    /**
     * Always holds a SourceListenerProxy when set by the constructor or toEntity. toCache sets it
     * to null, so callbacks on a parked loader reach nobody.
     */
    public IAdListener adListener;
    protected AdWorkerParams params;
    protected String positionId;
    protected int randomCsjSeqId;
    /**
     * Set only in SourceListenerProxy.onAdLoaded. show() and the getSucceedLoader walks decide on
     * it.
     */
    protected boolean loadSucceed;
    /**
     * Set last by the load() timeout. Once true, loadNext, loadFailStat, showFailStat, onAdFailed
     * and onAdLoaded all return immediately, so a late source result after the timeout is dropped.
     */
    protected boolean isTimeOut;
    protected String portionId;
    protected String portionId2;
    protected Application application = AdCoreManager.getApp();
    protected Context context;
    protected String targetCSJPrimeId;
    public NativeAd<?> nativeAdData;
    /**
     * compareAndSet in destroy() means the recursive destroy of nextLoader is triggered only once
     * per loader, even if destroy() is called repeatedly.
     */
    protected AtomicBoolean isDestroy = new AtomicBoolean(false);
    protected int loadingStatus = STATUS_NONE;
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected boolean mIsClick;
    protected boolean mIsClose;
    protected boolean mHasLoadResult;
    protected StatisticsAdBean mStatisticsAdBean;
    protected boolean mIsNotifyShowEvent;
    protected SceneAdRequest mSceneAdRequest;
    protected int positionType;
    protected boolean hasCallBackADLoadORADFailed;
    protected boolean enablePutSharePool;
    /*多级广告*/
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    protected long cacheTime;
    @Keep
    protected long bestWaiting;
    /**
     * Price set at runtime through setCurADSourceEcpmPrice. When non-null, it takes precedence
     * over thirdEcpm in getEcpm, getAdInfo and the transparent statistics.
     */
    protected Double curADSourceEcpmPrice;
    /**
     * The configured third-party eCPM times 100000, used only for the operate-event reports. A
     * config value of 1.5 becomes 150000.0; a missing value becomes 0.0.
     */
    private Double mEcpmPrice;
    private int tryLoadCount = 0;
    /**
     * Bit set of the MODE_* flags, read through hasMode.
     */
    private int mode = 0;
    /**
     * Neighbours in the loader chain. getSucceedLoader and destroy walk forward through nextLoader
     * recursively.
     */
    private AdLoader preLoader;
    private AdLoader nextLoader;
    private String sessionId;
    private BaseAdLoaderGroup parentAdLoaderStratifyGroup;
    @Nullable
    private AdWorker mTargetWorker;
    /**
     * Set by toEntity when a cached loader is handed to a new worker. Wherever both exist, this
     * one wins over mTargetWorker for statistics and cache refill.
     */
    private AdWorker showCacheAdWorker;
    private int mCurrentIndex;
    private boolean needRecordShowCount;
    private String mCsjCallbackId;
    private boolean hasTransferShow;
    private AdSource source;
    /**
     * Raised by addCacheQuoteCount and lowered by subCacheQuoteCount, never below 0.
     * checkPushCache refills the code-share pool only when the count is above 1.
     */
    private int cacheQuoteCount;
    /**
     * -1 means no style override; show() copies its argument here.
     */
    private int mSpecifyAdStyle = -1;
    private int errorClickRate;
    private int maxCountDownTime;
    private int impressionOrder;
    private AdVersionLookup.VersionInfo mVersionInfo;
    private String mSessionId;
    private boolean isWriteLog;
    /**
     * One-shot guard so loadNext notifies the parent group at most once.
     */
    private boolean hadCallLoadNext;
    private int priorityS;
    private int weightL;
    private AdSourceInfo mAdInfo;
    protected Double thirdEcpm;
    private long mRequestConfigTimeCost;
    /**
     * Default lifetime read by cache code through getCacheExpireTime; the unit is not defined
     * here.
     */
    private int cacheExpireTime = 30;
    /**
     * One-shot guards: each failure statistic is reported at most once per loader.
     */
    private boolean hasCallLoadFailStat;
    private boolean hadShowFailStat;
    private boolean parentHasProcess;
    private long adLoadedTakeTime;

    /**
     * Fills every field from the config item, wraps the caller's listener in a
     * SourceListenerProxy, and builds the statistics bean that later reports update in place. It
     * throws if the source type resolves to OTHER.
     */
    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.adType = positionConfigItem.getAdType();
        this.adListener = new SourceListenerProxy(adListener);
        this.params = params;
        this.productADId = positionConfigItem.getAdProductID();
        this.sceneAdId = sceneAdId;
        this.vAdPosId = positionConfigItem.getVAdPosId();
        this.adStyle = positionConfigItem.getAdStyle();
        this.errorClickRate = positionConfigItem.getErrorClickRate();
        this.maxCountDownTime = positionConfigItem.getScreenAdCountDown();
        this.positionId = positionConfigItem.getAdId();
        this.bestWaiting = positionConfigItem.getBestWaiting();
        this.positionType = positionConfigItem.getAdPositionType();
        this.recordShowCountKey = positionConfigItem.getRecordShowCountKey();
        this.property = positionConfigItem.getProperty();
        this.enablePutSharePool = positionConfigItem.isOpenShare();
        // getConfigAdIds always returns at least two elements, so reading ids[1] cannot go out of
        // bounds.
        String[] ids = getConfigAdIds(positionConfigItem.getAdId());
        this.portionId = ids[0];
        this.portionId2 = ids[1];
        // 策略请求时长
        this.mRequestConfigTimeCost = 0L;
        this.mEcpmPrice = (positionConfigItem.getThirdEcpm() == null ? 0.0 : positionConfigItem.getThirdEcpm()) * 100000.0;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        // A null configured eCPM becomes 0. A zero eCPM, whether from null or configured as 0,
        // falls back to the reveal eCPM.
        this.thirdEcpm = positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm();
        if (this.thirdEcpm == 0) {
            this.thirdEcpm = positionConfigItem.getRevealEcpm();
        }

        this.priorityS = positionConfigItem.getPriorityS();
        this.weightL = positionConfigItem.getWeightL();

        // Created before assertAdSourceType, so the handler exists even on a loader whose
        // constructor throws.
        this.timeOutHandler = new Handler(Looper.getMainLooper());

        // Calls the overridable getAdSourceType from inside the constructor, before subclass
        // fields are initialised. A subclass override must not read its own instance fields.
        assertAdSourceType();

        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setPositionId(productADId);
        mStatisticsAdBean.setAdPosId(this.sceneAdId);
        mStatisticsAdBean.setOpenShare(enablePutSharePool);

        mStatisticsAdBean.setAdPosDbId(positionConfigItem.getCpAdPosId());
        mStatisticsAdBean.setvAdPosId(positionConfigItem.getVAdPosId());
        mStatisticsAdBean.setvAdPosName(positionConfigItem.getVadPosName());
        mStatisticsAdBean.setAdPosName(positionConfigItem.getAdPosName());
        mStatisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
        mStatisticsAdBean.setAdPositionTypeName(positionConfigItem.getAdPositionTypeName());
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setMediation(StringDecoder.decode(""));
        mStatisticsAdBean.setMediationId(this.sceneAdId);
        // A priority of 0 is reported as a fixed label instead of "0".
        mStatisticsAdBean.setPriority(this.priorityS == 0 ? StringDecoder.decode("") : String.valueOf(this.priorityS));
        mStatisticsAdBean.setWeight(positionConfigItem.getWeightL());
        mStatisticsAdBean.setAdType(adType);
        // Non-positive styles are reported as an empty string; fixCacheAdStyle may overwrite this
        // later.
        mStatisticsAdBean.setAdStyle(adStyle > 0 ? String.valueOf(adStyle) : "");
        mStatisticsAdBean.setAdMode(StringDecoder.decode(TextUtils.equals(source.getRealSourceType(), StringDecoder.decode("")) ? "" : ""));
        mStatisticsAdBean.setAdEcpm(positionConfigItem.getThirdEcpm() == null ? 0.0 : positionConfigItem.getThirdEcpm());
        // In bidding and multilevel modes the reveal eCPM starts at 0. setCurADSourceEcpmPrice
        // later writes the runtime price into adEcpm and keeps reveal at 0.
        if (property == PROPERTY_IS_BIDDING_MODE || property == PROPERTY_IS_MULTILEVEL_MODE) {
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        } else {
            mStatisticsAdBean.setAdEcpmReveal(thirdEcpm);
        }
        mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        mStatisticsAdBean.setStgId(positionConfigItem.getStgId());
        mStatisticsAdBean.setStgName(positionConfigItem.getStgName());
        mStatisticsAdBean.setCrowdId(positionConfigItem.getCrowdId());
        mStatisticsAdBean.setAdModule(positionConfigItem.getModuleId());
        mStatisticsAdBean.setAdModuleName(positionConfigItem.getModuleName());
        mStatisticsAdBean.setAdStyleName(positionConfigItem.getAdTypeName());
        mStatisticsAdBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        mStatisticsAdBean.setAdSdkVersionName(getThridPartAdSdkVn());
        mStatisticsAdBean.setEcpmLimit(positionConfigItem.getEcpmLimit());
        mStatisticsAdBean.setShowLimit(positionConfigItem.getMaxShowCount());
        // params may be null, as it is for loaders built only to be cached, so no event data is
        // attached then.
        if (params != null) {
            mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        // A fresh session id per loader. It keys the statistics cache in onAdShowed and goes into
        // reward callback data.
        mSessionId = StatisticsReporter.createSessionId();
        mStatisticsAdBean.setSourceSessionId(mSessionId);
        mAdInfo = new AdSourceInfo();
        mAdInfo.setSourceName(source.getSourceType());
        mAdInfo.setEcpm(thirdEcpm);

        this.mutedConfig = positionConfigItem.getMuted();
        this.enableShakeViewNRender = positionConfigItem.isShakeStatus();

    }

    /**
     * Sets bits with OR. Already-set bits are kept, so adding the same flag twice is harmless.
     */
    private void addMode(int mode) {
        this.mode = this.mode | mode;
    }

    /**
     * Clears only the given bits. For example, mode 0b10101 with 16 removed becomes 0b00101.
     */
    private void removeMode(int mode) {
        this.mode = ~mode & this.mode;
    }

    private void setIsCache() {
        removeMode(MODE_NORMAL);
        addMode(MODE_CACHE);
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    /**
     * The subclass override is tried first, then AdSourceTypeMapper. OTHER means the loader cannot
     * be classified, and the resulting exception stops construction.
     */
    private void assertAdSourceType() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeMapper.getAdSourceType(this);
        }
        if (adSourceType == AdSourceType.OTHER) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    /**
     * Initialises the shared source at most once, using a check, a lock, then a second check. The
     * lock is the object returned by getSourceType(). When no context is held, for example after
     * toCache, the application from AdCoreManager is used instead.
     */
    private void checkAndInit() {
        Context ctx = (context != null ? context.getApplicationContext() : AdCoreManager.getApp());
        if (this.source != null && !this.source.isReady()) {
            synchronized (this.source.getSourceType()) {
                if (!this.source.isReady()) {
                    this.source.init(ctx, AdCoreManager.getSceneParams());
                }
            }
        }
    }

    /**
     * Decides what to refill after a show. In high-eCPM pool mode, the pool position is reloaded
     * only if the cache manager no longer has this key, and nothing else is done. Otherwise the
     * worker is the show-cache worker if set, else the target worker. If no normal cached loader
     * is left under its key and the share pool has none under either key, the parent group is
     * asked to refill. Code-share-pool loaders with more than one quote, and vAdPos requests, then
     * push again and stop. Every other case ends by filling high-eCPM slots from the cache.
     */
    private void checkPushCache(String cacheKey) {
        // 检查是否需要补充信息流缓存 ecpm池
        if (isHighEcpmPoolCache()) {
            if (!((AdLoaderCache) BaseAdCache.getManager()).containsKey(cacheKey)) {
                HighEcpmPositionLoader.getInstance().loadPositionItem(cacheKey);
            }
            return;
        }

        AdWorker taskAdWorker = null;
        // The show-cache worker wins, because a rebound cached loader shows on behalf of that
        // worker, not the one that loaded it.
        if (getShowCacheAdWorker() != null) {
            taskAdWorker = getShowCacheAdWorker();
        } else {
            taskAdWorker = getTargetWorker();
        }

        // 检查是否需要补充普通缓存广告加载器
        if (taskAdWorker != null) {
            String key = taskAdWorker.getNormalCacheKey();
            AdLoader cacheLoader = BaseAdCache.getHelper().loadAdNoShare(key);
            if (cacheLoader == null) {
                if (!((SharePoolCache) BaseAdCache.getCacheStrategy()).containsLoader(taskAdWorker.getNormalCacheKey(), taskAdWorker.getAdCodeSharePoolCacheKey())) {
                    PreLoadManager.getInstance().pushFromCache(parentAdLoaderStratifyGroup, true);
                }
                if (isAdCodeSharePoolCache()) {
                    if (!((SharePoolCache) BaseAdCache.getCacheStrategy()).hasScene(taskAdWorker.getAdCodeSharePoolCacheKey())) {
                        if (isCache()) {
                            // Only a cached code-share loader with more than one quote triggers
                            // this extra refill. The group of the target worker is preferred over
                            // the stored parent, which toCache cleared.
                            if (cacheQuoteCount > 1) {
                                if (getTargetWorker() != null) {
                                    PreLoadManager.getInstance().pushFromCache(getTargetWorker().getAdLoaderStratifyGroup(), false);
                                } else {
                                    PreLoadManager.getInstance().pushFromCache(parentAdLoaderStratifyGroup, false);
                                }
                                return;
                            }
                        }
                    }
                } else if (isVADPosIdRequest()) {
                    PreLoadManager.getInstance().pushFromCache(parentAdLoaderStratifyGroup, false);
                    return;
                }
            }
        }
        //预加载广告缓存
        if (taskAdWorker != null) {
            // Reached whenever the branches above did not return, including when no worker is
            // known only in the sense that it is skipped for a null worker.
            PreLoadManager.getInstance().fillHighEcpmFromCache(taskAdWorker);
        }

    }

    /**
     * Reports one video lifecycle action together with the transparent statistics. Any exception
     * is printed and swallowed, so a reporting error cannot break the listener callback that
     * called it.
     */
    private void doVideoAdStatistics(String action) {
        if (getSource() != null) {
            try {
                Map<String, Object> extraData = new HashMap<>();
                extraData.put(StringDecoder.decode(""), action);
                if (getTransparentStatistics() != null) {
                    extraData.putAll(getTransparentStatistics());
                }
                AdStatsReporter.getInstance(application).reportAdEvent(
                        sceneAdId, getSource().getSourceType(), positionId, adStyle,
                        extraData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the statistics bean to describe the worker that is actually showing, which differs
     * from the loading one for cached ads. It prefers the show-cache worker over the target
     * worker, adopts that worker's params and event data, and reloads the position config for the
     * real position. It then sets the fill type: in code-share mode 0 for the same position, 1 for
     * the same vAdPos, 2 otherwise; 3 for the high-eCPM pool; otherwise 1 when a vAdPos is set and
     * the position differs, else 0.
     */
    private void fillRealStatistics() {
        String realShowPositionId = null;
        String realVAdPosId;
        AdWorker realTaskAdWorker = getShowCacheAdWorker();
        if (realTaskAdWorker != null) {
            if (realTaskAdWorker.getParams() != null) {
                this.params = realTaskAdWorker.getParams();
                this.mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
            }
            // VAdPos
            realVAdPosId = realTaskAdWorker.getVAdPosId();
            // AdPos
            realShowPositionId = realTaskAdWorker.getPosition();

            mStatisticsAdBean.setLoadMode(realTaskAdWorker.getLoadMode());
        } else {
            AdWorker taskAdWorker = getTargetWorker();
            if (taskAdWorker != null) {
                // VAdPos
                realVAdPosId = taskAdWorker.getVAdPosId();
                // AdPos
                realShowPositionId = taskAdWorker.getPosition();

                if (taskAdWorker.getParams() != null) {
                    this.params = taskAdWorker.getParams();
                    this.mStatisticsAdBean.setEventDataJsonObject(params.getEventDataJsonObject());
                }
            } else {
                realVAdPosId = null;
            }
        }

        String debug_show_source_origin = mStatisticsAdBean.getAdPosId();
        // 通过AdPos拿到其配置信息
        PositionConfigBean positionConfigBean = AdConfigCache.loadPositionConfig(realShowPositionId);
        mStatisticsAdBean.setAdPosId(realShowPositionId);

        if (positionConfigBean != null) {
            mStatisticsAdBean.setAdPosName(positionConfigBean.getAdPosName());
            mStatisticsAdBean.setvAdPosId(positionConfigBean.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(positionConfigBean.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(positionConfigBean.getVadPosName());
            mStatisticsAdBean.setPredict(positionConfigBean.isAlgStrategy());
            mStatisticsAdBean.setPredictEcpm(positionConfigBean.getPredictEcpmMap());
            mStatisticsAdBean.setPredictId(positionConfigBean.getPredictId());

            mStatisticsAdBean.setFillAdpos(debug_show_source_origin);

            if (isAdCodeSharePoolCache()) {
                int fillType = 1;
                if (this.sceneAdId.equals(realShowPositionId)) {
                    fillType = 0;
                } else if (!TextUtils.isEmpty(this.vAdPosId) && this.vAdPosId.equals(realVAdPosId)) {
                    fillType = 1;
                } else {
                    fillType = 2;
                }
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else {
                if (!TextUtils.isEmpty(this.vAdPosId) && !this.sceneAdId.equals(realShowPositionId)) {
                    mStatisticsAdBean.setFillType(1);
                } else {
                    mStatisticsAdBean.setFillType(0);
                }
            }
        }

        // Runs even when no position config was found, so the style fix does not depend on the
        // branch above.
        fixCacheAdStyle();
    }

    /**
     * Reads the style of the first ad config, or failing that the first bid config, of the showing
     * worker's position. Only a positive value replaces adStyle, so a missing or zero style keeps
     * the constructor's value.
     */
    private void fixCacheAdStyle() {
        AdWorker realTaskAdWorker = getShowCacheAdWorker();
        int realAdStyle = -1;
        if (realTaskAdWorker != null) {
            PositionConfigBean positionConfigBean = AdConfigCache.loadPositionConfig(realTaskAdWorker.getPosition());
            if (positionConfigBean != null) {
                if (positionConfigBean.getAdConfig() != null && positionConfigBean.getAdConfig().size() > 0) {
                    realAdStyle = positionConfigBean.getAdConfig().get(0).getAdStyle();
                } else if (positionConfigBean.getBidConfigs() != null && positionConfigBean.getBidConfigs().size() > 0) {
                    realAdStyle = positionConfigBean.getBidConfigs().get(0).getAdStyle();
                }
            }
        }
        if (realAdStyle > 0) {
            mStatisticsAdBean.setAdStyle(String.valueOf(realAdStyle));
            adStyle = realAdStyle;
        }
    }

    /**
     * Same lookup order as assertAdSourceType, but it returns the result, possibly null, instead
     * of throwing.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeMapper.getAdSourceType(this);
        }
        return adSourceType;
    }

    /**
     * Returns the same mutable AdSourceInfo on every call, refreshed with the runtime price when
     * one exists. Callers share one instance.
     */
    public AdSourceInfo getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.applySourceType(getAdSourceTypeSafe());
        return mAdInfo;
    }

    public String getAdPosId() {
        return vAdPosId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Only non-empty app name and developer values are included; an ad without them yields an
     * empty map.
     */
    private Map<String, String> getExtraInfos() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName())) {
            params.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppName());
        }
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName())) {
            params.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppDeveloperName());
        }
        return params;
    }

    /**
     * Copies creative details from the loaded native ad. Only the first image URL is recorded, and
     * nothing happens when there is no native data.
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());
        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        List<String> imageUrlList = nativeAdData.getImageUrlList();
        if (imageUrlList != null && imageUrlList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageUrlList.get(0));
        }
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Splits a combined ad id on a separator. Whenever a split yields two or more parts, the parts
     * are returned. Otherwise the result is {adId, ""}, so the array always has at least two
     * entries.
     */
    protected String[] getConfigAdIds(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.contains(StringDecoder.decode(""))) {
            String[] adIds = adId.split(StringDecoder.decode(""));
            if (adIds.length > 1) {
                return adIds;
            }
        }
        return new String[]{adId, ""};
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }


    /**
     * Priority is runtime price, then configured eCPM, then 0.
     */
    public double getEcpm() {
        if (curADSourceEcpmPrice == null) {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
        return curADSourceEcpmPrice;
    }

    /**
     * Bidding and multilevel loaders count only the runtime price, which is 0 until
     * setCurADSourceEcpmPrice is called. Other loaders use the configured eCPM.
     */
    public double getEcpmByProperty() {
        if (property == PROPERTY_IS_BIDDING_MODE
                || property == PROPERTY_IS_MULTILEVEL_MODE) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        } else {
            return thirdEcpm == null ? 0 : thirdEcpm;
        }
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> extraData = new HashMap<>();
        if (nativeAdData != null) {
            extraData.put(StringDecoder.decode(""), nativeAdData.isIsApp());
            extraData.put(StringDecoder.decode(""), nativeAdData.getTitle());
        }
        extraData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return extraData;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * Index is defined as the configured weight, not as the chain position held in mCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    /**
     * For example, a loadingStatus of 0b101 yields "101". The leading 1 comes from STATUS_NONE.
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(this.loadingStatus);
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public BaseAdLoaderGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * Unwraps the caller's listener from the proxy. It returns null after toCache, destroy or
     * disconnect, which null the inner reference.
     */
    protected IAdListener getSourceListener() {
        IAdListener adListener = null;
        if (this.adListener != null && this.adListener instanceof SourceListenerProxy) {
            adListener = ((SourceListenerProxy) this.adListener).sourceListener;
        }
        return adListener;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /**
     * Returns the first loaded loader from this one onward along nextLoader, or null when none has
     * loaded.
     */
    public AdLoader getSucceedLoader() {
        AdLoader adLoader = null;
        if (loadSucceed) {
            adLoader = this;
        } else {
            if (nextLoader != null) {
                adLoader = nextLoader.getSucceedLoader();
            }
        }
        return adLoader;
    }

    /**
     * Like getSucceedLoader, but a server-side bidding loader that has a price and is not flagged
     * "no ad" also counts. Here isBiddingModeS2s returns false, so only a subclass that overrides
     * it enables that case.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        AdLoader adLoader = null;
        if (loadSucceed) {
            adLoader = this;
        } else {
            if (isBiddingMode() && isBiddingModeS2s() && isBiddingStatusS2sGetPriceSuccess() && !isBiddingStatusS2sHasLoadNoAd()) {
                adLoader = this;
            } else {
                if (nextLoader != null) {
                    adLoader = nextLoader.getSucceedLoaderConsiderS2S();
                }
            }
        }
        return adLoader;
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * A positive version code from the source wins. Otherwise the looked-up version info is used
     * and kept in mVersionInfo for later calls; 0 when nothing is found.
     */
    protected int getThridPartAdSdkVc() {
        int ver = source.getVersionCode();
        if (ver > 0) {
            return ver;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionLookup.loadVersionInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.getCode() : 0;
    }

    /**
     * Same fallback order as the code lookup above, sharing the same cached mVersionInfo.
     */
    protected String getThridPartAdSdkVn() {
        String vn = source.getVersionName();
        if (!TextUtils.isEmpty(vn)) {
            return vn;
        }
        if (mVersionInfo == null) {
            mVersionInfo = AdVersionLookup.loadVersionInfo(source.getSourceType());
        }
        return mVersionInfo != null ? mVersionInfo.name : StringDecoder.decode("");
    }

    /**
     * The position index is reported 1-based, so mCurrentIndex 0 is sent as 1. The eCPM entry is
     * the runtime price when known, else the configured one, and it is omitted when both are null.
     */
    protected Map<String, Object> getTransparentStatistics() {
        Map<String, Object> extraData = new HashMap<>();
        extraData.put(StringDecoder.decode(""), getThridPartAdSdkVn());
        extraData.put(StringDecoder.decode(""), getThridPartAdSdkVc());
        extraData.put(StringDecoder.decode(""), mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            extraData.put(StringDecoder.decode(""), curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            extraData.put(StringDecoder.decode(""), thirdEcpm);
        }
        extraData.put(StringDecoder.decode(""), mSessionId);
        extraData.put(StringDecoder.decode(""), mStatisticsAdBean.getAdPositionType());
        AdSourceType adSourceType = getAdSourceTypeSafe();
        if (adSourceType != null) {
            extraData.put(StringDecoder.decode(""), adSourceType.getType());
        }
        return extraData;
    }

    public int getWeightL() {
        return weightL;
    }

    /**
     * True only when every bit of the mask is set. For example, with mode 0b110, hasMode(2) is
     * true and hasMode(8) is false.
     */
    private boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    /**
     * Same all-bits test as hasMode, applied to loadingStatus.
     */
    protected boolean hasLoadMode(int flag) {
        return (this.loadingStatus & flag) == flag;
    }

    public boolean isAdCodeSharePoolCache() {
        return hasMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_IS_BIDDING_MODE;
    }

    /**
     * Base loaders are never server-side bidders; subclasses override this to enable the S2S
     * status paths.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(BIDDING_STATUS_LOSS);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(BIDDING_STATUS_SUCCESS);
    }

    public boolean isCache() {
        return hasMode(MODE_CACHE);
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return hasMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public boolean isMultilevelMode() {
        return property == PROPERTY_IS_MULTILEVEL_MODE;
    }

    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache();
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public boolean isShow() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    /**
     * Preloading follows cache support; nothing else is checked.
     */
    public boolean isSupportPreLoad() {
        if (!isSupportCache()) {
            return false;
        }
        return true;
    }

    public boolean isVADPosIdRequest() {
        return hasMode(MODE_VAD_POS_ID_REQUEST);
    }

    /**
     * Uses getAdSourceType directly without the mapper fallback. A subclass that does not override
     * it is never treated as video here.
     */
    protected boolean isVideo() {
        return getAdSourceType() == AdSourceType.REWARD_VIDEO || getAdSourceType() == AdSourceType.FULL_VIDEO;
    }

    protected boolean isWrapHeight() {
        return false;
    }

    /*单次load 不允许多次调用*/
    public void load() {
        // 单个加载器不允许重复加载
        if (isCache()) {
            // A cached loader already holds an ad, so load() only passes control to the next
            // loader and records the skip once.
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        // A second load() on the same loader takes this path instead of requesting again.
        if (tryLoadCount >= ERROR_THRESHOLD) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        // The timeout is armed first, and isTimeOut is set only after loadNext and loadFailStat
        // have run. Setting it earlier would make both of those return at their own isTimeOut
        // guard.
        timeOutHandler.postDelayed(() -> {
            ActivityUtils2.reportLoadResult(sessionId, positionId, source.getSourceType(), AdLoader.FAILED_AD_SOURCE_LOADING_TIMEOUT, StringDecoder.decode(""));
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            isTimeOut = true;
        }, bestWaiting);

        // 开始请求时间
        mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());

        // 唤醒事件分发中心，进行拦截分发
        int recallCode = EventDispatcher.getInstance().dispatchQuery(positionId, source.getSourceType(), mStatisticsAdBean.getCrowdId(),
                isMultilevelMode() || isBiddingMode(), mStatisticsAdBean.getAdEcpm() == 0);

        if (recallCode != 0) {
            mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            StatisticsReporter.reportAdTimeout(mStatisticsAdBean, recallCode);
            // loadNext also clears the timeout armed above. This path returns before tryLoadCount
            // is incremented.
            loadNext();
            return;
        }
        // The source must be initialised before the subclass issues its request.
        checkAndInit();
        loadAfterInit();
        EventDispatcher.getInstance().dispatchMessage(sessionId, positionId, source.getSourceType());

        if (source != null) {
            AdStatsReporter.getInstance(application).reportUroiAdEvent(mCsjCallbackId,
                    positionId, UROIAdEnum.Operate.ad_request, source.getSourceType(), mEcpmPrice, null);
        }
        tryLoadCount++;
    }

    protected abstract void loadAfterInit();

    /**
     * Reports a load failure once. When the reason starts with a marker or contains a separator
     * after its first character, it is split: the code comes from the second part with a prefix,
     * or from the first part. Any parse error, including a missing part, leaves FAILED_DEFAULT,
     * and the message becomes the last part. An empty reason is reported as "".
     */
    public void loadFailStat(String failedReason) {
        if (isTimeOut || hasCallLoadFailStat) {
            return;
        }

        // The flag is set before the source check, so even an early return uses up the single
        // report.
        hasCallLoadFailStat = true;

        if (getSource() == null) {
            return;
        }
        int code = FAILED_DEFAULT;
        if (!TextUtils.isEmpty(failedReason)) {
            boolean isLastPre = failedReason.startsWith(StringDecoder.decode(""));
            boolean hasMiddle = failedReason.indexOf(StringDecoder.decode("")) > 0;
            if (isLastPre || hasMiddle) {
                String[] values = failedReason.split(StringDecoder.decode(""));
                try {
                    code = isLastPre ?
                            Integer.valueOf(StringDecoder.decode("") + values[1]) :
                            Integer.valueOf(values[0]);
                } catch (Exception e) {
                }
                failedReason = values.length > 1 ? values[values.length - 1] : "";
            }
        } else {
            failedReason = "";
        }

        // The real position and fill data must be in the bean before it is reported.
        fillRealStatistics();

        long current = SystemClock.uptimeMillis();
        mStatisticsAdBean.setFinishRequestTime(current);
        // The S2S price time is filled only if no earlier step recorded it.
        if (isBiddingMode() && isBiddingModeS2s() && mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
            mStatisticsAdBean.setS2sRequestPriceTime(current);
        }
        mStatisticsAdBean.setS2sRequestMaterialTime(current);
        StatisticsReporter.reportSourceRequest(mStatisticsAdBean, code, failedReason);
        ActivityUtils2.reportLoadResult(sessionId, positionId, getSource().getSourceType(),
                code, failedReason);
    }

    /**
     * Formats a code and message into the reason string that the parser above takes apart again.
     */
    protected void loadFailStat(int failedCode, String failedMsg) {
        loadFailStat(StringBuilderHelper.formatFailureMessage("", StringBuilderHelper.codeToString(failedCode), failedMsg));
    }

    /**
     * Marks this loader as finished without an ad and tells the parent group, at most once and
     * never after a timeout. The group is notified on the UI thread.
     */
    public void loadNext() {

        if (isTimeOut) {
            return;
        }
        if (hadCallLoadNext) {
            return;
        }
        hadCallLoadNext = true;

        this.mHasLoadResult = true;
        // A server-side bidder moves from "has ad" to "no ad", and the subclass hook
        // biddingS2sHadLoadGetNoAD runs.
        if (isBiddingMode() && isBiddingModeS2s()) {
            addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
            this.biddingS2sHadLoadGetNoAD = true;
            this.biddingS2sHadLoadGetNoAD();
        }
        resetLoadAdTimeOutHandler();

        // A parked cached loader has no parent, so nobody is notified in that case.
        if (this.parentAdLoaderStratifyGroup != null) {
            ThreadUtils.runInUIThread(new LoaderFailureDispatcher(parentAdLoaderStratifyGroup, this), false);
        }
    }

    protected abstract void doShow(Activity activity);

    protected void addLoadMode(int flag) {
        this.loadingStatus = this.loadingStatus | flag;
    }

    /**
     * Both win and loss go through trackC2SBidResult; the only difference is the isWin flag.
     */
    protected void biddingECPMLoss(AdLoader loser) {
        trackC2SBidResult(false, loser);
    }

    protected void biddingECPMWin(AdLoader allLoser) {
        trackC2SBidResult(true, allLoser);
    }

    /**
     * Records that the server-side price arrived and hands this loader to its group before any
     * material has loaded. Groups with sharing enabled receive it through onLoaderLoaded; others
     * through handleLoaderResult. Parents that are not AbstractAdLoaderGroup are not told.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(BIDDING_STATUS_S2S_GET_PRICE_SUCCESS);
        this.biddingS2sGetPriceSucceed = true;
        BaseAdLoaderGroup group = this.getParentAdLoaderStratifyGroup();
        if (group instanceof AbstractAdLoaderGroup) {
            AbstractAdLoaderGroup group1 = (AbstractAdLoaderGroup) group;
            markParentHasProcess();
            if (group1.shareEnabled) {
                group1.onLoaderLoaded(this);
            } else {
                group1.handleLoaderResult(this);
            }
        }
    }

    protected void biddingS2sHadLoadGetNoAD() {
    }

    /**
     * Toasts only in debug builds, and needs a non-null context.
     */
    protected void debugToast(String content) {
        if (AdCoreManager.isDebug()) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases references in this order: dialog (errors ignored), context, listeners, the rest of
     * the chain (once, guarded by isDestroy), then params. destroy() on a loader also destroys
     * every loader after it.
     */
    public void destroy() {
        try {
            if (mNativeInteractionDialog != null) {
                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {
        }

        context = null;
        if (adListener instanceof SourceListenerProxy) {
            ((SourceListenerProxy) adListener).sourceListener = null;
        }
        if (this.nativeAdData != null) {
            this.nativeAdData.setAdListener(null);
        }
        if (isDestroy.compareAndSet(false, true)) {
            if (nextLoader != null) {
                nextLoader.destroy();
            }
        }

        params = null;
        removeObserver();
    }

    /**
     * Detaches only the listeners. Context, params and chain links stay, so the loader can still
     * be rebound.
     */
    public void disconnect() {
        if (adListener instanceof SourceListenerProxy) {
            ((SourceListenerProxy) adListener).sourceListener = null;
        }
        if (this.nativeAdData != null) {
            this.nativeAdData.setAdListener(null);
        }
    }

    protected void doAdClickStatistics(SceneAdRequest originSceneAdRequest) {
        doAdClickStatistics(originSceneAdRequest, positionId, getSource().getSourceType());
    }

    /**
     * Callers pass the source type as sceneId. The per-unit request number and type are added only
     * when a target worker exists, and any reporting exception is printed and swallowed.
     */
    protected void doAdClickStatistics(SceneAdRequest originSceneAdRequest, String positionId, String sceneId) {
        if (getSource() != null) {
            try {
                AdStatsReporter.getInstance(application).reportSceneAdEvent(originSceneAdRequest, sceneId,
                        positionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    StatisticsAdBean sabVo = getStatisticsAdBean();
                    sabVo.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                    sabVo.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                    StatisticsReporter.reportAdClickResult(mStatisticsAdBean);
                }

                AdStatsReporter anInstance = AdStatsReporter.getInstance(application);
                anInstance.reportUroiAdEvent(
                        mCsjCallbackId, this.positionId, UROIAdEnum.Operate.ad_click, getSource().getSourceType(),
                        mEcpmPrice,
                        nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports a successful fill with code 200 and an empty message, then sends the fill operate
     * event with the scaled eCPM.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {

            StatisticsReporter.reportSourceRequest(mStatisticsAdBean, 200, "");
            AdStatsReporter anInstance = AdStatsReporter.getInstance(application);
            anInstance.reportUroiAdEvent(
                    mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, source.getSourceType(), mEcpmPrice, null);
        }
    }

    protected void doAdShowStatistics(SceneAdRequest originSceneAdRequest) {
        doAdShowStatistics(originSceneAdRequest, positionId, getSource().getSourceType());
    }

    /**
     * The impression type depends on whether the target worker is in cache mode. The prepare
     * statistics come from the show-cache worker when set, else the target worker.
     */
    protected void doAdShowStatistics(SceneAdRequest originSceneAdRequest, String positionId, String sceneId) {
        if (getSource() != null) {

            try {
                AdStatsReporter.getInstance(application).reportSceneAdShow(originSceneAdRequest, sceneId,
                        positionId, adStyle, getExtraStatistics(), getTransparentStatistics());
                if (mTargetWorker != null) {
                    String impressionType = StringDecoder.decode(mTargetWorker.isCacheMode() ? "" : "");
                    int impressionOrder = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(impressionType);
                    mStatisticsAdBean.setImpressionOrder(impressionOrder);
                    AdWorker taskAdWorker = null;
                    if (getShowCacheAdWorker() != null) {
                        taskAdWorker = getShowCacheAdWorker();
                    } else {
                        taskAdWorker = mTargetWorker;
                    }
                    StatisticsReporter.reportAdImpression(mStatisticsAdBean, taskAdWorker.getAdPrepareGetStatisticsBean(), 200, "");
                }

                AdStatsReporter anInstance = AdStatsReporter.getInstance(application);
                anInstance.reportUroiAdEvent(
                        mCsjCallbackId, this.positionId, UROIAdEnum.Operate.ad_show, getSource().getSourceType(),
                        mEcpmPrice,
                        nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * A host-provided creator takes precedence, and only a non-empty result from it is used.
     * Otherwise a JSON object is built from device ids, eCPM, position, session ids and the user
     * id. "" is returned if building it throws.
     */
    protected String makeRewardCallbackExtraData(boolean isExtra) {
        ExtraRewardParamCreator extraRewardParamCreator = AdCoreManager.getSceneParams().getExtraRewardParamCreator();
        if (extraRewardParamCreator != null) {
            Map<String, String> data = new HashMap<>();
            data.put(StringDecoder.decode(""), source.getSourceType());
            data.put(StringDecoder.decode(""), sceneAdId);
            data.put(StringDecoder.decode(""), positionId);
            data.put(StringDecoder.decode(""), String.valueOf(getEcpm()));
            data.put(StringDecoder.decode(""), mSessionId);
            String extraData = extraRewardParamCreator.createExtraData(data);
            if (!TextUtils.isEmpty(extraData)) {
                return extraData;
            }
        }
        JSONObject jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), Machine.getAndroidId(application));
            object.put(StringDecoder.decode(""), AdCoreManager.getDeviceInfo().getCdid());
            object.put(StringDecoder.decode(""), getEcpm());
            object.put(StringDecoder.decode(""), positionId);
            object.put(StringDecoder.decode(""), positionType);
            object.put(StringDecoder.decode(""), mSessionId);
            object.put(StringDecoder.decode(""), mStatisticsAdBean.getSessionId());
            object.put(StringDecoder.decode(""), makeRewardCallbackUserid());
            jsonObject = object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Formats the product id and Android id through a format string.
     */
    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""), AdCoreManager.getProductId(),
                Machine.getAndroidId(application));
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    /**
     * Clears the high-eCPM flag first, so this and setHighEcpmPoolCache never leave both pool
     * modes set.
     */
    public void setAdCodeSharePoolCache() {
        removeMode(MODE_HIGH_ECPM_POOL_CACHE);
        addMode(MODE_AD_CODE_SHARE_POOL_CACHE);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * A null price clears the runtime price but leaves the bean's reported eCPM as it was. A
     * non-null price overwrites adEcpm and forces the reveal eCPM to 0.
     */
    public void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(0.0);
        }
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    public void setHighEcpmPoolCache() {
        removeMode(MODE_AD_CODE_SHARE_POOL_CACHE);
        addMode(MODE_HIGH_ECPM_POOL_CACHE);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setLimitConfig(PositionConfigBean positionConfigBean) {
        StatisticsReporter.applyPositionLimits(mStatisticsAdBean, positionConfigBean);
        mStatisticsAdBean.setUseLocalStg(positionConfigBean.isCache());
        mStatisticsAdBean.setPredict(positionConfigBean.isAlgStrategy());
        mStatisticsAdBean.setPredictEcpm(positionConfigBean.getPredictEcpmMap());
        mStatisticsAdBean.setPredictId(positionConfigBean.getPredictId());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * The group must be non-null, since its log tag is read right away.
     */
    public void setParentAdLoaderStratifyGroup(BaseAdLoaderGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        StringBuilder builder = new StringBuilder();
        StringBuilderHelper.appendPair(builder, parentAdLoaderStratifyGroup.logTag, "");
        AD_LOG_TAG = builder.append(source.getSourceType()).toString();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.mRequestConfigTimeCost = requestConfigTimeCost;
    }

    public void setSceneAdRequest(SceneAdRequest mSceneAdRequest) {
        this.mSceneAdRequest = mSceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.mStatisticsAdBean = statisticsAdBean;
    }

    /**
     * targetWorker must be non-null. The strategy type is chosen by checking fill-high-eCPM mode
     * before the pool mode.
     */
    public void setTargetWorker(AdWorker targetWorker, String scene) {
        this.mTargetWorker = targetWorker;
        if (mTargetWorker.isFillHighEcpmMode()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else if (mTargetWorker.isFillHighEcpmPoolMode()) {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.decode(""));
        }
        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());

        mStatisticsAdBean.setLoadMode(mTargetWorker.getLoadMode());
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isPositionIsSourceRequestUpload(scene));
    }

    public void setVADPosIdRequest() {
        addMode(MODE_VAD_POS_ID_REQUEST);
    }

    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * Temporarily overrides adStyle with a non-negative specifyAdStyle and restores the original
     * at the end. A loaded, unshown loader is shown and its cache slot consumed. A loader that is
     * already shown, or not loaded, passes the call to its parent group when it is a cached loader
     * with a parent; otherwise it reports FAILED_AD_HAS_SHOW.
     */
    public void show(Activity activity, int specifyAdStyle) {
        this.mSpecifyAdStyle = specifyAdStyle;
        fillRealStatistics();
        int originAdStyle = this.adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = specifyAdStyle;
        }
        if (loadSucceed) {
            if (hasTransferShow) {
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(FAILED_AD_HAS_SHOW);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow, so a repeated show() on the same loader takes the
                // already-shown branch.
                hasTransferShow = true;
                String tempCacheKey = null;
                if (mTargetWorker != null) {
                    tempCacheKey = mTargetWorker.getCacheKey();
                    // The pool type decides how the cache slot is removed: 1 high-eCPM pool, 2
                    // code-share pool, 0 normal cache.
                    int type = isHighEcpmPoolCache() ? 1 : isAdCodeSharePoolCache() ? 2 : 0;
                    // 消费当前位置，重填或更新对应位置的缓存广告
                    CachePoolRemoveOperatorFactory
                            .create(type, mTargetWorker, AD_LOG_TAG)
                            .apply(mStatisticsAdBean, this);
                }
                AdWorker prepareStatAdWorker = null;
                if (getShowCacheAdWorker() != null) {
                    prepareStatAdWorker = getShowCacheAdWorker();
                } else {
                    prepareStatAdWorker = getTargetWorker();
                }
                // Either the show-cache worker or the target worker must be set before show();
                // with neither, this line dereferences null.
                mStatisticsAdBean.setBeforeShowTime(prepareStatAdWorker.getCallShowTime(prepareStatAdWorker.getAdLoaderStratifyGroup().adUnitId));
                preDoShow(activity);
                doShow(activity);
                BidRecordManager.getInstance().notifyShowed(sessionId, mSessionId, positionType);
                if (params != null) {
                    postDoShow(params.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED});
                }

                // 预加载缓存
                checkPushCache(tempCacheKey);
            }
        } else {
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(FAILED_AD_HAS_SHOW);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        // Restores the style, so the specified style affects only this show.
        adStyle = originAdStyle;
    }

    /**
     * Same one-shot rule and reason parsing as loadFailStat, but nothing is reported without a
     * target worker. The result goes out as an impression report carrying the failure code.
     */
    protected void showFailStat(String failedReason) {
        if (isTimeOut || hadShowFailStat) {
            return;
        }

        hadShowFailStat = true;

        if (mTargetWorker == null || getSource() == null) {
            return;
        }
        int code = FAILED_DEFAULT;
        if (!TextUtils.isEmpty(failedReason)) {
            boolean isLastPre = failedReason.startsWith(StringDecoder.decode(""));
            boolean hasMiddle = failedReason.indexOf(StringDecoder.decode("")) > 0;
            if (isLastPre || hasMiddle) {
                String[] values = failedReason.split(StringDecoder.decode(""));
                try {
                    code = isLastPre ?
                            Integer.valueOf(StringDecoder.decode("") + values[1]) :
                            Integer.valueOf(values[0]);
                } catch (Exception e) {
                }
                failedReason = values.length > 1 ? values[values.length - 1] : "";
            }
        } else {
            failedReason = "";
        }
        String impressionType = StringDecoder.decode(mTargetWorker.isCacheMode() ? "" : "");
        int impressionOrder = getImpressionOrder();
        mStatisticsAdBean.setImpressionType(impressionType);
        mStatisticsAdBean.setImpressionOrder(impressionOrder);
        mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
        AdWorker taskAdWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
        StatisticsReporter.reportAdImpression(mStatisticsAdBean, taskAdWorker.getAdPrepareGetStatisticsBean(), code, failedReason);
    }

    /**
     * Replaces any pending timeout, including the one from load(), with an AdLoadTimeoutTask after
     * bestWaiting.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(new AdLoadTimeoutTask(this), bestWaiting);
    }

    /**
     * Uses the richer callback carrying ErrorInfo when the listener supports it; otherwise the
     * plain one.
     */
    private void onAdShowFailed(ErrorInfo errorInfo) {
        if (adListener == null) {
            return;
        }
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(errorInfo);
        } else {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Default reaction to a source failure is a log entry. The proxy calls it before forwarding
     * the failure.
     */
    protected void onLoadAdFailed(String errorInfo) {
        StringBuilderHelper.logEvent("", "", "", "");
    }

    void subCacheQuoteCount() {
        cacheQuoteCount--;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    /**
     * For example, 0b100011 with flag 0b100000 removed becomes 0b000011.
     */
    protected void removeLoadMode(int flag) {
        this.loadingStatus = this.loadingStatus & (~flag);
    }

    /**
     * A null token removes every pending Runnable and message on this handler.
     */
    protected void resetLoadAdTimeOutHandler() {
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the interaction view with callbacks that forward to adListener. On close, the dialog
     * is dismissed before the listener hears about it. Without an activity the view is built but
     * no dialog is shown.
     */
    protected void renderNativeInteraction(Activity activity) {
        NativeInteractionView nativeInteractionView = new NativeInteractionView(application, adStyle, params, nativeAdData, new AdEventListener() {
            @Override
            public void onAdClosed() {

                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapInteractionRender(IInteractionAdRender interactionAdRender) {
                return AdLoader.this.wrapperRender(interactionAdRender);
            }
        };
        nativeInteractionView.setErrorClickRate(errorClickRate);
        nativeInteractionView.setTotalCountdownTime(maxCountDownTime);
        nativeInteractionView.initView();
        if (activity != null) {
            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(nativeInteractionView);
            mNativeInteractionDialog.show();
        }
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    /**
     * Needs both params and a banner container, otherwise it does nothing. A custom render factory
     * is tried first, then the default one. The result is passed through wrapperRender, attached
     * to the container, filled with the native data, and bound so the view can be unregistered
     * later.
     */
    protected void renderNativeView(Activity targetActivity) {
        if (params == null) {
            return;
        }
        ContextWrapper context = (targetActivity == null ? this.application : targetActivity);
        ViewGroup contentContainer = params.getBannerContainer();
        if (contentContainer == null) {
            return;
        }
        INativeAdRender nativeAdRender = null;
        if (params.getCusStyleRenderFactory() != null) {
            nativeAdRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, context, contentContainer, nativeAdData);
        }
        if (nativeAdRender == null) {
            nativeAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, context, contentContainer, nativeAdData);
        }
        if (nativeAdRender instanceof BaseNativeAdRender) {
            BaseNativeAdRender render = (BaseNativeAdRender) nativeAdRender;
            render.setAdStyle(adStyle);
            render.setShakeEnable(enableShakeViewNRender);
        }
        nativeAdRender = wrapperRender(nativeAdRender);
        nativeAdRender.setEnableDownloadGuide(false);
        nativeAdRender.setWrapHeight(isWrapHeight());
        nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());
        // A container that has not been laid out has width 0, and the preset bounds are then
        // skipped.
        int expectedWidth = contentContainer.getWidth();
        ViewGroup adContainer = nativeAdRender.getAdContainer();
        ViewGroup bannerContainer = nativeAdRender.getBannerContainer();
        if (expectedWidth > 0) {
            adContainer.setLeft(0);
            adContainer.setRight(expectedWidth);
            bannerContainer.setLeft(0);
            bannerContainer.setRight(expectedWidth);
        }
        // Android views can have only one parent, so the render container is detached first,
        // otherwise addView would throw.
        if (adContainer.getParent() != null) {
            if (adContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
        }
        contentContainer.addView(adContainer);

        if (nativeAdRender instanceof BaseNativeAdRender) {
            ((BaseNativeAdRender) nativeAdRender).setExtraInfos(getExtraInfos());
        }

        nativeAdRender.setNativeDate(nativeAdData);
        nativeAdRender.setDisplayMarquee(params.isDisPlayMarquee());
        nativeAdRender.getAdContainer().setClickable(true);

        AdViewController.bind(contentContainer, adContainer, new UnregisterViewCallback(this));
    }

    /**
     * Identity hooks; subclasses override them to decorate the render before it is used.
     */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender interactionAdRender) {
        return interactionAdRender;
    }

    protected INativeAdRender wrapperRender(INativeAdRender nativeAdRender) {
        return nativeAdRender;
    }

    /**
     * pre-cache数据都是需要context的，toCache以后，都应该置null
     */
    public AdLoader toCache() {
        this.context = null;
        if (this.nativeAdData != null) {
            this.nativeAdData.setAdListener(null);
        }
        if (adListener instanceof SourceListenerProxy) {
            ((SourceListenerProxy) adListener).sourceListener = null;
        }
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        this.params = null;
        setIsCache();
        getStatisticsAdBean().setStgType(StringDecoder.decode(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.isFillHighEcpmMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isFillHighEcpmPoolMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            } else if (mTargetWorker.isCacheMode()) {
                getStatisticsAdBean().setStgType(StringDecoder.decode(""));
            }
        }
        return this;
    }

    /**
     * Only cached or vAdPos-request loaders are rebound to the new context, listener, params and
     * worker; every other loader comes back unchanged apart from the request session id. The new
     * proxy is also installed on the native ad so its callbacks reach the new listener.
     */
    public AdLoader toEntity(Context context,
                             AdWorker taskAdWorker,
                             AdWorkerParams params,
                             String originRequestSessionId,
                             IAdListener2 adListener) {
        mStatisticsAdBean.setReqSessionId(originRequestSessionId);
        if (isCache() || isVADPosIdRequest()) {
            this.context = context;
            this.adListener = new SourceListenerProxy(adListener);
            if (nativeAdData != null) {
                nativeAdData.setAdListener(this.adListener);
            }
            this.params = params;
            this.showCacheAdWorker = taskAdWorker;
            if (isHighEcpmPoolCache() && showCacheAdWorker != null) {
                mStatisticsAdBean.setAdpoolAdposId(taskAdWorker.getPosition());
            }
            return this;
        } else {
            return this;
        }
    }

    /**
     * Applies only to client-side bidding. The second price is the other loader's eCPM times 100,
     * truncated; for example, 12.345 gives 1234, and no other loader gives 0.
     */
    protected void trackC2SBidResult(boolean isWin, AdLoader adLoader) {
        if (isBiddingMode() && !isBiddingModeS2s()) {
            int secondPrice = adLoader != null ? (int) (adLoader.getEcpm() * 100) : 0;
            StatisticsReporter.reportAdFill(mStatisticsAdBean, isWin, secondPrice);
        }
    }

    /**
     * The null default makes callers fall back to AdSourceTypeMapper.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    /**
     * Sits between the source SDK callbacks and the caller's listener. It records statistics and
     * drives the loader's state. Being an inner class, it reads and writes the enclosing loader's
     * fields directly. Every forward checks sourceListener for null, so callbacks after toCache or
     * destroy only update statistics.
     */
    private class SourceListenerProxy implements IAdListenerProxy {

        IAdListener sourceListener;

        SourceListenerProxy(IAdListener listener) {
            sourceListener = listener;
        }

        @Override
        public IAdListener getSourceListener() {
            return sourceListener;
        }

        /**
         * Forwards the click first, then stores the click time in shared preferences. The ad is
         * marked as an install when its app package is already on the device, and finally the
         * click statistics and install tracking run.
         */
        @Override
        public void onAdClicked() {
            if (sourceListener != null) {
                sourceListener.onAdClicked();
            }
            SharePrefenceUtils sp = new SharePrefenceUtils(AdCoreManager.getApp(), StringDecoder.decode(""));
            sp.putLong(StringDecoder.decode(""), System.currentTimeMillis());

            if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppPackageName()) && AppUtils.isAppInstalled(mStatisticsAdBean.getAdAppPackageName())) {
                mStatisticsAdBean.setInstall(true);
            }

            doAdClickStatistics(mSceneAdRequest);
            InstallAdTracker.getInstance().trackAd(AdRecord.of(mStatisticsAdBean));
        }

        /**
         * Close statistics are sent before the caller is told, and the observer is removed last.
         */
        @Override
        public void onAdClosed() {
            mIsClose = true;

            if (mTargetWorker != null) {
                StatisticsAdBean sabVo = getStatisticsAdBean();
                sabVo.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                sabVo.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdClose(mStatisticsAdBean);
            }
            if (sourceListener != null) {
                sourceListener.onAdClosed();
            }
            removeObserver();
        }

        @Override
        public void onAdExtraReward(BeanPlaceholder extraReward) {
            if (mTargetWorker != null) {
                StatisticsAdBean sabVo = getStatisticsAdBean();
                sabVo.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                sabVo.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdRewardRequest(mStatisticsAdBean);
            }
            if (sourceListener != null && sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdExtraReward(extraReward);
            }
        }

        /**
         * Ignored after a timeout. Otherwise the timeout is cleared before forwarding, but the
         * chain is not advanced here.
         */
        @Override
        public void onAdFailed(String errorInfo) {
            if (AdLoader.this.isTimeOut) {
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(errorInfo);

            if (sourceListener != null) {
                sourceListener.onAdFailed(errorInfo);
            }
        }

        /**
         * Ignored after a timeout. Otherwise the success is recorded, the timeout cleared,
         * loadSucceed set and the fill statistics sent. A server-side bidder swaps its "no ad"
         * flag for "has ad". The parent group is then notified on the UI thread.
         */
        @Override
        public void onAdLoaded() {
            if (isTimeOut) {
                return;
            }

            ActivityUtils2.reportLoadResult(sessionId, positionId, getSource().getSourceType(),
                    200, "");
            resetLoadAdTimeOutHandler();//请求成功，清除超时任务
            mHasLoadResult = true;
            loadSucceed = true;
            setAdvertisersEvent();
            mergeAdInfoStatistcs();
            long current = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(current);
            mStatisticsAdBean.setS2sRequestMaterialTime(current);

            doAdLoadStatistics();

            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_AD);
                removeLoadMode(BIDDING_STATUS_S2S_HAS_LOAD_NO_AD);
            }

            if (parentAdLoaderStratifyGroup != null) {
                ThreadUtils.runInUIThread(new AdLoadFailedTask(parentAdLoaderStratifyGroup, AdLoader.this), false);
            }

        }

        @Override
        public void onAdShowFailed() {
            if (sourceListener != null) {
                sourceListener.onAdShowFailed();
            }
        }

        /**
         * Runs at most once per loader, because mIsNotifyShowEvent is set only at the very end. It
         * updates the impression counters and limiter, caches the statistics under this loader's
         * session id, forwards the event, and sends the show statistics.
         */
        @Override
        public void onAdShowed() {
            if (mIsNotifyShowEvent) {
                return;
            }

            ImpressionCounter.getInstance().recordImpression(AdLoader.this);
            mStatisticsAdBean.setTodayImpTimes(ImpressionCounter.getInstance().getPositionShowCount(positionType));
            mStatisticsAdBean.setTotalImpTimes(ImpressionCounter.getInstance().getPositionLoadCount(positionType));
            ImpressionLimiter.markShown(AdLoader.this);
            ImpressionRecorder.getInstance().recordShow(AdLoader.this);
            if (needRecordShowCount) {
                ImpressionCounter.getInstance().recordSource(recordShowCountKey);
            }
            mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
            StatisticsAdCache.getInstance().putAdBean(mSessionId, mStatisticsAdBean);
            if (sourceListener != null) {
                sourceListener.onAdShowed();
            }

            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
            doAdShowStatistics(mSceneAdRequest);
            mIsNotifyShowEvent = true;
        }

        @Override
        public void onRewardFinish() {
            if (sourceListener != null) {
                sourceListener.onRewardFinish();
            }
            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }
        }

        /**
         * Unlike the other video callbacks, this reports the video action without checking
         * isVideo().
         */
        @Override
        public void onSkippedVideo() {
            if (sourceListener != null) {
                sourceListener.onSkippedVideo();
            }
            doVideoAdStatistics(StringDecoder.decode(""));
        }

        /**
         * The error is reported for every listener type, but it is forwarded only to listeners
         * that support the richer callback.
         */
        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            StatisticsReporter.reportAdError(mStatisticsAdBean, errorInfo);

            if (sourceListener != null && sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onStimulateFail(errorInfo);
            }
        }

        /**
         * Reward statistics are sent before the caller is told, and only when a target worker
         * exists.
         */
        @Override
        public void onStimulateSuccess() {
            if (mTargetWorker != null) {
                StatisticsAdBean sabVo = getStatisticsAdBean();
                sabVo.setUnitRequestNum(mTargetWorker.getUnitRequestNum(sessionId));
                sabVo.setUnitRequestType(mTargetWorker.getUnitRequestType(sessionId));
                StatisticsReporter.reportAdReward(mStatisticsAdBean);
            }
            if (sourceListener != null) {
                sourceListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (sourceListener != null) {
                sourceListener.onVideoFinish();
            }

            if (isVideo()) {
                doVideoAdStatistics(StringDecoder.decode(""));
            }

        }

        /**
         * Forwards without recording any statistics, and only to listeners that accept the
         * ErrorInfo variant.
         */
        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            errorInfo.toString();
            if (sourceListener != null && sourceListener instanceof IAdListener2) {
                ((IAdListener2) sourceListener).onAdShowFailed(errorInfo);
            }
        }
    }
}
