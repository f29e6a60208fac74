/*
 * Schedules loading and showing of ads for one ad position. Each public load entry clears the
 * bitmask in loadMode, sets one or more mode bits and calls loadAd. loadAd checks SDK init,
 * destroyed state, the global config and its closed-position list. In normal mode it may attach to
 * a virtual-position host, reuse a loaded loader or take the best cached loader; otherwise it
 * fetches the position config. ConfigResultListener then builds a loader group through
 * AdLoaderSelector, starts it and arms a main-looper timeout. Results flow back through the
 * AdListenerAdapter made in setAdListener, and per-session counters feed uploadAdUnitRequestEvent,
 * which reports once per session and then hands the cache pool on.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.AdSourceInfo;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdListenerAdapter;
import com.xm.ark.adcore.ad.listener.ConfigListener;
import com.xm.ark.adcore.ad.loader.AbstractAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderSelector;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdRequestBean;
import com.xm.ark.adcore.ad.loader.HighEcpmPositionLoader;
import com.xm.ark.adcore.ad.loader.BaseAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.cache.LocalCache;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.AdWorkerStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdSpec;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

/**
 * 简介：<p>
 * 广告调度器
 * 用于加载广告，并通过分层级机制和水波预加载机制提高广告数据成功率。通过优先级和权重机制，智能分配媒体的优先级和分层级召回优化广告内容，
 * 返回广告成功的数据来进行展示，未被调用的数据进行缓存并更新到内存池，在下次调用时优先提取缓存池的广告进行展示
 * </p>
 * 如何使用:<br/>
 * 首先通过广告位的配置ID初始化AdWorker
 * 通过addAdListener添加AdWorker对应的监听广告状态的callback<br/>
 * 通过load方法加载广告<br/>
 * 通过show方法展示广告<br/>
 */
public class AdWorker {

    /**
     * Bit 1 of the loadMode bitmask. Bits are combined with addLoadMode and tested with
     * hasLoadMode, so several modes can hold at once; for example, loadPushCacheSafe sets 2 | 128
     * = 130. Only this mode runs the host-attach, duplicate-request guard and cache-pool checks in
     * loadAd and onConfigLoaded.
     */
    private static final int LOAD_MODE_NORMAL = 1;

    /**
     * Bit 2: a push-cache load. build counts it as a bidding request, and addParameterToUnit gives
     * it preload type 0, 1 or 2 depending on the preload bits.
     */
    private static final int LOAD_MODE_PUSH_CACHE_MODE = 1 << 1;

    /**
     * Bit 8, set by loadVAdPosIdRequest. loadAd and onConfigLoaded then start a group around the
     * host's loaded loader instead of requesting new ads.
     */
    private static final int LOAD_VAD_POS_ID_REQUEST = 1 << 3;

    /**
     * Bit 16, added by setLoadVAdPosIdHostRequest without resetting the other bits. It is read
     * only through isLoadVAdPosIdHostRequest.
     */
    private static final int LOAD_MODE_VAD_POS_ID_HOST_REQUEST = 1 << 4;

    /**
     * Bit 4; the bit values are not declared in ascending order. isFillHighEcpmMode and
     * isCacheHighEcpmMode both test this same bit, and in this mode statistics read the AdSpec
     * stored in fillHighEcpmCacheAdLoader.
     */
    private static final int LOAD_MODE_FILL_HIGH_ECPM = 1 << 2;

    /**
     * Bit 32: a load that fills the virtual-position cache. Like push-cache mode, it is a bidding
     * request, and its preload type depends on the start-preload and after-impression bits.
     */
    private static final int LOAD_MODE_FILL_VAD_POS_ID_CACHE = 1 << 5;

    /**
     * 当兜底填充高ECPM池
     */
    private static final int LOAD_MODE_FILL_HIGH_ECPM_POOL = 1 << 6;

    /**
     * Bit 128, set only together with push-cache mode in loadPushCacheSafe. If this position's own
     * unshared cache already holds a loader, the load reports onAdLoaded and skips the request.
     */
    private static final int LOAD_MODE_PUSH_CACHE_SAFE_MODE = 1 << 7;

    /**
     * Bit 256: a push-cache or virtual-position fill started by the start preload. It makes
     * addParameterToUnit report preload type 1.
     */
    private static final int LOAD_MODE_START_PRE_LOAD_MODE = 1 << 8;
    /**
     * 曝光后预加载开关
     */
    private static final int LOAD_MODE_PRELOAD_AFTER_IMPRESSION_MODE = 1 << 9;

    /**
     * debug信息
     */
    private StringBuilder debugMessage;

    /**
     * 加载模式
     */
    private int loadMode = 0;
    /**
     * 是否已经处理了OnAdClosed回调
     */
    private boolean hasDealOnAdClosed;
    /**
     * 按sessionId记录的单元请求统计
     */
    private final Map<String, AdWorkerStatisticsBean> sessionIdAdUnitRequestBean = new ConcurrentHashMap<>();
    /**
     * 是否有处理了onLoad和onError的回调
     */
    private boolean hasDealCallBack;
    /**
     * 兜底高ECPM的参数
     */
    private AdSpec fillHighEcpmCacheAdLoader;


    /**
     * Kept only for callers of the old tag; no method of this class reads it.
     */
    @Deprecated
    public static final String AD_LOG_TAG = StringDecoder.decode("");
    /**
     * Key under which this worker's loaders are cached. It is set to the normal key, to the
     * position-type string in high-ECPM pool mode, or to whichever pool key the cache selection
     * picked. It is read by getAdCachePool on its first call, by the destroyed-worker branch of
     * onAdLoaded and by refreshCacheToAdCachePool.
     */
    protected String cacheKey;
    /**
     * Virtual position id copied from the position config. When it is non-empty it replaces
     * adPositionID as the normal cache key and is the key used to attach this worker to a host
     * worker.
     */
    private String vAdPosId;
    /**
     * 虚拟广告位类型
     */
    private int adPositionType;
    /**
     * 兜底高ECPM的时候广告位配置
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem;
    /**
     * 兜底高ECPM的时候广告位配置的开始请求时间
     */
    private long fillHighEcpmPoolPositionConfigBeanStartRequestTimeMillis;
    /**
     * 兜底高ECPM的时候广告位配置的完成请求时间
     */
    private long fillHighEcpmPoolPositionConfigBeanFinishRequestTimeMillis;
    /**
     * Copied from the position config together with adPositionType at every place the config is
     * read.
     */
    private String adPositionTypeName;
    /**
     * 保存是否调用过 {@link #destroy()}
     */
    private final AtomicBoolean mIsDestroy = new AtomicBoolean();
    /**
     * 广告加载成功之后，对应的广告请求对象。可以根据对象的情况，来区分广告加载成功时，是从缓存中获取、当前配置新加载，或上一次的超时配置新加载。
     * 以上场景，原则上属于两个加载过程。
     */
    private BaseAdLoaderGroup adLoaderStratifyGroup;
    /**
     * Set to null in doDestroy. newCacheAdWorker falls back to the application context when it
     * finds it null.
     */
    private Context mContext;
    /**
     * Bound to the main looper, so maxWaitingTimeTrigger always runs on the UI thread. Its
     * callbacks are cleared by setIsHasLoad and before each new timeout is posted, which keeps at
     * most one timeout pending.
     */
    private final Handler maxWaitingTimeTriggerHandler;
    /**
     * Request that build passes to AdLoaderSelector. updateAdPath changes its path, and
     * newCacheAdWorker reuses the same instance for the copy.
     */
    private SceneAdRequest mSceneAdRequest;
    /**
     * Non-null only when the constructor's id was recognised as a product id; otherwise the config
     * fetch receives null here.
     */
    private final String adProductID;

    private final String adPositionID;
    /**
     * Worker params handed to every loader group. show can replace them, newCacheAdWorker shares
     * this same instance with the copy, and doDestroy sets them to null.
     */
    private AdWorkerParams params;
    /**
     * Extra listeners added with addAdListener; this list is given to the adapter built in
     * setAdListener.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Adapter wrapping the app listener. Each AdRequestBean receives this reference, so a group
     * keeps calling the adapter that existed when the group was created.
     */
    private AdListenerAdapter listener;
    /**
     * Guard against a duplicate normal load. It is set true only by the compareAndSet in loadAd's
     * normal-mode path, and cleared by setIsHasLoad or by the timeout.
     */
    private final AtomicBoolean isLoading;
    private String adWorkerLog;
    /**
     * 开始加载时间
     */
    private long mStartLoadTime;

    /**
     * 开始加载的时间戳
     */
    private long mStartLoadTimeStamp;

    /**
     * Set true when a cached loader is served, both on this worker and on the loader's target
     * worker. Nothing in this class sets it back to false.
     */
    private boolean isCacheMode;

    /**
     * Tracks load and show statistics for adPositionID; loadAd resets it at the start of every
     * load.
     */
    final AdStatisticsTracker mShowHelper;
    /**
     * Created lazily by getAdCachePool. Its type and key are fixed by the mode and cacheKey at the
     * time of that first call.
     */
    private ICacheOperate adCachePool;
    /**
     * 虚拟广告位宿主加载成功的Loader
     */
    private AdLoader vAdPosIdHostSucceedLoader;
    /**
     * Set true when the failure message equals one specific StringDecoder text; nothing in this
     * class resets it after construction.
     */
    private volatile boolean isAllAdFailed;

    /**
     * Same as the four-argument constructor with no params and no listener.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest) {
        this(context, sceneAdRequest, null, null);
    }

    /**
     * Same as the four-argument constructor without a listener.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params) {
        this(context, sceneAdRequest, params, null);
    }

    /**
     * Resolves the two ids from the request's id. If AdConfigManager knows it as a product id "P",
     * adProductID becomes "P" and adPositionID the position mapped to it; otherwise adProductID is
     * null and the given id is used as the position id. The listener adapter is set up before any
     * load can run.
     */
    public AdWorker(Context context, @NonNull SceneAdRequest sceneAdRequest, AdWorkerParams params, IAdListener adListener) {
        mContext = context;
        maxWaitingTimeTriggerHandler = new Handler(Looper.getMainLooper());
        boolean isProductId = AdConfigManager.getInstance().isProductId(sceneAdRequest.getAdProductId());
        if (isProductId) {
            adProductID = sceneAdRequest.getAdProductId();
            adPositionID = AdConfigManager.getInstance().getPositionId(adProductID);
        } else {
            adProductID = null;
            adPositionID = sceneAdRequest.getAdProductId();
        }
        this.params = params;
        setAdListener(adListener);
        mSceneAdRequest = sceneAdRequest;
        adWorkerLog = StringDecoder.decode("") + adPositionID;
        isLoading = new AtomicBoolean(false);
        mShowHelper = new AdStatisticsTracker(adPositionID);
        isAllAdFailed = false;
    }

    /**
     * ORs the bits in, so modes added one after another accumulate; for example, 256 then 2 gives
     * 258.
     */
    private void addLoadMode(int mode) {
        loadMode = loadMode | mode;
    }

    /**
     * Chooses the preload type reported for a unit. High-ECPM fill gives 3 and pool fill gives 4,
     * both checked first. Push-cache or virtual-position fill gives 1 with start preload, 2 with
     * after-impression preload and 0 otherwise; every other mode gives 0. For example,
     * loadPushCacheForStartPreLoad yields 1.
     */
    private void addParameterToUnit(StatisticsAdBean unit, AdStatisticsBean mShowAdBean) {
        unit.setMSessionId(mShowAdBean.getMSessionId());
        if (isFillHighEcpmMode()) {
            unit.setPreloadType(3);
        } else if (isFillHighEcpmPoolMode()) {
            unit.setPreloadType(4);
        } else if (isPushCacheMode() || isFillVAdPosIdCacheMode()) {
            if (isStartPreLoadMode()) {
                unit.setPreloadType(1);
            } else if (isPreloadAfterImpressionMode()) {
                unit.setPreloadType(2);
            } else {
                unit.setPreloadType(0);
            }
        } else {
            unit.setPreloadType(0);
        }
    }

    /**
     * Replaces adLoaderStratifyGroup with a newly selected group. When the config has no ad config
     * it returns early, leaving the field as it was.
     */
    private void build(String sessionId, PositionConfigBean positionConfigBean) {
        if (positionConfigBean.getAdConfig() == null) {
            return;
        }

        // Before replacing a previous group, its listeners are cleared so its loaders stop calling
        // back into this worker. In debug builds a toast is shown when that group still held a
        // loaded ad that was never shown and no close was handled.
        if (adLoaderStratifyGroup != null) {
            if (AdCoreManager.isDebug()) {
                AdLoader adLoader = getSucceedLoader();
                if (adLoader != null && !adLoader.isHasTransferShow() && !hasDealOnAdClosed) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
            hasDealOnAdClosed = false;
            adLoaderStratifyGroup.clearAdListener();
        }
        // Time since loadAd stamped mStartLoadTimeStamp; it is passed to the selector as
        // requestTimeCost.
        long tempTime = SystemClock.uptimeMillis() - mStartLoadTimeStamp;
        AdLoaderSelector.AdRequestArgs args = new AdLoaderSelector.AdRequestArgs();
        args.sessionId = sessionId;
        // True for any of the four cache-filling modes; normal loads and virtual-position requests
        // are not bidding requests.
        args.isBidding = isPushCacheMode() || isFillHighEcpmMode() || isFillVAdPosIdCacheMode() || isFillHighEcpmPoolMode();
        args.context = mContext;
        args.worker = this;
        args.positionConfig = positionConfigBean;
        args.request = mSceneAdRequest;
        args.requestTimeCost = tempTime;
        // The selector may return null; onConfigLoaded treats a null group as a failed load.
        adLoaderStratifyGroup = AdLoaderSelector.requestAds(args);
    }


    /**
     * Returns the loader with the higher ECPM, treating a null argument as absent. On equal ECPM
     * the first argument wins, so 5 against 5 returns adLoader1, and two nulls give null.
     */
    private AdLoader compare(final AdLoader adLoader1, AdLoader adLoader2) {
        if (adLoader2 == null) {
            return adLoader1;
        }
        if (adLoader1 == null) {
            return adLoader2;
        }
        if (adLoader1.getEcpm() >= adLoader2.getEcpm()) {
            return adLoader1;
        }
        return adLoader2;
    }

    /**
     * Ignores null, then destroys the loader.
     */
    private void destroyAdLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * True only if every bit of mode is set; for example, loadMode 130 with mode 2 gives 130 & 2 =
     * 2, so it is true.
     */
    private boolean hasLoadMode(int mode) {
        return (loadMode & mode) == mode;
    }

    /**
     * Walks the group chain through getParentGroup. A priority below 2 marks a source-level
     * request and any other priority a unit-level one, and the walk stops once both have been
     * seen. One of four type strings is then chosen from whether any unit-level group exists and
     * whether the top group is an AbstractAdLoaderGroup, and it is stored on the session's
     * statistics bean.
     */
    private void initUnitRequestType(String sessionId) {
        boolean isFissionGroup = adLoaderStratifyGroup instanceof AbstractAdLoaderGroup;

        boolean isSourceRequestType = false;

        boolean isUnitRequestType = false;

        BaseAdLoaderGroup temp = adLoaderStratifyGroup;
        while (temp != null) {
            if (temp.getPriority() < 2) {
                isSourceRequestType = true;
            } else {
                isUnitRequestType = true;
            }
            if (isSourceRequestType && isUnitRequestType) {
                break;
            }
            temp = temp.getParentGroup();
        }

        String unitRequestType;

        if (isUnitRequestType) {
            if (isFissionGroup) {
                unitRequestType = StringDecoder.decode("");
            } else {
                unitRequestType = StringDecoder.decode("");
            }
        } else {
            if (isFissionGroup) {
                unitRequestType = StringDecoder.decode("");
            } else {
                unitRequestType = StringDecoder.decode("");
            }
        }

        AdWorkerStatisticsBean adWorkerStatisticsAdBean = getCurrentAdWorkerStatisticsAdBean(sessionId);
        adWorkerStatisticsAdBean.setUnitRequestType(unitRequestType);
    }

    /**
     * Picks the cached loader with the highest ECPM from three places: the high-ECPM pool, the
     * share pool for this position type and this position's own cache. It then takes that loader
     * through the matching pool's retrieval call and sets cacheKey to that pool's key. It returns
     * null when nothing usable is cached, in which case the caller requests new ads.
     */
    private AdLoader judgmentCacheAdLoaderFromAdPool(PositionConfigBean positionConfigBean) {
        String normalCacheKey = getNormalCacheKey();
        String highEcpmPoolCacheKey = getHighEcpmPoolCacheKey();
        String adCodeSharePoolCacheKey = getAdCodeSharePoolCacheKey();
        AdLoader calculationAD = null;

        // 兜底高ECPM池的上一次高ECPM的缓存
        AdLoader highEcpmCacheAdLoader = null;
        // When the high-ECPM pool is enabled but has nothing for this key, a position request is
        // started for that key so that a later load may find one; the current load goes on without
        // it.
        if (positionConfigBean.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            highEcpmCacheAdLoader = ((AdLoaderCache) BaseAdCache.getManager()).peekLoader(highEcpmPoolCacheKey);

            if (highEcpmCacheAdLoader != null) {
                StringDecoder.decode("");
                highEcpmCacheAdLoader.getPositionId();
                StringDecoder.decode("");
                highEcpmCacheAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmPositionLoader.getInstance().requestPosition(highEcpmPoolCacheKey);
            }
        } else {
            StringDecoder.decode("");
        }

        // 共享池的上一次缓存广告
        AdLoader positionCacheAdLoader = ((SharePoolCache) BaseAdCache.getCacheStrategy()).loadAdCached(adCodeSharePoolCacheKey, getPosition(), getVAdPosId());
        boolean isUse = ((SharePoolCache) BaseAdCache.getCacheStrategy()).containsLoader(normalCacheKey, adCodeSharePoolCacheKey);
        if (positionCacheAdLoader != null) {
            StringDecoder.decode("");
            positionCacheAdLoader.getPositionId();
            StringDecoder.decode("");
            positionCacheAdLoader.getEcpm();
        } else {
            StringDecoder.decode("");
        }

        // 广告位自己的上一次缓存广告
        AdLoader lastCacheAdLoader = null;
        // The position's own cache is consulted only when the config enables caching.
        if (positionConfigBean.isEnableCache()) {
            StringDecoder.decode("");
            lastCacheAdLoader = BaseAdCache.getHelper().loadAdNoShare(normalCacheKey);
            if (lastCacheAdLoader != null) {
                StringDecoder.decode("");
                lastCacheAdLoader.getPositionId();
                StringDecoder.decode("");
                lastCacheAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        //取ECPM最高的缓存广告；没有兜底高ECPM缓存和自身缓存且不允许共享时不使用缓存
        calculationAD = compare(compare(highEcpmCacheAdLoader, positionCacheAdLoader), lastCacheAdLoader);

        // When neither the high-ECPM pool nor the own cache has a loader and sharing is not
        // allowed, the share-pool candidate is dropped. For example, if only the share pool has a
        // loader and isUse is false, the result is null.
        if (highEcpmCacheAdLoader == null && lastCacheAdLoader == null && !isUse) {
            calculationAD = null;
        } else if (calculationAD != null && highEcpmCacheAdLoader != null && calculationAD != highEcpmCacheAdLoader) {
            highEcpmCacheAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(highEcpmCacheAdLoader.getEcpm());
            highEcpmCacheAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(calculationAD.getEcpm());
        }
        if (calculationAD != null) {
            StringDecoder.decode("");
            calculationAD.getPositionId();
            // The winning loader's own flags decide which pool it is taken from. The returned
            // loader comes from that pool's call, not from the reference that was compared.
            if (calculationAD.isHighEcpmPoolCache()) {
                cacheKey = highEcpmPoolCacheKey;
                AdLoader loader = ((AdLoaderCache) BaseAdCache.getManager()).findLoader(highEcpmPoolCacheKey);
                return loader;
            } else if (calculationAD.isAdCodeSharePoolCache()) {
                cacheKey = adCodeSharePoolCacheKey;
                AdLoader loader = ((SharePoolCache) BaseAdCache.getCacheStrategy()).loadAd(adCodeSharePoolCacheKey, getPosition(), getVAdPosId());
                return loader;
            } else {
                cacheKey = normalCacheKey;
                AdLoader loader = BaseAdCache.getHelper().loadAdUnshared(normalCacheKey);
                return loader;
            }

        } else {
            return null;
        }
    }

    /**
     * Runs the common gated load path for every mode. Failures reported before the config fetch go
     * to listener.onAdFailed. A destroyed worker returns silently. High-ECPM pool mode skips the
     * fetch and uses the config given to loadFillHighEcpmPool.
     */
    private void loadAd() {
        // Before the SDK is initialised the load fails at once, before any statistics are reset.
        if (!AdCoreManager.isInit()) {
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
            return;
        }

        if (isDestroy()) {
            StringDecoder.decode("");
            return;
        }

        // A missing or expired global config only triggers a refresh, unless one is already
        // running. Loading continues with whatever config loadGlobalConfig returns now, which may
        // be null.
        boolean isConfigInit = AdConfigManager.getInstance().isConfigInit();
        boolean isExpiration = AdConfigCache.isGlobalConfigExpired();
        if (!isConfigInit || isExpiration) {
            if (!isConfigInit) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (!AdConfigManager.getInstance().isRequesting()) {
                AdConfigManager.getInstance().requestGlobalConfig();
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        }

        GlobalConfigBean globalConfigBean = AdConfigCache.loadGlobalConfig();
        List<String> closePositionList = null;

        if (globalConfigBean != null) {
            closePositionList = globalConfigBean.closePositionList;
        }
        StringDecoder.decode("");
        GlobalConfigBean.listToString(closePositionList);
        // A position listed as closed in the global config fails immediately through the listener.
        if (closePositionList != null && closePositionList.size() > 0) {
            if (closePositionList.contains(adPositionID)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (listener != null) {
                    listener.onAdFailed(StringDecoder.decode(""));
                }
                return;
            }
        }

        mShowHelper.resetStatistics();

        // Pool mode hands off to a background executor, and startFillHighEcpmPoolMode then
        // switches back to the UI thread to process the stored config.
        if (isFillHighEcpmPoolMode()) {
            //兜底高ECPM缓存池模式下更新缓存
            CommonCachedExecutors.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    startFillHighEcpmPoolMode();
                }
            });
        } else {
            mStartLoadTimeStamp = SystemClock.uptimeMillis();
            // May be null when no config is stored locally. The normal-mode checks that need it
            // are then skipped here and repeated in onConfigLoaded after the fetch.
            PositionConfigBean positionConfigBean = AdConfigCache.loadPositionConfig(adPositionID);
            String sessionId = StatisticsReporter.createSessionId();
            AdWorker adWorker = this;
            // Normal mode only: reports the load start, may attach to a host, guards against
            // duplicates, reuses a loaded loader or serves a cached one before falling through to
            // the config fetch.
            if (isNormalMode()) {
                StatisticsAdBean mShowAdBean = new StatisticsAdBean();
                mShowAdBean.setAdPosId(adPositionID);
                mShowAdBean.setSessionId(sessionId);
                StatisticsReporter.reportAdLoad(mShowAdBean);

                if (positionConfigBean != null) {
                    vAdPosId = positionConfigBean.getVAdPosId();
                    adPositionType = positionConfigBean.getAdPositionType();
                    adPositionTypeName = positionConfigBean.getAdPositionTypeName();

                    mShowHelper.fillPositionConfig(positionConfigBean, sessionId);

                    cacheKey = getNormalCacheKey();
                    if (!TextUtils.isEmpty(vAdPosId)) {
                        // When a host worker for the same virtual position accepts this worker,
                        // the load ends here with no callback from this method.
                        if (AdWorkerRegistry.getInstance().attachToHost(vAdPosId, adWorker)) {
                            StringDecoder.decode("");
                            return;
                        } else {
                            StringDecoder.decode("");
                        }
                    }
                }

                // A second normal load while one is in flight is dropped. The flag is cleared when
                // the adapter handles onAdLoaded or onAdFailed, or on timeout.
                if (!isLoading.compareAndSet(false, true)) {
                    // 重复请求
                    StringDecoder.decode("");
                    return;
                }

                // If the current group still holds a loaded ad that has not been shown, onAdLoaded
                // is reported again without a new request. On the first load the group is null, so
                // allAdLoaderLoadError returns true and this is skipped.
                if (!allAdLoaderLoadError()) {
                    AdLoader adLoader = getSucceedLoader();
                    if (adLoader != null && !adLoader.isHasTransferShow()) {
                        StringDecoder.decode("");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        return;
                    }
                }

                // 记录广告位场景
                String adScene = null;
                if (getParams() != null) {
                    adScene = getParams().getAdScene();
                }
                mShowHelper.onLoadRequest(adScene);

                if (positionConfigBean != null) {
                    vAdPosId = positionConfigBean.getVAdPosId();
                    adPositionType = positionConfigBean.getAdPositionType();
                    adPositionTypeName = positionConfigBean.getAdPositionTypeName();

                    // On a cache hit the cached loader is started, and the position config is
                    // still fetched with no listener so that only the stored config is refreshed.
                    AdLoader cacheAdLoader = judgmentCacheAdLoaderFromAdPool(positionConfigBean);
                    if (cacheAdLoader != null) {
                        loadCacheAdLoader(positionConfigBean, cacheAdLoader, sessionId);
                        com.xm.ark.adcore.ad.controller.AdConfigManager.getInstance(mContext)
                                .fetchPositionConfig(adProductID, adPositionID, sessionId, null);
                        return;
                    }
                }
            }

            // A virtual-position request with a local config loads the host's loader and returns.
            // With a config but no host loader it returns without any callback. Without a local
            // config it falls through to the fetch, and onConfigLoaded applies the same rule.
            if (isVAdPosIdRequestMode()) {
                if (positionConfigBean != null) {
                    vAdPosId = positionConfigBean.getVAdPosId();
                    adPositionType = positionConfigBean.getAdPositionType();
                    adPositionTypeName = positionConfigBean.getAdPositionTypeName();

                    cacheKey = getNormalCacheKey();
                    if (vAdPosIdHostSucceedLoader != null) {
                        //加载宿主缓存
                        loadVAdPosIdHostSucceedLoader(positionConfigBean, vAdPosIdHostSucceedLoader);
                        StringDecoder.decode("");
                    }
                    return;
                }
            }

            // Safe mode stops here when the own unshared cache already holds a loader, reporting
            // success instead of requesting.
            if (isPushCacheSafeMode()) {
                if (positionConfigBean != null) {
                    vAdPosId = positionConfigBean.getVAdPosId();
                    String normalCacheKey = getNormalCacheKey();
                    AdLoader loader = BaseAdCache.getHelper().loadAdNoShare(normalCacheKey);
                    if (loader != null) {
                        StringDecoder.decode("");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        return;
                    }
                }
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            // Records the config start time on the session bean; both config callbacks read it
            // back as the start of the config request.
            AdWorkerStatisticsBean adUnitRequestNum = getCurrentAdWorkerStatisticsAdBean(sessionId);
            adUnitRequestNum.setStartConfigTime(SystemClock.uptimeMillis());

            // From here the ConfigResultListener for this session drives the rest of the load.
            com.xm.ark.adcore.ad.controller.AdConfigManager.getInstance(mContext).fetchPositionConfig(adProductID, adPositionID, sessionId, new ConfigResultListener(adWorker, sessionId));
        }
    }

    /**
     * Wraps a cached loader in a new single-loader group that uses this worker's listener and
     * params, so its callbacks reach this worker. Position type is 0 when the loader's priority is
     * 0 and 1 otherwise. The worker that originally loaded the ad is marked as cache mode and its
     * statistics are tagged: pool-mode loaders take this position's module, name and type, and
     * other loaders get a strategy type chosen by isLocalCacheConfig.
     */
    private void loadCacheAdLoader(PositionConfigBean adPositionParams, AdLoader cacheAdLoader, final String sessionId) {
        AdRequestBean adRequestBean = new AdRequestBean();
        adRequestBean.setWorker(AdWorker.this);
        adRequestBean.setSourceId(adPositionID);
        adRequestBean.setListener(listener);
        adRequestBean.setContext(mContext);
        adRequestBean.setWorkerParams(params);

        String id = adPositionParams.getStgId();

        adRequestBean.setPositionId(id);
        adRequestBean.setSequence(adPositionParams.getAdPositionType());
        adRequestBean.setSessionId(sessionId);
        int positionType = cacheAdLoader.getPriorityS();
        adRequestBean.setPositionType(positionType == 0 ? 0 : 1);

        AdWorker targetWorker = cacheAdLoader.getTargetWorker();
        if (targetWorker != null) {
            targetWorker.isCacheMode = true;
            if (targetWorker.isFillHighEcpmMode() || targetWorker.isFillHighEcpmPoolMode()) {
                if (targetWorker.isFillHighEcpmPoolMode()) {
                    cacheAdLoader.getStatisticsAdBean().setAdModule(adPositionParams.getModuleId());
                    cacheAdLoader.getStatisticsAdBean().setAdModuleName(adPositionParams.getModuleName());
                    cacheAdLoader.getStatisticsAdBean().setAdPosName(adPositionParams.getAdPosName());
                    cacheAdLoader.getStatisticsAdBean().setAdPositionType(adPositionParams.getAdPositionType());
                    cacheAdLoader.getStatisticsAdBean().setAdPositionTypeName(adPositionParams.getAdPositionTypeName());
                }
            } else {
                //缓存类型的stgType
                if (adPositionParams.isLocalCacheConfig()) {
                    cacheAdLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                } else {
                    cacheAdLoader.getStatisticsAdBean().setStgType(StringDecoder.decode(""));
                }
            }
        }
        adLoaderStratifyGroup = AdLoaderStratifyGroup.create(adRequestBean, cacheAdLoader);

        // 设置缓存模式的标识
        isCacheMode = true;

        appendDebugMessage(StringDecoder.decode("") + cacheAdLoader.getSource().getSourceType());
        appendDebugMessage(StringDecoder.decode("") + cacheAdLoader.getPriorityS());
        appendDebugMessage(StringDecoder.decode("") + cacheAdLoader.getWeightL());
        appendDebugMessage(StringDecoder.decode(""));
        appendDebugMessage(StringDecoder.decode("") + cacheAdLoader.getPositionId());
        // The session is marked ended before the group starts, since no new request is made for a
        // cached ad.
        mShowHelper.markSessionEnded();
        adLoaderStratifyGroup.startLoad();
    }

    /**
     * Like loadCacheAdLoader, but it reuses the host loader's session id instead of a new one. It
     * does not tag a target worker, set cache mode or end the session.
     */
    private void loadVAdPosIdHostSucceedLoader(PositionConfigBean adPositionParams, AdLoader adLoader) {
        AdRequestBean adRequestBean = new AdRequestBean();
        adRequestBean.setWorker(AdWorker.this);
        adRequestBean.setSourceId(adPositionID);
        adRequestBean.setListener(listener);
        adRequestBean.setContext(mContext);
        adRequestBean.setWorkerParams(params);

        String id = adPositionParams.getStgId();

        adRequestBean.setPositionId(id);
        adRequestBean.setSequence(adPositionParams.getAdPositionType());
        int positionType = adLoader.getPriorityS();
        adRequestBean.setPositionType(positionType == 0 ? 0 : 1);
        adRequestBean.setSessionId(adLoader.getSessionId());

        adLoaderStratifyGroup = AdLoaderStratifyGroup.create(adRequestBean, adLoader);

        appendDebugMessage(StringDecoder.decode("") + adLoader.getSource().getSourceType());
        appendDebugMessage(StringDecoder.decode("") + adLoader.getPriorityS());
        appendDebugMessage(StringDecoder.decode("") + adLoader.getWeightL());
        appendDebugMessage(StringDecoder.decode(""));
        appendDebugMessage(StringDecoder.decode("") + adLoader.getPositionId());

        adLoaderStratifyGroup.startLoad();
    }


    /**
     * Runs on the main looper when the group's total waiting time has passed. It always clears the
     * loading flag, and it reports a timeout to the registry only if neither onAdLoaded nor
     * onAdFailed reached the adapter first.
     */
    final void maxWaitingTimeTrigger() {
        isLoading.compareAndSet(true, false);
        if (!hasDealCallBack) {
            AdWorkerRegistry.getInstance().onLoadTimeout(this);
        }
    }

    /**
     * Creates a fresh worker for the same request and params, with no listener. The params object
     * is shared with the original, so resetting its event data here also resets it for the
     * original worker.
     */
    public static AdWorker newCacheAdWorker(AdWorker originAdWorker) {
        Context context = originAdWorker.mContext;
        if (context == null) {
            context = AdCoreManager.getApp();
        }
        AdWorkerParams originAdWorkerParams = originAdWorker.params;
        if (originAdWorkerParams != null) {
            originAdWorkerParams.resetEventDataJsonObject();
        }
        return new AdWorker(context, originAdWorker.mSceneAdRequest, originAdWorker.params);
    }

    /**
     * Reports the error to the tracker on the UI thread together with whatever loader the current
     * group holds.
     */
    private void onAdFailAndCallMShow(final ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                mShowHelper.onLoadError(AdWorker.this, getSucceedLoader(), errorInfo);
            }
        });
    }

    /**
     * Clears the given bits; for example, 130 with mode 128 leaves 2.
     */
    private void removeLoadMode(int mode) {
        loadMode = loadMode & (~mode);
    }

    /**
     * Every load entry calls this first, so modes from an earlier load never carry over; a bit
     * added with setLoadVAdPosIdHostRequest before a load call is wiped as well.
     */
    private void resetLoadMode() {
        loadMode = 0;
    }

    /**
     * Called from the adapter's onAdLoaded and onAdFailed. It cancels the pending timeout, clears
     * the loading flag and marks the callback as handled, so a late timeout does not notify the
     * registry.
     */
    private void setIsHasLoad() {
        maxWaitingTimeTriggerHandler.removeCallbacksAndMessages(null);
        isLoading.compareAndSet(true, false);
        hasDealCallBack = true;
    }

    /**
     * Feeds the config stored by loadFillHighEcpmPool to a ConfigResultListener under a new
     * session, on the UI thread. The caller's start time becomes the config start time. A
     * successful item goes to onConfigLoaded, a failed one to onConfigFail with code -1, and a
     * missing item fails the load directly.
     */
    private void startFillHighEcpmPoolMode() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (highEcpmPositionConfigItem != null) {

                    String sessionId = StatisticsReporter.createSessionId();
                    AdWorkerStatisticsBean adWorkerStatisticsBean = getCurrentAdWorkerStatisticsAdBean(sessionId);
                    adWorkerStatisticsBean.setStartConfigTime(fillHighEcpmPoolPositionConfigBeanStartRequestTimeMillis);

                    if (highEcpmPositionConfigItem.isSuccess()) {
                        ConfigListener listener = new ConfigResultListener(AdWorker.this, sessionId);
                        listener.onConfigLoaded(highEcpmPositionConfigItem);
                    } else {
                        ConfigListener listener = new ConfigResultListener(AdWorker.this, sessionId);
                        listener.onConfigFail(-1, highEcpmPositionConfigItem.errorMsg);
                    }
                } else {
                    if (AdWorker.this.listener != null) {
                        listener.onAdFailed(StringDecoder.decode(""));
                    }
                }
            }
        });
    }


    /**
     * Receives the position config for one session and continues the load on its worker. Each
     * callback first returns silently if the worker is null or destroyed, so a worker destroyed
     * during the fetch gets no callbacks.
     */
    private static class ConfigResultListener implements ConfigListener {

        private final String sessionId;
        private final AdWorker adWorker;

        public ConfigResultListener(AdWorker adWorker, String sessionId) {
            this.sessionId = sessionId;
            this.adWorker = adWorker;
        }

        @Override
        public void onConfigFail(final int errorLocalCode, String errorMessage) {
            AdWorker worker = adWorker;
            if (worker == null || worker.isDestroy()) {
                return;
            }

            AdWorkerStatisticsBean adUnitRequestNum = adWorker.getCurrentAdWorkerStatisticsAdBean(sessionId);
            final long startConfigTime = adUnitRequestNum.getStartConfigTime();

            // Code -2 and all other codes only differ in the log text; the reporting below is the
            // same for both.
            if (errorLocalCode == -2) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
            }
            long finishRequestTime = SystemClock.uptimeMillis();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setTargetAdWorkerHashCode(adWorker.hashCode());
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(adWorker.adPositionID);
            statisticsAdBean.setStartRequestTime(startConfigTime);
            if (adWorker.isFillHighEcpmPoolMode()) {
                statisticsAdBean.setFinishRequestTime(adWorker.fillHighEcpmPoolPositionConfigBeanFinishRequestTimeMillis);
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }

            if (adWorker.isFillHighEcpmMode()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            } else {
                statisticsAdBean.setStgType(StringDecoder.decode(""));
            }
            statisticsAdBean.setConfigResultCode(errorLocalCode);
            statisticsAdBean.setConfigResultMessage(errorMessage);
            statisticsAdBean.setLoadMode(adWorker.getLoadMode());
            if (adWorker.params != null) {
                statisticsAdBean.setEventDataJsonObject(adWorker.params.getEventDataJsonObject());
            }
            /**
             * 上报
             */
            StatisticsReporter.reportAdConfigResult(statisticsAdBean);
            AdStatsReporter.getInstance(adWorker.mContext).reportRawAdEvent(3, adWorker.adPositionID, "", "", errorMessage);
            ThreadUtils.runInUIThread(new Runnable() {


                @Override
                public void run() {
                    adWorker.appendDebugMessage(errorMessage);

                    if (adWorker.listener != null) {
                        adWorker.listener.onAdFailed(errorMessage);
                    }
                }
            });
        }

        @Override
        public void onConfigLoaded(final PositionConfigBean adPositionParams) {

            AdWorker worker = adWorker;
            if (worker == null || worker.isDestroy()) {
                return;
            }

            adWorker.vAdPosId = adPositionParams.getVAdPosId();
            adWorker.adPositionType = adPositionParams.getAdPositionType();
            adWorker.adPositionTypeName = adPositionParams.getAdPositionTypeName();

            adWorker.mShowHelper.fillPositionConfig(adPositionParams, sessionId);

            // In pool mode the key is the position-type string, the same value
            // getHighEcpmPoolCacheKey returns.
            if (adWorker.isFillHighEcpmPoolMode()) {
                adWorker.cacheKey = String.valueOf(adPositionParams.getAdPositionType());
            } else {
                adWorker.cacheKey = adWorker.getNormalCacheKey();
            }
            // These normal-mode checks are repeated here because loadAd skips them when no config
            // is stored locally, and a fresh config can also change vAdPosId.
            if (adWorker.isNormalMode()) {
                if (!TextUtils.isEmpty(adWorker.vAdPosId)) {
                    if (AdWorkerRegistry.getInstance().attachToHost(adWorker.vAdPosId, adWorker)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        return;
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                /**
                 * 从缓存池中取出最适宜展示的一个
                 */
                AdLoader loader = adWorker.judgmentCacheAdLoaderFromAdPool(adPositionParams);
                if (loader != null) {
                    adWorker.loadCacheAdLoader(adPositionParams, loader, sessionId);
                    return;
                }
            }

            if (adWorker.isVAdPosIdRequestMode()) {
                if (adWorker.vAdPosIdHostSucceedLoader != null) {
                    //加载宿主缓存
                    adWorker.loadVAdPosIdHostSucceedLoader(adPositionParams, adWorker.vAdPosIdHostSucceedLoader);
                    StringDecoder.decode("");
                    return;
                }
            }

            if (adWorker.isPushCacheSafeMode()) {
                AdLoader loader = BaseAdCache.getHelper().loadAdNoShare(adWorker.cacheKey);
                if (loader != null) {
                    StringDecoder.decode("");
                    if (adWorker.listener != null) {
                        adWorker.listener.onAdLoaded();
                    }
                    return;
                }
            }


            // The per-type timeout is reported as the stratify best waiting time.
            int bestWaiting = AdConfigManager.getInstance().getPositionAdTypeConfig(adPositionParams.getAdPositionType()).overTime;

            AdWorkerStatisticsBean adUnitRequestNum = adWorker.getCurrentAdWorkerStatisticsAdBean(sessionId);
            final long startConfigTime = adUnitRequestNum.getStartConfigTime();

            // A config that has a strategy id but no ads is reported as a config result with code
            // 0, and then fails the load with the position name on the UI thread.
            if (adPositionParams.isEmpty() && !TextUtils.isEmpty(adPositionParams.getStgId())) {
                final StatisticsAdBean bean = StatisticsAdBean.makeCommonStatisticsAdBean(adPositionParams);
                bean.setTargetAdWorkerHashCode(adWorker.hashCode());
                StatisticsReporter.applyPositionLimits(bean, adPositionParams);
                bean.setSessionId(sessionId);
                bean.setAdPosId(adWorker.adPositionID);
                bean.setStartRequestTime(SystemClock.uptimeMillis());
                if (adWorker.isFillHighEcpmMode()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else if (adWorker.isFillHighEcpmPoolMode()) {
                    bean.setStgType(StringDecoder.decode(""));
                } else {
                    bean.setStgType(adPositionParams.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                bean.setUseLocalStg(adPositionParams.isCache());
                if (adWorker.isFillHighEcpmPoolMode()) {
                    bean.setFinishRequestTime(adWorker.fillHighEcpmPoolPositionConfigBeanFinishRequestTimeMillis);
                } else {
                    bean.setFinishRequestTime(SystemClock.uptimeMillis());
                }

                bean.setFinishRequestTime(SystemClock.uptimeMillis());
                bean.setConfigResultCode(0);
                bean.setStratifyBestWaiting(bestWaiting);
                bean.setLoadMode(adWorker.getLoadMode());
                if (adWorker.params != null) {
                    bean.setEventDataJsonObject(adWorker.params.getEventDataJsonObject());
                }
                /**
                 * 上报
                 */
                StatisticsReporter.reportAdConfigResult(bean);
                StringDecoder.decode("");
                ThreadUtils.runInUIThread(new Runnable() {

                    @Override
                    public void run() {
                        adWorker.appendDebugMessage(adPositionParams.getAdPosName());

                        if (adWorker.listener != null) {
                            adWorker.listener.onAdFailed(adPositionParams.getAdPosName() + StringDecoder.decode(""));
                        }
                    }
                });

                return;
            }

            // Start of the ad request itself, stored on the session bean and on the bean that
            // uploadAdUnitRequestEvent reports later.
            final long startRequestTime = SystemClock.uptimeMillis();
            adUnitRequestNum.setStartRequestTime(startRequestTime);

            final StatisticsAdBean bean = StatisticsAdBean.makeCommonStatisticsAdBean(adPositionParams);
            bean.setSessionId(sessionId);
            bean.setAdPosId(adWorker.adPositionID);
            bean.setStartRequestTime(startRequestTime);

            /**
             * 上传缓存策略
             */
            if (adWorker.isFillHighEcpmMode()) {
                bean.setStgType(StringDecoder.decode(""));
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                bean.setStgType(StringDecoder.decode(""));
            } else {
                bean.setStgType(adPositionParams.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
            bean.setStratifyBestWaiting(bestWaiting);
            bean.setUseLocalStg(adPositionParams.isCache());
            //上报配置信息
            final ArrayList<PositionConfigBean.PositionConfigItem> adConfig = adPositionParams.getAdConfig();
            if (adConfig != null && adConfig.size() > 0) {
                // The reported priority is that of the last config item; for example, with three
                // items it is the third item's priority.
                bean.setPriority(String.valueOf(adConfig.get(adConfig.size() - 1).getPriorityS()));
            }
            bean.setLoadMode(adWorker.getLoadMode());
            if (adWorker.params != null) {
                bean.setEventDataJsonObject(adWorker.params.getEventDataJsonObject());
            }
            StatisticsReporter.applyPositionLimits(bean, adPositionParams);

            // This bean is kept for uploadAdUnitRequestEvent. bean2, built next, is reported at
            // once as the config result, using the config start time instead of the request start.
            adUnitRequestNum.setStatisticsAdBean(bean);

            final StatisticsAdBean bean2 = StatisticsAdBean.makeCommonStatisticsAdBean(adPositionParams);
            StatisticsReporter.applyPositionLimits(bean2, adPositionParams);
            bean2.setSessionId(sessionId);
            bean2.setTargetAdWorkerHashCode(adWorker.hashCode());
            bean2.setAdPosId(adWorker.adPositionID);
            bean2.setStartRequestTime(startConfigTime);

            /**
             * 上传缓存策略
             */
            if (adWorker.isFillHighEcpmMode()) {
                bean2.setStgType(StringDecoder.decode(""));
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                bean2.setStgType(StringDecoder.decode(""));
            } else {
                bean2.setStgType(adPositionParams.isCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            bean2.setUseLocalStg(adPositionParams.isCache());
            if (adWorker.isFillHighEcpmPoolMode()) {
                bean2.setFinishRequestTime(adWorker.fillHighEcpmPoolPositionConfigBeanFinishRequestTimeMillis);
            } else {
                bean2.setFinishRequestTime(SystemClock.uptimeMillis());
            }


            bean2.setConfigResultCode(0);
            bean2.setStratifyBestWaiting(bestWaiting);

            bean2.setLoadMode(adWorker.getLoadMode());
            if (adWorker.params != null) {
                bean2.setEventDataJsonObject(adWorker.params.getEventDataJsonObject());
            }
            /**
             * 上报
             */
            StatisticsReporter.reportAdConfigResult(bean2);
            adWorker.appendDebugMessage(StringDecoder.decode("") + adWorker.adProductID);
            adWorker.appendDebugMessage(StringDecoder.decode("") + adWorker.adPositionID);
            adWorker.appendDebugMessage(StringDecoder.decode("") + adPositionParams.getCpAdPosId());
            adWorker.appendDebugMessage(StringDecoder.decode("") + adPositionParams.getVAdPosId());
            adWorker.appendDebugMessage(StringDecoder.decode("") + adPositionParams.getAdPosName());
            adWorker.appendDebugMessage(StringDecoder.decode("") + adPositionParams.getStgId());

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");

            adPositionParams.getVAdPosId();
            // build must run before the null check below, and before initUnitRequestType and
            // getAdLoaderStratifyGroupCount, because they all read the new group.
            adWorker.build(sessionId, adPositionParams);
            if (adWorker.adLoaderStratifyGroup == null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // With no group to load, high-ECPM fill mode still uploads the unit request event
                // so that the session is reported, and the listener then gets a failure naming the
                // product and position ids.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adWorker.isFillHighEcpmMode()) {
                            StringDecoder.decode("");
                            adWorker.uploadAdUnitRequestEvent(sessionId);
                        }

                        if (adWorker.listener != null) {
                            AdListenerAdapter adListener = adWorker.listener;
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode(""));
                            StringBuilderHelper.appendAll(builder, adWorker.adProductID, "");
                            adListener.onAdFailed(builder.append(adWorker.adPositionID)
                                    .append(StringDecoder.decode(""))
                                    .toString());
                        }
                    }
                });
                return;
            }

            //初始化单元请求类别，源请求或者单元请求
            adWorker.initUnitRequestType(sessionId);

            StringDecoder.decode("");
            // Reset just before starting so that the timeout posted below can fire for this load.
            adWorker.hasDealCallBack = false;
            adWorker.adLoaderStratifyGroup.startLoad();

            // The timeout is the group count times the group's start time; three groups starting
            // every 2000 ms give 6000 ms. A count of 0 posts the timeout with no delay.
            int countByAllAdLoaderGroup = adWorker.getAdLoaderStratifyGroupCount();
            // 超过所有分层的最大等待时间后触发超时
            adWorker.maxWaitingTimeTriggerHandler.removeCallbacksAndMessages(null);
            adWorker.maxWaitingTimeTriggerHandler.postDelayed(adWorker::maxWaitingTimeTrigger, countByAllAdLoaderGroup * adWorker.adLoaderStratifyGroup.getStartTime());
        }
    }

    /**
     * Adds to the list handed to the adapter in setAdListener.
     */
    void addAdListener(IAdListener adListener) {
        listeners.add(adListener);
    }

    /**
     * 加载成功次数+1
     *
     * @param sessionId
     */
    public void addAdLoadedSuccessCount(String sessionId) {
        // Creates the session bean if needed; the read and the write are separate calls.
        AdWorkerStatisticsBean value = getCurrentAdWorkerStatisticsAdBean(sessionId);
        value.setAdLoadedSuccessCount(value.getAdLoadedSuccessCount() + 1);
    }
    /**
     * 对源请求次数+1
     *
     * @param sessionId
     */
    public void addUnitRequestNum(String sessionId) {
        // Same get-or-create and increment as addAdLoadedSuccessCount, for the unit request
        // counter.
        AdWorkerStatisticsBean value = getCurrentAdWorkerStatisticsAdBean(sessionId);
        value.setUnitRequestNum(value.getUnitRequestNum() + 1);
    }

    /**
     * 判断是否所有源都加载失败
     *
     * @return true = 所有源都加载失败，或者还没有分层级集团
     */
    public boolean allAdLoaderLoadError() {
        // True when there is no group yet or when every group along the parent chain has finished
        // without a success. The first group that has not failed this way ends the walk with
        // false.
        BaseAdLoaderGroup temp = adLoaderStratifyGroup;//分层级集团
        if (temp == null) {
            return true;
        }

        while (temp != null) {
            if (!temp.allLoadedWithoutSuccess()) {
                return false;
            }
            temp = temp.getParentGroup();//切换到下一层级集团
        }


        return true;
    }
    /**
     * 追加debug信息
     *
     * @return the debugMessage param
     */
    public String appendDebugMessage(String msg) {
        // Outside debug builds nothing is kept and a fixed StringDecoder text is returned. In
        // debug builds each message is added as a new line and the whole log so far is returned.
        if (!AdCoreManager.isDebug()) {
            return StringDecoder.decode("");
        }
        if (debugMessage == null) {
            debugMessage = new StringBuilder("");
        }
        debugMessage.append(msg).append("\n");
        return debugMessage.toString();
    }
    /**
     * 从兜底高ECPM池、共享池和广告位缓存中找出ECPM最高的缓存，不会从缓存中取出
     *
     * @param isEnableCacheHighEcpmAdPool 是否可以获取兜底高ECPM缓存池的数据
     * @return
     */
    public AdLoader autoGetCache(boolean isEnableCacheHighEcpmAdPool) {
        // Peeks at the three caches and returns the highest-ECPM loader, or null. Unlike
        // judgmentCacheAdLoaderFromAdPool, it does not check whether sharing is allowed or whether
        // the config enables the own cache, and it does not take the loader from its pool.
        String myCacheKey = getNormalCacheKey();
        String highEcpmAdCacheKey = getHighEcpmPoolCacheKey();
        String sharePoolCacheKey = getAdCodeSharePoolCacheKey();
        //兜底高ECPM池的上一次高ECPM的缓存
        AdLoader highEcpmCacheAdLoader = null;
        if (isEnableCacheHighEcpmAdPool) {
            highEcpmCacheAdLoader = ((AdLoaderCache) BaseAdCache.getManager()).peekLoader(highEcpmAdCacheKey);
        }
        //共享池的上一次缓存
        AdLoader sharePoolCacheAdLoader = ((SharePoolCache) BaseAdCache.getCacheStrategy()).loadAdCached(sharePoolCacheKey, getPosition(), getVAdPosId());
        //广告位自己的上一次缓存
        AdLoader lastCacheAdLoader = BaseAdCache.getHelper().loadAdNoShare(myCacheKey);
        //兜底高ECPM池有缓存，且共享池没有ECPM更高的缓存时，使用兜底高ECPM池的缓存
        if (highEcpmCacheAdLoader != null && (sharePoolCacheAdLoader == null || !(sharePoolCacheAdLoader.getEcpm() > highEcpmCacheAdLoader.getEcpm()))) {
            sharePoolCacheAdLoader = highEcpmCacheAdLoader;
        }
        if (lastCacheAdLoader == null || (sharePoolCacheAdLoader != null && !(lastCacheAdLoader.getEcpm() > sharePoolCacheAdLoader.getEcpm()))) {
            lastCacheAdLoader = sharePoolCacheAdLoader;
        }

        return lastCacheAdLoader;
    }
    /**
     * Puts the loader into this worker's lazily created pool under the given key.
     */
    public void autoPutCache(String cacheKey, AdLoader adLoader) {
        getAdCachePool().putLoader(cacheKey, adLoader);
    }

    /**
     * 当广告关闭时调用，
     */
    public void close() {
        // Notifies close first, then destroys the loaded loader whether or not it was shown.
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader adLoader = getSucceedLoader();
        if (adLoader != null) {
            destroyAdLoader(adLoader);
        }
    }
    /**
     * 销毁广告调度者
     * 在主线程释放资源
     */
    public void destroy() {
        // Releases the worker on the UI thread through doDestroy.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                doDestroy();
            }
        }, false);
    }

    /**
     * Returns the adapter, not the listener the app passed in.
     */
    public IAdListener2 getADListener() {
        return listener;
    }

    /**
     * Memoised on the first call: pool mode gets an AdLoaderCache under a key derived from
     * cacheKey, and every other mode gets a LocalCache for cacheKey. A later mode change or
     * cacheKey change does not replace it.
     */
    public ICacheOperate getAdCachePool() {
        if (adCachePool != null) return adCachePool;
        if (isFillHighEcpmPoolMode()) {
            adCachePool = new AdLoaderCache(StringBuilderHelper.concat("", new StringBuilder(), cacheKey));
        } else {
            adCachePool = new LocalCache(cacheKey);
        }
        return adCachePool;
    }


    /**
     * 广告位编码对应的共享池的缓存key
     *
     * @return
     */
    public String getAdCodeSharePoolCacheKey() {
        // The share-pool key is the position type as a string, for example "3"; it is the same
        // value getHighEcpmPoolCacheKey returns.
        return String.valueOf(adPositionType);
    }

    /**
     * 获取加载成功的广告信息，没有加载成功的广告时返回null
     */
    public AdSourceInfo getAdInfo() {
        // Returns the loaded ad's info, or null when nothing is loaded.
        AdLoader succeedLoader = getSucceedLoader();
        if (succeedLoader != null) {
            return succeedLoader.getAdInfo();
        }
        return null;
    }

    /**
     * 获取广告加载链条对象，可能为null。
     *
     * @return BaseAdLoaderGroup
     */
    public BaseAdLoaderGroup getAdLoaderStratifyGroup() {
        return adLoaderStratifyGroup;
    }
    /**
     * Adworker创建出来的AdLoaderStratifyGroup数量
     *
     * @return
     */
    public int getAdLoaderStratifyGroupCount() {
        // Counts the groups on the parent chain. When the top group is an AbstractAdLoaderGroup,
        // counting starts at its getParentGroup2 result, so the top itself is not counted. For
        // example, a plain group with two parents gives 3.
        int count = 0;
        BaseAdLoaderGroup temp = adLoaderStratifyGroup;
        if (temp instanceof AbstractAdLoaderGroup) {
            temp = ((AbstractAdLoaderGroup) temp).getParentGroup2();
        }
        while (temp != null) {
            count++;
            temp = temp.getParentGroup();
        }
        return count;
    }

    /**
     * 获取虚拟广告位类型
     *
     * @return
     */
    public int getAdPositionType() {
        return adPositionType;
    }

    /**
     * 获取广告统计信息的实体类
     *
     * @return
     */
    public AdStatisticsBean getAdPrepareGetStatisticsBean() {
        return mShowHelper.getStatisticsBean();
    }

    /**
     * 获取加载成功广告的广告源，没有加载成功的广告时返回null
     */
    public AdSource getAdSource() {
        // Returns the loaded loader's source, or null when nothing is loaded.
        AdLoader succeedLoader = getSucceedLoader();
        return succeedLoader != null ? succeedLoader.getSource() : null;
    }
    /**
     * AdWorker 日志
     */

    public String getAdWorkerLog() {
        return adWorkerLog;
    }

    /**
     * Returns a limit only in high-ECPM pool loads, where the config item is stored; otherwise it
     * returns null.
     */
    public Double getBidLimitEcpmWhenFillHighEcpmPoolMode() {
        if (highEcpmPositionConfigItem == null) {
            return null;
        }

        return highEcpmPositionConfigItem.bidLimitEcpm;
    }

    /**
     * Delegates to the pool from getAdCachePool, creating it first if needed.
     */
    public AdLoader getCache(String adPositionParamTypeCode, String s, int i) {
        return getAdCachePool().getLoader(adPositionParamTypeCode, s, i);
    }

    /**
     * 缓存的唯一key
     *
     * @return
     */
    public String getCacheKey() {
        return cacheKey;
    }
    /**
     * 获取当前worker对当前展示广告的调用广告时间
     *
     * @param sessionId
     * @return
     */
    public long getCallShowTime(String sessionId) {
        return mShowHelper.getElapsedTime(sessionId);
    }
    /**
     * 获取AdWorkerStatisticsAdBean
     *
     * @param sessionId
     * @return
     */
    AdWorkerStatisticsBean getCurrentAdWorkerStatisticsAdBean(String sessionId) {
        // Returns the session's statistics bean, creating it on first use with the current
        // position params. Every per-session getter therefore creates a bean for an unknown
        // session instead of returning null.
        AdWorkerStatisticsBean value;
        if (sessionIdAdUnitRequestBean.containsKey(sessionId)) {
            value = sessionIdAdUnitRequestBean.get(sessionId);
        } else {
            value = new AdWorkerStatisticsBean();
            value.setPositionParam(AdConfigManager.getInstance().getPositionParam(adPositionID));
            sessionIdAdUnitRequestBean.put(sessionId, value);
        }
        return value;
    }
    /**
     * get debugMessage
     */
    public String getDebugMessage() {
        // Returns the debug log, creating an empty log on first use.
        if (debugMessage == null) {
            debugMessage = new StringBuilder("");
        }

        return debugMessage.toString();
    }

    public String getHighEcpmPoolCacheKey() {
        return String.valueOf(adPositionType);
    }

    /**
     * Returns the bitmask in binary; for example, loadMode 130 returns "10000010".
     */
    public String getLoadMode() {
        return Integer.toBinaryString(loadMode);
    }

    /**
     * Returns the ratio of the AdSpec given to loadFillHighEcpm, or null when none was given.
     */
    public Double getLowestEcmp() {
        AdSpec cache = fillHighEcpmCacheAdLoader;
        if (cache == null) {
            return null;
        } else {
            return cache.getRatio();
        }
    }

    public String getNormalCacheKey() {
        // Uses the virtual position id when it is non-empty, so workers sharing one virtual
        // position share one own-cache key.
        return TextUtils.isEmpty(vAdPosId) ? adPositionID : vAdPosId;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPosition() {
        return adPositionID;
    }


    /**
     * 获取成功加载的广告对象，没有时返回null
     *
     * @return AdLoader
     */
    public AdLoader getSucceedLoader() {
        // Returns the loader the top group offers, calling obtainLoader with false, or null when
        // there is no group.
        if (adLoaderStratifyGroup != null) {
            return adLoaderStratifyGroup.obtainLoader(false);
        }
        return null;
    }
    /**
     * 对源请求次数
     *
     * @param sessionId
     * @return
     */
    public int getUnitRequestNum(String sessionId) {
        // Creates the session bean if needed and returns its unit request counter.
        return getCurrentAdWorkerStatisticsAdBean(sessionId).getUnitRequestNum();
    }

    public String getUnitRequestType(String sessionId) {
        // Returns the type stored by initUnitRequestType, creating the session bean if needed.
        return getCurrentAdWorkerStatisticsAdBean(sessionId).getUnitRequestType();
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    /**
     * 单元请求事件是否已经上报事件
     *
     * @param sessionId
     * @return
     */
    public boolean hasUploadUnit(String sessionId) {
        // Returns whether this session's unit request event has been reported, creating the bean
        // if needed.
        return getCurrentAdWorkerStatisticsAdBean(sessionId).isUnitUploaded();
    }

    /**
     * 是否是兜底高ECPM
     *
     * @return
     */
    public boolean isCacheHighEcpmMode() {
        return hasLoadMode(LOAD_MODE_FILL_HIGH_ECPM);
    }

    /**
     * True once a cached loader has been served through this worker or one served elsewhere was
     * loaded by it.
     */
    public boolean isCacheMode() {
        return isCacheMode;
    }
    public boolean isDestroy() {
        // Becomes true as soon as doDestroy runs and stays true.
        return mIsDestroy.get();
    }
    public boolean isFillHighEcpmMode() {
        return hasLoadMode(LOAD_MODE_FILL_HIGH_ECPM);
    }

    public boolean isFillHighEcpmPoolMode() {
        return hasLoadMode(LOAD_MODE_FILL_HIGH_ECPM_POOL);
    }

    /**
     * 填充虚拟广告位缓存模式
     *
     * @return
     */
    public boolean isFillVAdPosIdCacheMode() {
        return hasLoadMode(LOAD_MODE_FILL_VAD_POS_ID_CACHE);
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return hasLoadMode(LOAD_MODE_VAD_POS_ID_HOST_REQUEST);
    }
    public boolean isNormalMode() {
        return hasLoadMode(LOAD_MODE_NORMAL);
    }

    /**
     * 某个广告位在本次单元请求过程中广告源请求是否上报
     *
     * @param sessionId
     * @return
     */
    public boolean isPositionIsSourceRequestUpload(String sessionId) {
        AdWorkerStatisticsBean adWorkerStatisticsAdBean = getCurrentAdWorkerStatisticsAdBean(sessionId);
        return adWorkerStatisticsAdBean.isSourceRequestUploaded();
    }
    /**
     * 曝光后预加载开关
     *
     * @return
     */
    public boolean isPreloadAfterImpressionMode() {
        return hasLoadMode(LOAD_MODE_PRELOAD_AFTER_IMPRESSION_MODE);
    }
    /**
     * 缓存mode
     *
     * @return
     */
    public boolean isPushCacheMode() {
        return hasLoadMode(LOAD_MODE_PUSH_CACHE_MODE);
    }
    public boolean isPushCacheSafeMode() {
        return hasLoadMode(LOAD_MODE_PUSH_CACHE_SAFE_MODE);
    }
    /**
     * 判断广告是否已经缓存好并处于可展示状态
     *
     * @return 是否可展示
     */
    @Keep
    public boolean isReady() {
        // Delegates readiness to the top group and returns false when there is no group.
        if (adLoaderStratifyGroup != null) {
            return adLoaderStratifyGroup.checkReady();
        }
        return false;
    }
    public boolean isStartPreLoadMode() {
        return hasLoadMode(LOAD_MODE_START_PRE_LOAD_MODE);
    }

    /**
     * 查询当前加载的广告数据是否成功，以及对象是否一致。
     * 两个条件均通过，才说明广告数据属于当前加载完成、准备显示的。
     *
     * @param adLoader AdLoader
     * @return 是否成功，且是此次加载完成的对象。
     */
    public boolean isSuccessLoader(AdLoader adLoader) {
        // Compares by identity, so a different loader with the same ad returns false.
        if (adLoaderStratifyGroup != null) {
            AdLoader temp = adLoaderStratifyGroup.obtainLoader(false);
            return temp != null && temp == adLoader;
        }
        return false;
    }

    public boolean isSupportNativeRender() {
        // Returns false when nothing is loaded.
        return getSucceedLoader() != null ? getSucceedLoader().isSupportNativeRender() : false;
    }
    public boolean isVAdPosIdRequestMode() {
        return hasLoadMode(LOAD_VAD_POS_ID_REQUEST);
    }

    /**
     * The only entry that sets normal mode, so it is the only path that uses the duplicate-request
     * guard and the cache-pool lookup.
     */
    public void load() {
        String loadLog = this + StringDecoder.decode("");
        resetLoadMode();
        addLoadMode(LOAD_MODE_NORMAL);
        loadAd();
    }

    /**
     * The AdSpec must be non-null, since uploadAdUnitRequestEvent reads its name, id, ratio, url
     * and timestamp in this mode.
     */
    public void loadFillHighEcpm(AdSpec adLoader) {
        resetLoadMode();
        addLoadMode(LOAD_MODE_FILL_HIGH_ECPM);
        this.fillHighEcpmCacheAdLoader = adLoader;
        loadAd();
    }

    /**
     * The config item and both timestamps come from the caller; no config fetch is made in this
     * mode.
     */
    public void loadFillHighEcpmPool(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long startRequestTimeMillis, long finishRequestTimeMillis) {
        resetLoadMode();
        addLoadMode(LOAD_MODE_FILL_HIGH_ECPM_POOL);
        this.highEcpmPositionConfigItem = config;
        this.fillHighEcpmPoolPositionConfigBeanStartRequestTimeMillis = startRequestTimeMillis;
        this.fillHighEcpmPoolPositionConfigBeanFinishRequestTimeMillis = finishRequestTimeMillis;
        loadAd();
    }

    /**
     * Fills the virtual-position cache with no preload bit, so preload type 0 is reported.
     */
    public void loadFillVADPosIdCache() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_FILL_VAD_POS_ID_CACHE);
        loadAd();
    }

    /**
     * Fill triggered after an impression; preload type 2 is reported.
     */
    public void loadFillVADPosIdCacheEmptyAutoPush() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_PRELOAD_AFTER_IMPRESSION_MODE);
        addLoadMode(LOAD_MODE_FILL_VAD_POS_ID_CACHE);
        loadAd();
    }

    /**
     * Fill for the start preload; preload type 1 is reported.
     */
    public void loadFillVADPosIdCacheForStartPreLoad() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_START_PRE_LOAD_MODE);
        addLoadMode(LOAD_MODE_FILL_VAD_POS_ID_CACHE);
        loadAd();
    }
    /**
     * Load and push data into the cache pool
     * <p>
     * Set the current ad loading mode to caching mode
     * <p>
     * 加载数据,并设置当前广告的加载模式为缓存模式
     */
    public void loadPushCache() {
        // A push-cache load with no preload bit; preload type 0 is reported.
        resetLoadMode();
        addLoadMode(LOAD_MODE_PUSH_CACHE_MODE);
        loadAd();
    }

    /**
     * Push-cache load after an impression; preload type 2 is reported.
     */
    public void loadPushCacheCheckCacheEmptyAutoPush() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_PRELOAD_AFTER_IMPRESSION_MODE);
        addLoadMode(LOAD_MODE_PUSH_CACHE_MODE);
        loadAd();
    }
    /**
     * Push-cache load for the start preload; preload type 1 is reported.
     */
    public void loadPushCacheForStartPreLoad() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_START_PRE_LOAD_MODE);
        addLoadMode(LOAD_MODE_PUSH_CACHE_MODE);
        loadAd();
    }

    @Keep
    public void loadPushCacheSafe() {
        resetLoadMode();
        addLoadMode(LOAD_MODE_PUSH_CACHE_MODE);
        addLoadMode(LOAD_MODE_PUSH_CACHE_SAFE_MODE);
        loadAd();
    }
    /**
     * 使用虚拟广告位宿主加载成功的广告进行加载
     *
     * @param adLoader 宿主加载成功的AdLoader
     */
    public void loadVAdPosIdRequest(AdLoader adLoader) {
        // The host loader is stored before loadAd runs, because the virtual-position branches read
        // it.
        resetLoadMode();
        addLoadMode(LOAD_VAD_POS_ID_REQUEST);
        vAdPosIdHostSucceedLoader = adLoader;
        loadAd();
    }


    /**
     * 真实销毁方法，释放资源
     */
    public void doDestroy() {
        // Marks the worker destroyed first so that pending config callbacks return early and a
        // late onAdLoaded caches its ad instead of using it. It then detaches the app listener. A
        // loaded, unshown loader is kept when a virtual position id is set and the loader came
        // from a cache or a virtual-position request. Otherwise the loader is destroyed only if it
        // was already shown. Finally, the context and params are dropped.
        String destroyLog = this + StringDecoder.decode("");
        mIsDestroy.set(true);

        if (listener != null) {
            // 释放对外部监听的引用
            listener.setAppAdListener(null);
        }

        AdLoader adLoader = getSucceedLoader();
        if (adLoader != null) {
            AdWorkerRegistry registry = AdWorkerRegistry.getInstance();
            StringDecoder.decode("");
            String registryLog = registry + StringDecoder.decode("");
            boolean isRelease = true;
            // The check is only for null, so an empty virtual position id still counts as set.
            if (getVAdPosId() != null) {
                AdLoader successLoader = getSucceedLoader();
                if (successLoader != null && !successLoader.isHasTransferShow()) {
                    if (successLoader.isCache()) {
                        StringDecoder.decode("");
                        String cacheLog = successLoader + StringDecoder.decode("");
                        isRelease = false;
                    } else if (successLoader.isVADPosIdRequest()) {//Common池的逻辑
                        StringDecoder.decode("");
                        String requestLog = successLoader + StringDecoder.decode("");
                        isRelease = false;
                    }
                }
            }

            if (!isRelease) {
                String keepLog = this + StringDecoder.decode("");
            } else if (adLoader.isHasTransferShow()) {
                String releaseLog = this + StringDecoder.decode("") + adLoader;
                destroyAdLoader(adLoader);
            }
        }

        mContext = null;
        params = null;
    }
    /**
     * Pool mode registers the worker's pool with the high-ECPM manager under the key; every other
     * mode moves it into the share pool through the cache helper.
     */
    public void refreshCacheToAdCachePool(String cacheKey) {
        ICacheOperate adCachePool = getAdCachePool();
        if (isFillHighEcpmPoolMode()) {
            //更新广告位缓存池
            ((AdLoaderCache) BaseAdCache.getManager()).putOperate(cacheKey, adCachePool);
        } else {
            BaseAdCache.getHelper().moveToSharePool(cacheKey, adCachePool);
        }
    }

    /**
     * Replaces the adapter. Groups created earlier keep the old adapter, so this should be called
     * before a load.
     */
    public void setAdListener(IAdListener appAdListener) {
        listener = new AdListenerAdapter(appAdListener, listeners) {

            @Override
            public void onAdClosed() {
                // Recorded so that build's debug check knows the previous ad was closed.
                hasDealOnAdClosed = true;
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String errorMessage) {

                String failLog = AdWorker.this + StringDecoder.decode("");
                // Loading state is cleared before the app is notified, so the pending timeout is
                // cancelled even if the app starts a new load inside its callback.
                setIsHasLoad();
                if (StringDecoder.decode("").equals(errorMessage)) {
                    isAllAdFailed = true;
                }
                super.onAdFailed(errorMessage);
            }

            @Override
            public void onAdLoaded() {
                String loadedLog = AdWorker.this + StringDecoder.decode("");

                setIsHasLoad();
                super.onAdLoaded();
                // A worker destroyed while loading pushes its loaded ad into a cache under
                // cacheKey. This happens only when the loader was not shown, did not come from a
                // cache and has a non-zero priority. Pool mode uses the high-ECPM manager; every
                // other mode uses the cache helper.
                if (AdWorker.this.isDestroy()) {
                    //AdWorker 销毁时，将数据缓存到内存池，不做其他处理
                    AdLoader succeedLoader = AdWorker.this.getSucceedLoader();
                    if (succeedLoader != null && !succeedLoader.isHasTransferShow() && !succeedLoader.isCache() && succeedLoader.getPriorityS() != 0) {
                        if (AdWorker.this.isFillHighEcpmPoolMode()) {
                            ((AdLoaderCache) BaseAdCache.getManager()).cacheHighEcpmLoader(AdWorker.this.cacheKey, succeedLoader);
                        } else {
                            BaseAdCache.getHelper().pushLoader(AdWorker.this.cacheKey, succeedLoader);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(final ErrorInfo errorInfo) {
                // The tracker is told on the UI thread before the app listeners receive the
                // failure.
                onAdFailAndCallMShow(errorInfo);
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdShowed() {
                // Post-show work is queued on the UI thread before the app listeners are told.
                ThreadUtils.runInUIThread(new AdShowedTask(AdWorker.this));
                super.onAdShowed();

            }
        };
    }


    public void setAdWorkerLog(final String log) {
        this.adWorkerLog = log;
    }

    /**
     * Adds the host-request bit without clearing others, so it must follow the load call it
     * belongs to.
     */
    public void setLoadVAdPosIdHostRequest() {
        addLoadMode(LOAD_MODE_VAD_POS_ID_HOST_REQUEST);
    }
    public void show(Activity activity) {
        // Shows with motion event type -1 and the current params.
        this.show(activity, -1, null);
    }

    public void show(final Activity activity, final AdWorkerParams params) {
        // Shows with motion event type -1 and the given params.
        this.show(activity, -1, params);
    }

    public void show(final Activity activity, final int motionEventType) {
        // Shows with the given motion event type and the current params.
        this.show(activity, motionEventType, null);
    }

    /**
     * Non-null params replace the stored ones for later loads too. On the UI thread the show does
     * nothing if the worker is destroyed or has no group; otherwise it records and reports the top
     * group's priority before asking that group to show.
     */
    public void show(final Activity activity, final int motionEventType, AdWorkerParams params) {
        if (params != null) {
            this.params = params;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroy()) {
                    AdWorker adWorker = AdWorker.this;
                    BaseAdLoaderGroup stratifyGroup = adWorker.adLoaderStratifyGroup;
                    if (stratifyGroup != null) {
                        mShowHelper.onAdTrackEvent(AdWorker.this, adPositionID, String.valueOf(stratifyGroup.getPriority()));
                        /**
                         * 上报
                         */
                        StatisticsReporter.reportSimpleEvent(adPositionID, String.valueOf(adWorker.adLoaderStratifyGroup.getPriority()));
                        adWorker.adLoaderStratifyGroup.showAd(activity, motionEventType);
                    }
                }

            }
        }); //UI Thread
    }

    @Keep
    public void trackMGet() {
        mShowHelper.onLoadStart(getSucceedLoader(), getParams());
        if (isLoading.get()) {
            onAdFailAndCallMShow(new ErrorInfo(500, StringDecoder.decode("")));
        }
    }

    @Deprecated
    @Keep
    public void trackMPrepare() {
        // In debug builds a toast is shown before the trace begins with the scene from params, if
        // any.
        if (AdCoreManager.isDebug()) {
            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        mShowHelper.beginTrace(params != null ? params.getAdScene() : null);
    }

    public void updateAdPath(SceneAdPath path) {
        // A null path is ignored, leaving the request's path unchanged.
        if (path == null) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        path.getActivityEntrance();
        StringDecoder.decode("");
        path.getActivitySource();
        mSceneAdRequest.setAdPath(path);
    }

    /**
     * 当使用分享缓存池的缓存数据的时候，用缓存数据的统计信息更新sessionId对应的统计数据
     *
     * @param sessionId
     * @param adLoader
     */
    public void updateUnitBeanByShareCachePoolAd(String sessionId, AdLoader adLoader) {
        // Copies request ids, source, placement, ECPMs and share flag from the cached loader's
        // statistics into the session's bean. If the session has no statistics bean yet, nothing
        // is copied.
        AdWorkerStatisticsBean adWorkerStatisticsAdBean = getCurrentAdWorkerStatisticsAdBean(sessionId);
        StatisticsAdBean oldBean = adLoader.getStatisticsAdBean();
        StatisticsAdBean bean = adWorkerStatisticsAdBean.getStatisticsAdBean();
        //direct use parent unit info
        if (bean != null) {
            bean.setCsjRequestId(oldBean.getCsjRequestId());
            bean.setPlacementRequestId(oldBean.getPlacementRequestId());
            bean.setSourceId(oldBean.getSourceId());
            bean.setPlacementId(oldBean.getPlacementId());
            bean.setAdEcpm(oldBean.getAdEcpm());
            bean.setAdEcpmReveal(oldBean.getTrueEcpm());
            bean.setOpenShare(oldBean.isOpenShare());

        }
    }

    /**
     * show请求事件上报，每个sessionId只上报一次
     *
     * @param sessionId
     */

    public synchronized void uploadAdUnitRequestEvent(String sessionId) {
        AdWorkerStatisticsBean originAdWorkerStatisticsAdBean = getCurrentAdWorkerStatisticsAdBean(sessionId);
        boolean isSourceRequestEventUpload = originAdWorkerStatisticsAdBean.isUnitUploaded();
        int adLoadedSuccessCount = originAdWorkerStatisticsAdBean.getAdLoadedSuccessCount();
        int unitRequestNum = originAdWorkerStatisticsAdBean.getUnitRequestNum();
        //源请求或单元请求
        String unitRequestType = originAdWorkerStatisticsAdBean.getUnitRequestType();
        StatisticsAdBean originStatisticsAdBean = originAdWorkerStatisticsAdBean.getStatisticsAdBean();
        originStatisticsAdBean.setMSessionId(mShowHelper.getSessionId());

        if (!isSourceRequestEventUpload) {
            AdLoader adLoader = getSucceedLoader();
            long originStartRequestTime = originStatisticsAdBean.getStartRequestTime();
            long requestTakeEndTimePoint = SystemClock.uptimeMillis();
            if (adLoader != null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                adLoader.getPositionId();
                StringDecoder.decode("");
                adLoader.getSceneAdId();
                StringDecoder.decode("");
                adLoader.getEcpmByProperty();
                // A share-pool loader from another session keeps the session's own bean; otherwise
                // the loader's own statistics bean is reported.
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId)) {
                    /**
                     * 此缓存为分享缓存池的旧对象
                     */
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    originStatisticsAdBean = adLoader.getStatisticsAdBean();
                }
                addParameterToUnit(originStatisticsAdBean, getAdPrepareGetStatisticsBean());

                if (isFillHighEcpmMode()) {
                    originStatisticsAdBean.setStgType(StringDecoder.decode(""));
                    /**
                     * 兜底高ECPM的缓存信息
                     */
                    originStatisticsAdBean.setCachePlacementId(fillHighEcpmCacheAdLoader.getName());
                    originStatisticsAdBean.setCacheSourceId(fillHighEcpmCacheAdLoader.getAdId());
                    originStatisticsAdBean.setCachePlacementEcpm(fillHighEcpmCacheAdLoader.getRatio());
                    originStatisticsAdBean.setCachePlacementPriority(fillHighEcpmCacheAdLoader.getUrl());

                    /**
                     * 用于兜底高ECPM的所选择广告
                     */
                    originStatisticsAdBean.setCurrentPlacementId(adLoader.getPositionId());
                    originStatisticsAdBean.setCurrentSourceId(adLoader.getSource().getSourceType());
                    originStatisticsAdBean.setCurrentPlacementEcpm(adLoader.getEcpm());
                    originStatisticsAdBean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                    // The cache age is the loader's cache time minus the AdSpec timestamp; for
                    // example, 9000 minus 6000 gives 3000.
                    originStatisticsAdBean.setCacheTake(adLoader.getCacheTime() - fillHighEcpmCacheAdLoader.getTimestamp());
                } else if (isFillHighEcpmPoolMode()) {
                    originStatisticsAdBean.setStgType(StringDecoder.decode(""));
                }

                if (adLoader.getTargetWorker() != null) {
                    originStatisticsAdBean.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                originStatisticsAdBean.setFillCount(adLoadedSuccessCount);
                originStatisticsAdBean.setUnitRequestNum(unitRequestNum);

                originStatisticsAdBean.setUnitRequestType(unitRequestType);
                originStatisticsAdBean.setOpenShare(adLoader.getStatisticsAdBean().isOpenShare());

                // Request time is measured from the session's load start; for example, an end
                // point of 5000 and a start of 3000 give 2000. A non-positive result is measured
                // again with a fresh clock reading.
                long beforeLoadAuxiliaryTime = originAdWorkerStatisticsAdBean.getLoadStartTime();
                long requestTake = requestTakeEndTimePoint - beforeLoadAuxiliaryTime;
                if (requestTake <= 0) {
                    requestTake = SystemClock.uptimeMillis() - beforeLoadAuxiliaryTime;
                }
                mShowHelper.setElapsedTime(requestTake);

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                originStatisticsAdBean.getPlacementId();
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StatisticsReporter.reportAdRequest(originStatisticsAdBean);
                originAdWorkerStatisticsAdBean.setUnitUploaded(true);
                // Loader statistics deferred until after this report are sent now.
                if (originAdWorkerStatisticsAdBean.isPendingTrack()) {
                    originAdWorkerStatisticsAdBean.setPendingTrack(false);
                    mShowHelper.reportLoader(adLoaderStratifyGroup);
                }

                StatisticsAdBean adStatisticsBean = adLoader.getStatisticsAdBean();
                // The bid record is given the loader's session ids, position, type, true ECPM and
                // source, with a wall-clock timestamp instead of uptime.
                BidRecordManager.getInstance().notifyLoaded(true, adStatisticsBean.getSessionId(), adLoader.getSourceSessionId(),
                        adStatisticsBean.getAdPosId(),
                        adLoader.getPositionId(), adLoader.getPositionType(), adStatisticsBean.getTrueEcpm()
                        , adStatisticsBean.getSourceId(), false, System.currentTimeMillis());

            } else {
                // Without a loaded ad, a zero fill count and the current finish time are reported
                // under this worker's hash code.
                addParameterToUnit(originStatisticsAdBean, getAdPrepareGetStatisticsBean());
                if (isFillHighEcpmMode()) {
                    originStatisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isFillHighEcpmPoolMode()) {
                    originStatisticsAdBean.setStgType(StringDecoder.decode(""));
                }
                originStatisticsAdBean.setTargetAdWorkerHashCode(hashCode());
                originStatisticsAdBean.setFillCount(0);
                originStatisticsAdBean.setUnitRequestNum(unitRequestNum);
                originStatisticsAdBean.setUnitRequestType(unitRequestType);
                originStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                StatisticsReporter.reportAdRequest(originStatisticsAdBean);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                originStatisticsAdBean.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");
                mShowHelper.setElapsedTime(originStatisticsAdBean.getAdRequestTake());
                originAdWorkerStatisticsAdBean.setUnitUploaded(true);
                if (originAdWorkerStatisticsAdBean.isPendingTrack()) {
                    originAdWorkerStatisticsAdBean.setPendingTrack(false);
                    mShowHelper.reportLoader(adLoaderStratifyGroup);
                }
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Runs even when the event was already uploaded, moving this worker's pool under cacheKey.
        refreshCacheToAdCachePool(cacheKey);
    }

}
