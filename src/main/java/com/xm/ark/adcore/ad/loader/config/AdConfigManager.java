/*
 * Answers ad switches and values by reading the global config from AdConfigCache on every call, so
 * each answer reflects whatever was last saved and no copy is kept here. requestGlobalConfig
 * fetches a new config through GlobalConfigNetController. On success it parses the reply, saves
 * the config and its source-id JSON, pushes the reloaded source-id map into AdSourceConfigManager,
 * and then posts a GlobalConfigEvent. The constructor pushes the cached source-id map too, so the
 * first getInstance call seeds AdSourceConfigManager before any reply arrives. A volatile
 * requesting flag makes requestGlobalConfig return early while a request is pending.
 */
package com.xm.ark.adcore.ad.loader.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.controller.GlobalConfigNetController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.core.AdCoreManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.math.BigDecimal;

import unnamed.AdSourceConfigManager;
import unnamed.GlobalConfigEvent;

/**
 * 全局广告配置：请求、缓存（{@link AdConfigCache}）并回答各项开关
 */
public class AdConfigManager {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile AdConfigManager instance;

    /**
     * Set before a request is sent and cleared by the success listener or the error listener.
     * While it is true, requestGlobalConfig returns without sending.
     */
    private volatile boolean requesting;

    private AdConfigManager() {
        // Seeds the source-id configs from the cache, so they are available before any network
        // reply.
        AdSourceConfigManager.getInstance().updateSourceIdConfigs(AdConfigCache.loadAdSourceIdConfigMap());
    }

    public static AdConfigManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    private static GlobalConfigBean config() {
        // Null means no config has been saved yet. Every caller below treats that as switch off,
        // or as no value.
        return AdConfigCache.loadGlobalConfig();
    }

    private static GlobalConfigBean.AdFrequencyConfig frequencyConfig() {
        GlobalConfigBean config = config();
        return config != null ? config.adFrequencyConfig : null;
    }

    /**
     * 共享池开关
     */
    public static boolean isOpenShareEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequencyConfig = frequencyConfig();
        // False when there is no config or no frequency block, as well as when shareStatus is
        // false.
        return frequencyConfig != null && frequencyConfig.shareStatus;
    }

    public static boolean isSharePoolEnabled() {
        // Another name for the same share switch, as is isAdCodeSharePoolEnabled and
        // isShareEnabled.
        return isOpenShareEnabled();
    }

    public static boolean isAdCodeSharePoolEnabled() {
        return isOpenShareEnabled();
    }

    /**
     * 进入共享池的最低ECPM
     */
    public static Double getSharePoolPriceLevel() {
        GlobalConfigBean.AdFrequencyConfig frequencyConfig = frequencyConfig();
        // Returns a boxed Double that is null when nothing is configured, so callers must check it
        // before unboxing.
        return frequencyConfig != null ? frequencyConfig.shareEcpm : null;
    }

    /**
     * 全局配置里没有提价项：不提价
     */
    public static boolean isPromotionEnabled() {
        return false;
    }

    public static Double getPromotionPrice() {
        return null;
    }

    public boolean isShareEnabled() {
        return isOpenShareEnabled();
    }

    /**
     * 多广告位合并缓存开关
     */
    public boolean isEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequencyConfig = frequencyConfig();
        // Off when the config or its frequency block is missing.
        return frequencyConfig != null && frequencyConfig.mergeStatus;
    }

    public boolean isFilterSPosition() {
        return false;
    }

    public boolean isBidCacheEnabled() {
        GlobalConfigBean.AdFrequencyConfig frequencyConfig = frequencyConfig();
        return frequencyConfig != null && frequencyConfig.bidCacheStatus;
    }

    /**
     * 竞败上报价格的调整量
     */
    public BigDecimal getLossAdjustment() {
        GlobalConfigBean config = config();
        return toDecimal(config != null ? config.lossPrice : null);
    }

    /**
     * 竞胜上报价格的调整量
     */
    public BigDecimal getWinAdjustment() {
        GlobalConfigBean config = config();
        return toDecimal(config != null ? config.winPrice : null);
    }

    private static BigDecimal toDecimal(String value) {
        // Null, empty or unparsable text all become zero, which means no adjustment. For example,
        // "0.5" gives 0.5 and "abc" gives 0.
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 只有特定人群上报统计时，不上报竞价统计
     */
    public boolean isBiddingStatDisabled() {
        GlobalConfigBean config = config();
        // Only the exact STATUS_ENABLE value disables bidding stats. Any other value, or no
        // config, keeps them on.
        return config != null && config.onlySpecialGroupUploadStatistics == GlobalConfigBean.STATUS_ENABLE;
    }

    public int getBidModeType() {
        // Always reports client-side (C2S) bidding, whatever the config holds.
        return AdSourceIDConfig.BIDDING_MODE_C2S;
    }

    public boolean skipAdmPriceReplace() {
        return false;
    }

    public double getEcpmOffset() {
        return 0;
    }

    /**
     * 广告位类型的配置（缓存过期时间、加载超时时间）；没有配置时按单个广告源的默认等待时间
     */
    public GlobalConfigBean.PositionAdTypeConfig getPositionAdTypeConfig(int adPositionType) {
        GlobalConfigBean config = config();
        if (config != null && config.configs != null) {
            for (GlobalConfigBean.PositionAdTypeConfig typeConfig : config.configs) {
                // Returns the first entry whose id matches; null entries in the list are skipped.
                if (typeConfig != null && typeConfig.id == adPositionType) {
                    return typeConfig;
                }
            }
        }
        // Fallback: a new item with the requested id and an overTime equal to a new
        // PositionConfigItem's best waiting, cast to int. It is built fresh on every call and not
        // stored.
        GlobalConfigBean.PositionAdTypeConfig typeConfig = new GlobalConfigBean.PositionAdTypeConfig();
        typeConfig.id = adPositionType;
        typeConfig.overTime = (int) new PositionConfigBean.PositionConfigItem().getBestWaiting();
        return typeConfig;
    }

    /**
     * 广告位的参数：缓存的广告位配置
     */
    public PositionConfigBean getPositionParam(String positionId) {
        return AdConfigCache.loadPositionConfig(positionId);
    }

    /**
     * 统计用的配置标识（项目id）
     */
    public String getConfigValue() {
        GlobalConfigBean config = config();
        return config != null ? config.projectId : null;
    }

    /**
     * 传入的是否为产品id（而非广告位id）：全局配置中没有产品id与广告位的对应，按广告位处理
     */
    public boolean isProductId(String id) {
        return false;
    }

    public String getPositionId(String productId) {
        // Returns the id unchanged, which matches isProductId always answering false.
        return productId;
    }

    public boolean isConfigInit() {
        // True as soon as AdConfigCache returns any config.
        return config() != null;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 归因结果变化后重新拉取全局配置
     */
    public void reloadConfig() {
        requestGlobalConfig();
    }

    /**
     * 请求全局广告配置：成功后缓存（含各平台id配置）并发出 {@link GlobalConfigEvent}
     */
    public void requestGlobalConfig() {
        // Nothing is sent without an application context, or while another request is pending.
        if (AdCoreManager.getApp() == null || requesting) {
            return;
        }
        requesting = true;
        Response.Listener<JSONObject> success = response -> {
            // Cleared before parsing, so a parse failure or a null result still lets the next
            // request through.
            requesting = false;
            GlobalConfigBean config = null;
            try {
                config = JSON.parseObject(response.toString(), GlobalConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unparsable or empty reply leaves the cached config as it was.
            if (config == null) {
                return;
            }
            // Order matters: the config and source-id JSON are saved first, then the map is
            // reloaded from the cache so the manager sees what was stored, and the event is posted
            // last so subscribers read the new cache.
            AdConfigCache.saveGlobalConfig(config);
            AdConfigCache.saveAdSourceIdJson(config.appSourceConfig);
            AdSourceConfigManager.getInstance().updateSourceIdConfigs(AdConfigCache.loadAdSourceIdConfigMap());
            EventBus.getDefault().post(new GlobalConfigEvent(config));
        };
        Response.ErrorListener error = (VolleyError e) -> requesting = false;
        try {
            new GlobalConfigNetController(AdCoreManager.getApp()).requestGlobalConfig(success, error);
        } catch (Exception e) {
            error.onErrorResponse(new VolleyError(e));
        }
    }
}
