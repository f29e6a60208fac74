/*
 * Keeps one shared registry that maps an ad source type to an AdSource object. The constructor
 * fills it from the credentials in SceneAdParams, and loadConfiguredSources later adds platforms
 * taken from AdSourceConfigManager. Each registration goes through registerSource, which needs
 * every given credential to be non-empty, asks AdComponentLoaderFactory for an implementation and
 * stores a NullAdSource placeholder when none is found. Only real sources add their upper-cased
 * type to enabledPlatforms, which loadConfiguredSources uses to skip platforms already present.
 * getInstance must run once with params before requireInstance can be used.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdVersionLookup;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.ad.source.PrimaryAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringBuilderHelper;
import unnamed.AdSourceConfigManager;

public class AdSourceManager {

    /**
     * 来源数据实现类名记录器
     */
    private static final Map<String,Class<? extends AdSource>> sourceClassMap = new HashMap<>();

    /**
     * Keys that initAllSources initializes eagerly; each is looked up in sources, so a key that
     * was never registered is simply skipped.
     */
    private final String[] initKeys = new String[] {com.quavafen.callshow.StringDecoder.decode(""), };

    /**
     * Holds real sources and NullAdSource placeholders alike, so a type whose implementation could
     * not be created still maps to an object here.
     */
    private Map<String, AdSource> sources;

    private SceneAdParams params;

    /**
     * Created once by getInstance; params passed on any later call are ignored.
     */
    private static AdSourceManager instance                          = null;
    /** 是否已初始化  **/
    private boolean               initialized = false;
    /**  已启用的平台 */
    private Set<String> enabledPlatforms;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        this.enabledPlatforms = new HashSet<>();
        if(sources == null){
            sources = new HashMap<>();
        }else {
            sources.clear();
        }
        // Each call stores a platform only when every credential argument is non-empty; a platform
        // with a missing credential gets no entry at all, not even a placeholder.
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getGdtAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getCsjAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getCsjMediationAppId());

        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());

        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getTongWanAppKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getAdTalkAppKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getKuaiShouAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getPlbAppKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getVloveplayerAppId(),
                params.getVloveplayerApiKey());


        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getHongYiAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getMercuryMediaId(),params.getMercuryMediaKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getOneWayAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getTuiaAppKey());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getBaiduAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getWangMaiAppKey(),params.getWangMaiApptoken());


        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getKleinAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getMustangAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getInmobiAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getBingomobiAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getIqiyiAppId());

        // Both arguments are constants, so this registration does not depend on any SceneAdParams
        // value.
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), com.quavafen.callshow.StringDecoder.decode(""));

        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getUmAppKey(),params.getUmAppSecret());

        // 内置的广告来源直接反射创建
        String primaryType = com.quavafen.callshow.StringDecoder.decode("");
        AdSource primarySource;
        try {
            // The built-in source is created through its no-arg constructor; if that throws, it is
            // left out of both sources and enabledPlatforms.
            primarySource = (AdSource) PrimaryAdSource.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            primarySource = null;
        }
        if (primarySource != null) {
            // Keyed by the instance's own getSourceType(), while the enabled set records
            // primaryType upper-cased.
            sources.put(primarySource.getSourceType(), primarySource);
            enabledPlatforms.add(primaryType.toUpperCase());
        }

        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getMobTechAppKey(),params.getMobTechAppSecret());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""),params.getOppoAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""),params.getVivoAppId());
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), com.quavafen.callshow.StringDecoder.decode(""));
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), com.quavafen.callshow.StringDecoder.decode(""));
        registerSource(com.quavafen.callshow.StringDecoder.decode(""), params.getTuiaAppId());
        // Eager initialization of initKeys happens here only when isNatureUserFlow returns true;
        // otherwise a caller must invoke initAllSources itself.
        if(isNatureUserFlow()){
            //预加载其他平台数据
            initAllSources();
        }
    }

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /** 判断是否为空 */
    private boolean anyEmpty(String... params) {
        // A call with no credential arguments counts as not empty, so registerSource goes ahead
        // for it.
        if (params == null || params.length == 0) {
            return false;
        }
        boolean hasEmpty = false;
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    /** 注册数据源 */
    private boolean registerSource(String sourceType, String... params) {
        // Example: ("type", "id", "") finds an empty value, returns false and stores nothing.
        if (anyEmpty(params)) {
            return false;
        }
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sourceType);
        if (adSource != null) {
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
        } else {
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
            com.quavafen.callshow.StringDecoder.decode("");
            // The placeholder keeps getSource from returning null for a registered type and marks
            // the platform as not enabled.
            adSource = new NullAdSource(sourceType);
        }
        sources.put(sourceType, adSource);
        // Success means a real implementation was found; the boolean is what callers of
        // registerSource receive.
        boolean success = !(adSource instanceof NullAdSource);
        // 启用的平台列表

        if (success) {
            // Debug-only check: when the configured version code is below the code of the
            // registered implementation, startup fails, e.g. config code 3 against source code 5
            // throws.
            if (AdCoreManager.isDebug()) {
                // 检查版本，如果返回的配置中版本小于目前注册的，直接给一个错误
                AdVersionLookup.VersionInfo configVersion =
                    AdVersionLookup.loadVersionInfo(sourceType);
                AdVersionLookup.VersionInfo adSourceVersion =
                    AdVersionLookup.getVersionInfo(sourceType);
                if (configVersion != null && configVersion.getCode() < adSourceVersion.getCode()) {
                    throw new RuntimeException(com.quavafen.callshow.StringDecoder.decode("") + sourceType
                        + com.quavafen.callshow.StringDecoder.decode("") + adSourceVersion.name);
                }
            }
            // Types are stored upper-cased, so lookups in enabledPlatforms must use the same case.
            enabledPlatforms.add(sourceType.toUpperCase());
        }
        return success;
    }
    

    /**
     * Throws instead of creating, so it only works after getInstance has run.
     */
    public static AdSourceManager requireInstance() {
        if(instance == null){
            throw new RuntimeException(com.quavafen.callshow.StringDecoder.decode(""));
        }
        return instance;
    }

    private boolean isNatureUserFlow(){
        // With no scene params the flow is treated as false and nothing is preloaded.
        if(AdCoreManager.getSceneParams() == null){
            return false;
        }
        // With inner attribution on, the result is the inverse of the device activation check;
        // otherwise it is the inverse of the forced flag.
        if(AdCoreManager.getSceneParams().isEnableInnerAttribution()){
            return !DeviceActivateManager.getInstance().isNature();
        }else {
            return !AdCoreManager.getSceneParams().isForceNatureUser();
        }
        
    }
    

    /**
     * 获取广告数据实现
     *
     * @param sourceId : 广告数据类型
     */
    public AdSource getSource(String sourceId) {
        // Returns null for a type never registered and a NullAdSource for a type whose
        // implementation was missing.
        return sources.get(sourceId);
    }

    /**
     * 初始化预置的广告来源
     */
    public void initAllSources() {
        // The flag makes repeated calls no-ops once a full pass has run.
        if (this.initialized) {
            return;
        }
        for (String key : initKeys) {
            AdSource source = getSource(key);

            if (source != null && !source.isReady()) {
                // Locks on the key string and re-checks readiness, so two threads reaching the
                // same source call init once.
                synchronized (key) {
                    if (!source.isReady()) {
                        source.init(AdCoreManager.getApp(), AdCoreManager.getSceneParams());
                    }
                }
            }
        }
        // Set after the loop even when some keys had no source, so those keys are not retried
        // later.
        this.initialized = true;
    }

    /**
     * 加载配置好的广告来源
     */
    public void loadConfiguredSources() {
        // 加载
        Map<String, AdSourceIDConfig> configMap;
        // Entries come from AdSourceConfigManager, keyed by platform name.
        configMap = AdSourceConfigManager.getInstance().getSourceIdConfigs();
        Set<String> keys = configMap.keySet();
        for (String key : keys) {
            AdSourceIDConfig sourceIDConfig = configMap.get(key);
            // A key already in enabledPlatforms is skipped, as is a key whose config value is
            // null.
            if (enabledPlatforms.contains(key) || sourceIDConfig == null) {
                StringBuilderHelper.log("", "", "");
                continue;
            }
            List<String> idParams = new ArrayList<>();
            // Only non-empty values are collected, in appId, appKey, appSecret order; e.g. appId
            // "a", appKey "", appSecret "s" gives ids ["a", "s"].
            if (!TextUtils.isEmpty(sourceIDConfig.appId)) {
                idParams.add(sourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appKey)) {
                idParams.add(sourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appSecret)) {
                idParams.add(sourceIDConfig.appSecret);
            }
            String[] ids = idParams.toArray(new String[0]);
            // The debug branch builds strings and discards them, so it changes no state.
            if (AdCoreManager.isDebug()) {
                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                sourceIDConfig.toString();
                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                Arrays.toString(ids);
            }
            //如果本地也有类名,反射创建
            if (sourceClassMap.containsKey(key)) {
                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                // The class map is checked by key but read by platform; when the platform has no
                // class, an IllegalArgumentException ends the whole loop.
                Class<? extends AdSource> clazz = sourceClassMap.get(sourceIDConfig.platform);
                if (clazz == null) {
                    throw new IllegalArgumentException(com.quavafen.callshow.StringDecoder.decode(""));
                }
                // ids holds only non-empty strings, so this check fails only through anyEmpty's
                // own rules, not on blank config fields.
                if (!anyEmpty(ids)) {
                    AdSource adSource = null;
                    try {
                        // A failed reflective creation is printed and the platform stays
                        // unregistered.
                        adSource = clazz.newInstance();//反射调用无参构造
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.quavafen.callshow.StringDecoder.decode("");
                    }
                    if (adSource != null) {
                        // Stored under the instance's own source type, which may replace an entry
                        // made earlier, including a placeholder.
                        this.sources.put(adSource.getSourceType(), adSource);
                        this.enabledPlatforms.add(sourceIDConfig.platform.toUpperCase());
                        com.quavafen.callshow.StringDecoder.decode("");
                        adSource.getClass().getSimpleName();
                    }
                } else {
                    com.quavafen.callshow.StringDecoder.decode("");
                    com.quavafen.callshow.StringDecoder.decode("");
                }
            } else {
                com.quavafen.callshow.StringDecoder.decode("");
                com.quavafen.callshow.StringDecoder.decode("");
                // Otherwise the platform goes through the same path as the constructor's
                // registrations, using the collected ids as credentials.
                registerSource(sourceIDConfig.platform, ids);
            }
        }
    }

}
