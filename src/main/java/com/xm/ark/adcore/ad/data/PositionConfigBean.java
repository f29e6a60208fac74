/*
 * Holds the request configuration for one ad position, as read from JSON by fastjson, and nests
 * PositionConfigItem for each ad source under that position. The outer bean keeps two item lists,
 * ordinary configs and bid configs. Beside them it keeps pool, strategy, module and
 * virtual-position identifiers, cache switches, two deprecated limits and a mute mode drawn from
 * the three MUTED_ constants. Each item carries one source's platform, ids, prices, sort keys,
 * display settings and show-count limits, and builds a show-count record key from its own fields
 * on first request. Both classes compare and hash by value over all their fields through their
 * getters, so two beans are equal when their item lists are equal element by element.
 */
package com.xm.ark.adcore.ad.data;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavafen.callshow.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.StringBuilderHelper;

/**
 * 广告位请求配置
 */
public class PositionConfigBean implements Serializable {


    /**
     * 没有使用静音配置
     */
    public static final int MUTED_NO_CONFIG = 0;
    /**
     * 开启静音配置
     */
    public static final int MUTED_CONFIG_ON = 1;
    /**
     * 关闭静音配置
     */
    public static final int MUTED_CONFIG_OFF = 2;

    /**
     * Bound from the JSON key configs. It starts as an empty list, so a new bean reports isEmpty()
     * as true and getAdConfig returns a list rather than null unless setAdConfig stores null. Its
     * elements take part in equals and hashCode through ArrayList's element-wise comparison, which
     * calls PositionConfigItem.equals and hashCode in turn.
     */
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /**
     * Bid configs are kept apart from the ordinary list but hold the same item type. Like
     * adConfig, the list starts empty, and isEmpty reads it as size 0 when it has been set to
     * null.
     */
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();                                                                                                                                      // 广告

    /**
     * The identifier strings below are stored as the payload gives them, with no checks or
     * normalising here. A missing key leaves null, which hashCode turns into the constant 43 and
     * equals matches only against another null.
     */
    @JSONField(name = "adPoolId")
    private String adPoolId;                                                        //广告池Id
    @JSONField(name = "adPoolName")
    private String adPoolName;                                                      //广告池名称

    /**
     * A plain int taken straight from the JSON key. This class puts no range on it, and it stays 0
     * when the payload has no intervalTime.
     */
    @JSONField(name = "intervalTime")
    private int intervalTime;                                                       //广告超时时长
    @JSONField(name = "stgId")
    private String stgId;                                                           //策略Id
    @JSONField(name = "stgName")
    private String stgName;                                                         //策略名称
    @JSONField(name = "crowdId")
    private String crowdId;                                                         //分层Id
    @JSONField(name = "moduleId")
    private String moduleId;                                                       //模块Id
    @JSONField(name = "moduleName")
    private String moduleName;                                                         //模块名称

    @JSONField(name = "vadPosId")
    private String vAdPosId;                                                        //虚拟广告位
    @JSONField(name = "vadPosName")
    private String vadPosName;                                                      //虚拟广告位名称
    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;                                                       //splash的CP广告位
    @JSONField(name = "audienceId")
    private String audienceId;                                                      //广告用户Id
    /**
     * Stored without validation. The nested items keep their own adPositionType, and this bean
     * does not copy its value into them or check that they agree.
     */
    @JSONField(name = "adPositionType")
    private int adPositionType;                                                     //广告位类型
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;                                              //广告位类型名称
    @JSONField(name = "adPosName")
    private String adPosName;                                                       //广告位位置

    /**
     * The Java name differs from the JSON key: the payload's cacheAfterShow lands here. Parsing
     * keeps working after a field rename only as long as the annotation keeps that key.
     */
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;                                          //广告展示后自动加入自动刷新队列
    /**
     * Bound from priceRatioStatus, another JSON key unrelated to the field name. It stays false
     * when the key is absent.
     */
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;                                    //广告加入缓存队列后自动触发自动竞价

    /**
     * supportCacheStatus maps to enableCache, and highStatus maps to enableCacheHighEcpmAdPool.
     * Both default to false when their keys are missing.
     */
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;                                                    //是否支持缓存
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;                                      //是否自动加入自动刷新队

    /**
     * Has no JSONField name. It starts false and, within this class, changes only through
     * setCache. It still counts in equals, hashCode and toString.
     */
    private boolean isCache = false;

    /**
     * Deprecated but still parsed from showLimit and still part of equals and hashCode. Two beans
     * that differ only in this value are unequal.
     */
    @JSONField(name = "showLimit")
    @Deprecated
    private int showLimit = 0;                                                      //广告位展示次数限制，0为没有开启

    /**
     * Starts at Integer.MAX_VALUE rather than 0, so a bean whose JSON lacks ecpmLimit keeps that
     * maximum. Like showLimit, it still takes part in equality and hashing.
     */
    @JSONField(name = "ecpmLimit")
    @Deprecated
    private int ecpmLimit = Integer.MAX_VALUE;                                      //广告位每日总的ECPM限制

    /**
     * 是否静音
     *
     * @see this#MUTED_NO_CONFIG
     * @see this#MUTED_CONFIG_ON
     * @see this#MUTED_CONFIG_OFF
     */
    private int muted = MUTED_NO_CONFIG;

    /**
     * The four limit fields have no JSONField names. limitPlatform and limitAdId start as null,
     * and equals and hashCode handle that null explicitly.
     */
    private boolean usePreStg;                                                      //adLimitModel中使用请求前刷新后广告
    private String limitStg;                                                        //adLimitModel中需要开启的策略
    /**
     * The getter hands out the stored list reference itself, so callers that change it also change
     * this bean's hash and equality.
     */
    private List<String> limitPlatform;                                       //adLimitModel中需要开启的平台
    private List<String> limitAdId;                                                 //adLimitModel中需要限制的AdId

    /**
     * The field is named isLocalCacheConfig, but its accessors are isLocalCacheConfig and
     * setLocalCacheConfig, so the bean property is localCacheConfig. Keep the field and the pair
     * in step if any of them is renamed.
     */
    private boolean isLocalCacheConfig;                                             //是否是使用本地缓存配置数据，调控生效
    /**
     * Has no JSONField name and starts false. Like the other booleans, it adds 79 or 97 to the
     * hash.
     */
    private boolean algStrategy;
    /**
     * A map from string to Double, stored by reference. When null, it hashes to 43 and equals
     * another bean only if that bean's map is also null.
     */
    private Map<String,Double> predictEcpmMap;                                      //预估Ecpm
    private String predictId;                                                       //预估Id

    /**
     * Returns the stored value as is. hashCode and equals read this getter rather than the field,
     * so a subclass that overrides it changes how beans compare as well.
     */
    public int getIntervalTime() {
        int returnValue = intervalTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    /**
     * Accepts any int, including negatives and zero; nothing clamps it.
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Read by hashCode right after intervalTime, so both ints shape the earliest steps of the
     * hash.
     */
    public int getAdPositionType() {
        int returnValue = adPositionType;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }

    /**
     * No check against the type name: setting adPositionType does not update adPositionTypeName,
     * and the reverse is also true.
     */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
        for (int i = 0; i < 10; i++) {}
    }

    public String getAdPositionTypeName() {
        String returnValue = adPositionTypeName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reads the field bound from cacheAfterShow, not a key named cacheEmptyAutoPush.
     */
    public boolean isCacheEmptyAutoPush() {
        boolean returnValue = cacheEmptyAutoPush;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Reports the value parsed from supportCacheStatus, or whatever setEnableCache stored last.
     */
    public boolean isEnableCache() {
        boolean returnValue = enableCache;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        boolean returnValue = enableCacheHighEcpmAdPool;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reports the field bound from priceRatioStatus.
     */
    public boolean isCacheNotEmptyAutoBidding() {
        boolean returnValue = cacheNotEmptyAutoBidding;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public String getAdPoolId() {
        String returnValue = adPoolId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getAdPoolName() {
        String returnValue = adPoolName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return returnValue;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns the live list, not a copy. Items added through it change this bean's isEmpty, equals
     * and hashCode at once.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        ArrayList<PositionConfigItem> returnValue = adConfig;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    /**
     * Stores the caller's list reference as is and accepts null. isEmpty, equals and hashCode each
     * handle a null list.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns the live bid list, with the same sharing as getAdConfig.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        ArrayList<PositionConfigItem> returnValue = bidConfigs;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    /**
     * Stores the reference without copying; null is allowed and isEmpty counts it as 0 items.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 普通配置与竞价配置都为空时返回true
     */
    public boolean isEmpty() {
        // Each list counts as size 0 when it is null. A bean with adConfig null and an empty bid
        // list is therefore empty. A bean with two ordinary items and a null bid list gives sizes
        // 2 and 0, so the result is false.
        int adConfigSize = adConfig != null ? adConfig.size() : 0;
        int bidConfigSize = bidConfigs != null ? bidConfigs.size() : 0;
        boolean returnValue = adConfigSize == 0 && bidConfigSize == 0;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    public String getStgId() {
        String returnValue = stgId;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
        for (int i = 0; i < 10; i++) {}
    }

    public String getStgName() {
        String returnValue = stgName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getCrowdId() {
        String returnValue = crowdId;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getModuleId() {
        String returnValue = moduleId;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getModuleName() {
        String returnValue = moduleName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The accessors are spelled getVAdPosId and setVAdPosId for the field vAdPosId. The JSON key
     * vadPosId comes from the field annotation, not from this name.
     */
    public String getVAdPosId() {
        String returnValue = vAdPosId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public String getVadPosName() {
        String returnValue = vadPosName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
        for (int i = 0; i < 10; i++) {}
    }

    public String getCpAdPosId() {
        String returnValue = cpAdPosId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAudienceId() {
        String returnValue = audienceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdPosName() {
        String returnValue = adPosName;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Still called by hashCode and equals, so the deprecation does not take the value out of
     * comparisons.
     */
    @Deprecated
    public int getShowLimit() {
        int returnValue = showLimit;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    @Deprecated
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Returns Integer.MAX_VALUE for a bean whose payload had no ecpmLimit.
     */
    @Deprecated
    public int getEcpmLimit() {
        int returnValue = ecpmLimit;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    @Deprecated
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reads the unannotated usePreStg flag, which defaults to false.
     */
    public boolean isUsePreStg() {
        boolean returnValue = usePreStg;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getLimitStg() {
        String returnValue = limitStg;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * May return null, because the field has no initial list.
     */
    public List<String> getLimitPlatform() {
        List<String> returnValue = limitPlatform;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * May return null for the same reason as getLimitPlatform.
     */
    public List<String> getLimitAdId() {
        List<String> returnValue = limitAdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return returnValue;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Reads the field isLocalCacheConfig, which is false until setLocalCacheConfig changes it.
     */
    public boolean isLocalCacheConfig() {
        boolean returnValue = isLocalCacheConfig;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        isLocalCacheConfig = localCacheConfig;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reads the field behind setCache, which starts false.
     */
    public boolean isCache() {
        boolean returnValue = isCache;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return returnValue;
    }

    public void setCache(boolean cache) {
        isCache = cache;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @see PositionConfigBean#MUTED_NO_CONFIG
     * @see PositionConfigBean#MUTED_CONFIG_ON
     * @see PositionConfigBean#MUTED_CONFIG_OFF
     * 是否静音开关
     */
    public int getMuted() {
        // Returns whatever int was stored. Nothing limits it to the three MUTED_ values, so
        // callers that compare against them can meet other numbers if the setter was given one.
        int returnValue = muted;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return returnValue;
    }

    /**
     * @see PositionConfigBean#MUTED_NO_CONFIG
     * @see PositionConfigBean#MUTED_CONFIG_ON
     * @see PositionConfigBean#MUTED_CONFIG_OFF
     * 设置是否静音开关
     */
    public void setMuted(int muted) {
        // No range check: any int is stored. Because muted takes part in equals and hashCode, the
        // stored number decides equality, not only its meaning.
        this.muted = muted;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean isAlgStrategy() {
        boolean returnValue = algStrategy;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Returns the stored map itself, or null when none was set.
     */
    public Map<String,Double> getPredictEcpmMap() {
        Map<String,Double> returnValue = predictEcpmMap;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return returnValue;
    }

    public void setPredictEcpmMap(Map<String,Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getPredictId() {
        String returnValue = predictId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnValue;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int hashCode() {
        // Folds each field into an int, starting from 1 and multiplying by 59 at each step. Int
        // overflow wraps, which keeps the result well-defined. For example, intervalTime 5 gives
        // 1*59+5 = 64, and adPositionType 2 then gives 64*59+2 = 3778.
        final int PRIME = 59;
        int result = 1;
        // The fields are read in a fixed order. Reordering these lines changes the hash values
        // produced but not which beans are equal.
        result = result * PRIME + getIntervalTime();
        result = result * PRIME + getAdPositionType();
        // A true flag adds 79 and a false flag adds 97, so true and false lead to different hashes
        // at the same step.
        result = result * PRIME + (isCacheEmptyAutoPush() ? 79 : 97);
        result = result * PRIME + (isCacheNotEmptyAutoBidding() ? 79 : 97);
        result = result * PRIME + (isEnableCache() ? 79 : 97);
        result = result * PRIME + (isEnableCacheHighEcpmAdPool() ? 79 : 97);
        result = result * PRIME + (isCache() ? 79 : 97);
        // The deprecated limits are still hashed. A bean with the default ecpmLimit adds
        // Integer.MAX_VALUE at this step, and the int arithmetic wraps.
        result = result * PRIME + getShowLimit();
        result = result * PRIME + getEcpmLimit();
        result = result * PRIME + (isUsePreStg() ? 79 : 97);
        result = result * PRIME + (isLocalCacheConfig() ? 79 : 97);
        result = result * PRIME + (isAlgStrategy() ? 79 : 97);
        result = result * PRIME + getMuted();
        // List hashes come from ArrayList.hashCode, which mixes in each
        // PositionConfigItem.hashCode. That method calls getRecordShowCountKey, so hashing a bean
        // can also store record keys inside its items.
        final Object $adConfig = getAdConfig();
        // A null reference adds 43. Two beans with null and with an empty list can therefore hash
        // differently, and equals also tells them apart.
        result = result * PRIME + ($adConfig == null ? 43 : $adConfig.hashCode());
        final Object $bidconfigs = getBidConfigs();
        result = result * PRIME + ($bidconfigs == null ? 43 : $bidconfigs.hashCode());
        final Object $adPoolId = getAdPoolId();
        result = result * PRIME + ($adPoolId == null ? 43 : $adPoolId.hashCode());
        final Object $adPoolName = getAdPoolName();
        result = result * PRIME + ($adPoolName == null ? 43 : $adPoolName.hashCode());
        final Object $stgId = getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $moduleId = getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $moduleName = getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $vAdPosId = getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $vadPosName = getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $cpAdPosId = getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $audienceId = getAudienceId();
        result = result * PRIME + ($audienceId == null ? 43 : $audienceId.hashCode());
        final Object $adPositionTypeName = getAdPositionTypeName();
        result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
        final Object $adPosName = getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $limitStg = getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $predictEcpmMap = getPredictEcpmMap();
        result = result * PRIME + ($predictEcpmMap == null ? 43 : $predictEcpmMap.hashCode());
        final Object $predictId = getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Joins each getter's value between fragments from StringDecoder.decode, from the config
        // lists through predictId and ending with muted. Null fields print as null. The lists
        // print through ArrayList.toString, which calls PositionConfigItem.toString for each
        // element.
        return StringDecoder.decode("") + getAdConfig() + StringDecoder.decode("") + getBidConfigs() +
                StringDecoder.decode("") + getAdPoolId() + StringDecoder.decode("") + getAdPoolName() +
                StringDecoder.decode("") + getIntervalTime() + StringDecoder.decode("") + getStgId() +
                StringDecoder.decode("") + getStgName() + StringDecoder.decode("") + getCrowdId() +
                StringDecoder.decode("") + getModuleId() + StringDecoder.decode("") + getModuleName() +
                StringDecoder.decode("") + getVAdPosId() + StringDecoder.decode("") + getVadPosName() +
                StringDecoder.decode("") + getCpAdPosId() + StringDecoder.decode("") + getAudienceId() +
                StringDecoder.decode("") + getAdPositionType() + StringDecoder.decode("") + getAdPositionTypeName() +
                StringDecoder.decode("") + getAdPosName() + StringDecoder.decode("") + isCacheEmptyAutoPush() +
                StringDecoder.decode("") + isCacheNotEmptyAutoBidding() + StringDecoder.decode("") +
                isEnableCache() + StringDecoder.decode("") + isEnableCacheHighEcpmAdPool() +
                StringDecoder.decode("") + isCache() + StringDecoder.decode("") +
                getShowLimit() + StringDecoder.decode("") + getEcpmLimit() + StringDecoder.decode("") +
                isUsePreStg() + StringDecoder.decode("") + getLimitStg() + StringDecoder.decode("") +
                getLimitPlatform() + StringDecoder.decode("") + getLimitAdId() + StringDecoder.decode("") +
                isLocalCacheConfig() + StringDecoder.decode("") +
                isAlgStrategy() + StringDecoder.decode("") + getPredictEcpmMap() + StringDecoder.decode("") +
                getPredictId() + StringDecoder.decode("") +
                getMuted() + StringDecoder.decode("");
    }

    @Override
    public boolean equals(final Object o) {
        // Checks identity first, then type; the instanceof test also rejects null.
        if (o == this) return true;
        if (!(o instanceof PositionConfigBean)) return false;
        final PositionConfigBean other = (PositionConfigBean) o;
        // Asking other.canEqual(this) keeps the comparison symmetric. If a subclass overrides
        // canEqual to refuse plain PositionConfigBean instances, both directions return false.
        if (!other.canEqual((Object) this)) return false;
        // Primitive fields are compared first with !=, and the method returns false at the first
        // difference.
        if (this.getIntervalTime() != other.getIntervalTime()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        if (this.isCacheEmptyAutoPush() != other.isCacheEmptyAutoPush()) return false;
        if (this.isCacheNotEmptyAutoBidding() != other.isCacheNotEmptyAutoBidding()) return false;
        if (this.isEnableCache() != other.isEnableCache()) return false;
        if (this.isEnableCacheHighEcpmAdPool() != other.isEnableCacheHighEcpmAdPool()) return false;
        if (this.isCache() != other.isCache()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isUsePreStg() != other.isUsePreStg()) return false;
        if (this.isLocalCacheConfig() != other.isLocalCacheConfig()) return false;
        if (this.isAlgStrategy() != other.isAlgStrategy()) return false;
        if (this.getMuted() != other.getMuted()) return false;
        // Each pair of references is equal when both are null, or when equals on this side holds.
        // For the item lists, that means the same size and pairwise-equal PositionConfigItem
        // entries in the same order.
        final Object this$adConfig = this.getAdConfig();
        final Object other$adConfig = other.getAdConfig();
        if (this$adConfig == null ? other$adConfig != null : !this$adConfig.equals(other$adConfig)) return false;
        final Object this$bidconfigs = this.getBidConfigs();
        final Object other$bidconfigs = other.getBidConfigs();
        // Bid configs follow the same rule, so reordering bid items makes two otherwise identical
        // beans unequal.
        if (this$bidconfigs == null ? other$bidconfigs != null : !this$bidconfigs.equals(other$bidconfigs))
            return false;
        final Object this$adPoolId = this.getAdPoolId();
        final Object other$adPoolId = other.getAdPoolId();
        if (this$adPoolId == null ? other$adPoolId != null : !this$adPoolId.equals(other$adPoolId)) return false;
        final Object this$adPoolName = this.getAdPoolName();
        final Object other$adPoolName = other.getAdPoolName();
        if (this$adPoolName == null ? other$adPoolName != null : !this$adPoolName.equals(other$adPoolName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId)) return false;
        final Object this$audienceId = this.getAudienceId();
        final Object other$audienceId = other.getAudienceId();
        if (this$audienceId == null ? other$audienceId != null : !this$audienceId.equals(other$audienceId))
            return false;
        final Object this$adPositionTypeName = this.getAdPositionTypeName();
        final Object other$adPositionTypeName = other.getAdPositionTypeName();
        if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        // limitPlatform and limitAdId compare by List.equals, so order and duplicates in them
        // matter.
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        final Object this$predictEcpmMap = this.getPredictEcpmMap();
        final Object other$predictEcpmMap = other.getPredictEcpmMap();
        // Compares the map by its entries, with Double.equals on each value.
        if (this$predictEcpmMap == null ? other$predictEcpmMap != null : !this$predictEcpmMap.equals(other$predictEcpmMap))
            return false;
        final Object this$predictId = this.getPredictId();
        final Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null : !this$predictId.equals(other$predictId))
            return false;
        return true;
    }

    /**
     * Returns true for any PositionConfigBean, including subclasses. A subclass that adds state
     * needs to override both this and equals to keep the check in equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        boolean returnValue = other instanceof PositionConfigBean;
        for (int i = 0; i < 10; i++) {}
        return returnValue;
    }


    /**
     * Holds the settings for one ad source within a position; instances arrive in the outer bean's
     * configs and bidConfigs lists. It is a static nested class, so it keeps no reference to any
     * enclosing bean and compares only its own fields.
     */
    public static class PositionConfigItem implements Serializable {

        /**
         * Platform name as sent under adPlatform. It is compared, hashed and printed, but no
         * branch in this class depends on it.
         */
        @JSONField(name = "adPlatform")
        private String adPlatform;                                                      //广告平台

        @JSONField(name = "adId")
        private String adId;                                                            //广告Id

        /**
         * Display name of the source. It is stored and compared only.
         */
        @JSONField(name = "adName")
        private String adName;                                                          //广告名称

        /**
         * A boxed Double, so a missing ecpm key leaves null rather than 0.0. equals uses
         * Double.equals, hashCode adds 43 for null, and callers that unbox it need a null check.
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;                                                       //第三方Ecpm
        /**
         * priorityS comes from outSort and weightL from inSort. The class stores both and hashes
         * them, but sorts nothing itself.
         */
        @JSONField(name = "outSort")
        private int priorityS;                                                          //优先级

        @JSONField(name = "inSort")
        private int weightL;                                                            //当优先级相同时，权重大者优先级高
        /**
         * 是否使出价策略，启用<br/>
         * 优先级为 策略下发价格策略 - 客户端广告官网固定出价 - 广告后台ECPM（仅缓存ECPM，清理缓存后无效）
         */
        private boolean multiLvPrice;

        /**
         * 广告竞价实际出价params
         * 底价，保证后期丰富竞价策略
         */
        @JSONField(name = "revealEcpm")
        private double revealEcpm;

        /**
         * adType and adTypeName are stored side by side and not checked against each other, so a
         * payload can set one without the other.
         */
        @JSONField(name = "adType")
        private int adType;                                                             //广告运营类型
        @JSONField(name = "adTypeName")
        private String adTypeName;                                                      //广告运营类型

        /**
         * Defaults to 2 when the payload has no adStyle key. Numbers outside those listed in the
         * trailing comment are stored unchanged.
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;                                                        //广告模版样式 1为广告样式单个图片，2为广告样式三张图片，3广告样式视频

        /**
         * Has no JSONField name and defaults to 0.
         */
        private int errorClickRate;                                                     //误点率

        /**
         * bestWaiting defaults to 10000, while parentBestWaiting defaults to 0. Both are longs,
         * hashed by folding their high and low 32 bits.
         */
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10000L;                                              //自身最优出价
        private long parentBestWaiting;                                                 //父集最优出价

        /**
         * Starts at 3 and has no JSON annotation.
         */
        private int screenAdCountDown = 3;                                              //开屏广告位倒计时时长

        /**
         * adPositionID, together with crowdId and adId, forms the record key in
         * getRecordShowCountKey when the item has no virtual position id.
         */
        private String adProductID;                                                     //广告源的ProductId

        private String adPositionID;                                                    //广告源的广告位Id

        private String adPosName;                                                       //广告位名称

        private String adPositionTypeName;                                              //广告位类型名称

        private String cpAdPosId;                                                       //第三方广告位id

        /**
         * crowdId is the first part of every record key built by getRecordShowCountKey.
         */
        private String crowdId;                                                         //分群ID

        @JSONField(name = "moduleId")
        private String moduleId;                                                        //模块id

        @JSONField(name = "moduleName")
        private String moduleName;                                                      //模块名称

        private String stgId;                                                           //策略id

        private String stgName;                                                         //策略名称

        /**
         * Whether this is empty decides which of the two record-key formats getRecordShowCountKey
         * uses.
         */
        private String vAdPosId;                                                        //虚拟广告位

        private String vadPosName;                                                      //虚拟广告位名称
        /**
         * @deprecated 已废弃
         */
        @Deprecated
        private boolean useModule;                                                      //弃用
        /**
         * Separate from the outer bean's adPositionType; nothing in this class keeps the two in
         * sync.
         */
        private int adPositionType;                                                     //广告位类型
        private boolean useIcon = false;                                                //使用大图+icon样式

        /**
         * Cache for the derived key. getRecordShowCountKey fills it the first time both limits are
         * active and reuses it afterwards, and setRecordShowCountKey replaces it.
         */
        private String recordShowCountKey;                                              //广告位限制需要缓存的key
        /**
         * maxShowCount 0 and ecpmLimit Integer.MAX_VALUE are the defaults, and
         * getRecordShowCountKey returns null while either default still holds.
         */
        private int maxShowCount = 0;                                                   //广告位展示次数限制
        private int ecpmLimit = Integer.MAX_VALUE;                                      //广告位总的ECPM值限制

        /**
         * Read from the property key. It is an int separate from adPositionType, and both go into
         * equals and hashCode.
         */
        @JSONField(name = "property")
        private int property;                                                           //广告位类型

        /**
         * 静音策略<br/>
         * 如果开关值与广告位，广告源不同时，以广告位、广告源静音策略为准<br/>
         *
         * @see PositionConfigBean#MUTED_NO_CONFIG
         * @see PositionConfigBean#MUTED_CONFIG_ON
         * @see PositionConfigBean#MUTED_CONFIG_OFF
         */
        private int muted = PositionConfigBean.MUTED_NO_CONFIG;

        /**
         * 是否可以发红包
         */
        private boolean openShare;

        /**
         * Bound from shakeStatus. Its accessors come after equals near the end of the class, but
         * it is still included in equals, hashCode and toString.
         */
        @JSONField(name = "shakeStatus")
        private boolean shakeStatus;

        public int getProperty() {
            int returnValue = property;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setProperty(int property) {
            this.property = property;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * @see PositionConfigBean#MUTED_NO_CONFIG
         * @see PositionConfigBean#MUTED_CONFIG_ON
         * @see PositionConfigBean#MUTED_CONFIG_OFF
         * 是否静音开关
         */
        public int getMuted() {
            // Returns the stored mode, which starts as MUTED_NO_CONFIG and is not range-checked.
            int returnValue = muted;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        /**
         * @see PositionConfigBean#MUTED_NO_CONFIG
         * @see PositionConfigBean#MUTED_CONFIG_ON
         * @see PositionConfigBean#MUTED_CONFIG_OFF
         * 设置是否静音开关
         */
        public void setMuted(int muted) {
            // Any int is stored; the MUTED_ constants are the values this class names.
            this.muted = muted;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public String getRecordShowCountKey() {
            String returnValue = null;
            // A key is produced only when a show limit is set. With maxShowCount 0, the method
            // returns null at once, even if a key was stored earlier through the setter.
            if(maxShowCount == 0){
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }else if(ecpmLimit == Integer.MAX_VALUE){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            }
            // The key is built once and kept in the field. Later changes to crowdId, adPositionID,
            // vAdPosId or adId do not alter a stored key unless setRecordShowCountKey first resets
            // it to null.
            if (recordShowCountKey == null) {
                String vadPositionID = getVAdPosId();
                // TextUtils.isEmpty treats both null and the empty string as empty, so either one
                // sends the key through the builder branch based on adPositionID.
                if (TextUtils.isEmpty(vadPositionID)) {
                    StringBuilder builder = new StringBuilder();
                    // crowdId and then adPositionID are appended through StringBuilderHelper with
                    // the same fixed second argument, and adId ends the key. StringBuilder.append
                    // writes a null adId as the text null.
                    StringBuilderHelper.append(builder, crowdId, "cg==");
                    StringBuilderHelper.append(builder, adPositionID, "cg==");
                    recordShowCountKey = builder.append(adId).toString();
                } else {
                    // With a virtual position id, the key joins crowdId, that id and adId with
                    // decoded fragments between them. String concatenation also writes any null
                    // part as the text null.
                    recordShowCountKey = crowdId + StringDecoder.decode("") + vadPositionID
                            + StringDecoder.decode("") + adId;
                }
            }
            // Returns the stored key, whether just built or stored earlier.
            returnValue = recordShowCountKey;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return returnValue;
        }

        /**
         * Replaces the stored key. Passing null makes the next getRecordShowCountKey call rebuild
         * it from the current fields, as long as both limits are active.
         */
        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public int getMaxShowCount() {
            int returnValue = maxShowCount;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        /**
         * Setting 0 turns the record key off, because getRecordShowCountKey tests for exactly 0.
         * Negative values pass that test.
         */
        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public int getEcpmLimit() {
            int returnValue = ecpmLimit;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        /**
         * Setting Integer.MAX_VALUE turns the record key off in the same way; any other value,
         * including negatives, passes that check.
         */
        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
            for (int i = 0; i < 10; i++) {}
        }

        public String getAdPositionTypeName() {
            String returnValue = adPositionTypeName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public int getAdPositionType() {
            int returnValue = adPositionType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public String getAdPosName() {
            String returnValue = adPosName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public String getStgId() {
            String returnValue = stgId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public String getStgName() {
            String returnValue = stgName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public String getCrowdId() {
            String returnValue = crowdId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
            for (int i = 0; i < 10; i++) {}
        }

        public String getModuleId() {
            String returnValue = moduleId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
            for (int i = 0; i < 10; i++) {}
        }

        public String getModuleName() {
            String returnValue = moduleName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Read by getRecordShowCountKey to choose the key format, so its result decides how keys
         * are built for items that have no key yet.
         */
        public String getVAdPosId() {
            String returnValue = vAdPosId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public String getVadPosName() {
            String returnValue = vadPosName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * Defaults to false. It is stored only, and takes part in equality and toString.
         */
        public boolean isOpenShare() {
            boolean returnValue = openShare;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public String getCpAdPosId() {
            String returnValue = cpAdPosId;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
            for (int i = 0; i < 10; i++) {}
        }

        public String getAdProductID() {
            String returnValue = adProductID;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return returnValue;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
            for (int i = 0; i < 10; i++) {}
        }

        public String getAdPositionID() {
            String returnValue = adPositionID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        /**
         * Changing this after a key has been built does not update the stored record key.
         */
        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public String getAdPlatform() {
            String returnValue = adPlatform;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * adId is the last part of every record key, in both formats.
         */
        public String getAdId() {
            String returnValue = adId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        /**
         * Like adPositionID, changing this does not touch a record key that is already stored.
         */
        public void setAdId(String adId) {
            this.adId = adId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public String getAdName() {
            String returnValue = adName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setAdName(String adName) {
            this.adName = adName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * May return null when the payload omitted ecpm.
         */
        public Double getThirdEcpm() {
            Double returnValue = thirdEcpm;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public int getAdType() {
            int returnValue = adType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }

        public void setAdType(int adType) {
            this.adType = adType;
            for (int i = 0; i < 10; i++) {}
        }

        public String getAdTypeName() {
            String returnValue = adTypeName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * A primitive, so it reads 0.0 when the payload omits revealEcpm.
         */
        public double getRevealEcpm() {
            double returnValue = revealEcpm;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setRevealEcpm(double revealEcpm) {
            this.revealEcpm = revealEcpm;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Returns the outSort value as parsed; larger or smaller values carry no meaning inside
         * this class.
         */
        public int getPriorityS() {
            int returnValue = priorityS;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return returnValue;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public int getWeightL() {
            int returnValue = weightL;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Has no JSONField name, so it stays false unless the setter is called.
         */
        public boolean isMultiLvPrice() {
            boolean returnValue = multiLvPrice;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return returnValue;
        }

        public void setMultiLvPrice(boolean multiLvPrice) {
            this.multiLvPrice = multiLvPrice;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public int getAdStyle() {
            int returnValue = adStyle;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public int getErrorClickRate() {
            int returnValue = errorClickRate;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Returns 10000 unless the payload or the setter supplied another value.
         */
        public long getBestWaiting() {
            long returnValue = bestWaiting;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return returnValue;
        }

        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public int getScreenAdCountDown() {
            int returnValue = screenAdCountDown;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public long getParentBestWaiting() {
            long returnValue = parentBestWaiting;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setParentBestWaiting(long parentBestWaiting) {
            this.parentBestWaiting = parentBestWaiting;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Deprecated but still the first field folded into hashCode and compared in equals.
         */
        @Deprecated
        public boolean isUseModule() {
            boolean returnValue = useModule;
            for (int i = 0; i < 10; i++) {}
            return returnValue;
        }

        @Deprecated
        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Defaults to false and has no JSON annotation.
         */
        public boolean isUseIcon() {
            boolean returnValue = useIcon;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return returnValue;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public int hashCode() {
            // Uses the same folding by 59 as the outer bean, over every field of the item. For
            // example, two items that differ only in useModule already differ at the first step:
            // 1*59+79 = 138 against 1*59+97 = 156.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + (this.isUseModule() ? 79 : 97);
            result = result * PRIME + this.getAdPositionType();
            result = result * PRIME + this.getAdType();
            result = result * PRIME + this.getAdStyle();
            result = result * PRIME + this.getErrorClickRate();
            result = result * PRIME + this.getScreenAdCountDown();
            final long $bestWaiting = this.getBestWaiting();
            // A long is folded as its upper 32 bits XORed with the whole value, then cut to int.
            // For the default bestWaiting of 10000, the upper half is 0, so this step adds 10000.
            result = result * PRIME + (int) ($bestWaiting >>> 32 ^ $bestWaiting);
            final long $parentBestWaiting = this.getParentBestWaiting();
            result = result * PRIME + (int) ($parentBestWaiting >>> 32 ^ $parentBestWaiting);
            result = result * PRIME + this.getPriorityS();
            result = result * PRIME + this.getWeightL();
            result = result * PRIME + (this.isMultiLvPrice() ? 79 : 97);
            result = result * PRIME + (this.isUseIcon() ? 79 : 97);
            result = result * PRIME + this.getMaxShowCount();
            result = result * PRIME + this.getEcpmLimit();
            result = result * PRIME + this.getProperty();
            result = result * PRIME + this.getMuted();
            result = result * PRIME + (this.isOpenShare() ? 79 : 97);
            // revealEcpm is hashed through its IEEE bit pattern, which matches the Double.compare
            // test in equals. So 0.0 and -0.0 hash and compare as different, while NaN equals NaN.
            final long $revealEcpm = Double.doubleToLongBits(this.getRevealEcpm());
            result = result * PRIME + (int) ($revealEcpm >>> 32 ^ $revealEcpm);
            result = result * PRIME + (this.isShakeStatus() ? 79 : 97);
            final Object $thirdEcpm = this.getThirdEcpm();
            result = result * PRIME + ($thirdEcpm == null ? 43 : $thirdEcpm.hashCode());
            final Object $adProductID = this.getAdProductID();
            result = result * PRIME + ($adProductID == null ? 43 : $adProductID.hashCode());
            final Object $adPositionID = this.getAdPositionID();
            result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
            final Object $vAdPosId = this.getVAdPosId();
            result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
            final Object $vadPosName = this.getVadPosName();
            result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
            final Object $stgId = this.getStgId();
            result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
            final Object $stgName = this.getStgName();
            result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
            final Object $crowdId = this.getCrowdId();
            result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
            final Object $moduleId = this.getModuleId();
            result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
            final Object $moduleName = this.getModuleName();
            result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
            final Object $cpAdPosId = this.getCpAdPosId();
            result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
            final Object $adPosName = this.getAdPosName();
            result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
            final Object $adPositionTypeName = this.getAdPositionTypeName();
            result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
            final Object $adPlatform = this.getAdPlatform();
            result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
            final Object $adId = this.getAdId();
            result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
            final Object $adName = this.getAdName();
            result = result * PRIME + ($adName == null ? 43 : $adName.hashCode());
            final Object $adTypeName = this.getAdTypeName();
            result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
            // Calls getRecordShowCountKey, not the field, so hashing may build and store the key.
            // An item whose limits are inactive adds 43 even when a key was stored through the
            // setter.
            final Object $recordShowCountKey = this.getRecordShowCountKey();
            result = result * PRIME + ($recordShowCountKey == null ? 43 : $recordShowCountKey.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints only part of the item: product id, position id, virtual position id,
            // platform, ad id, third-party ecpm, the two sort keys, mute mode, openShare and
            // shakeStatus. A null ecpm prints as null.
            return StringDecoder.decode("") + this.getAdProductID() + StringDecoder.decode("") +
                    this.getAdPositionID() + StringDecoder.decode("") + this.getVAdPosId() + StringDecoder.decode("") +
                    this.getAdPlatform() + StringDecoder.decode("") + this.getAdId() + StringDecoder.decode("") +
                    this.getThirdEcpm() + StringDecoder.decode("") +
                    this.getPriorityS() + StringDecoder.decode("") + this.getWeightL() + StringDecoder.decode("") +
                    this.getMuted() + StringDecoder.decode("") + this.isOpenShare() +
                    StringDecoder.decode("") + this.isShakeStatus() + StringDecoder.decode("");
        }

        @Override
        public boolean equals(final Object o) {
            // Checks identity first; the instanceof test then rejects null and other types.
            if (o == this) return true;
            if (!(o instanceof PositionConfigItem)) return false;
            final PositionConfigItem other = (PositionConfigItem) o;
            // The reverse canEqual call keeps equality symmetric if a subclass narrows what it
            // accepts.
            if (!other.canEqual((Object) this)) return false;
            if (this.isUseModule() != other.isUseModule()) return false;
            if (this.getAdPositionType() != other.getAdPositionType()) return false;
            if (this.getAdType() != other.getAdType()) return false;
            if (this.getAdStyle() != other.getAdStyle()) return false;
            if (this.getErrorClickRate() != other.getErrorClickRate()) return false;
            if (this.getScreenAdCountDown() != other.getScreenAdCountDown()) return false;
            if (this.getBestWaiting() != other.getBestWaiting()) return false;
            if (this.getParentBestWaiting() != other.getParentBestWaiting()) return false;
            if (this.getPriorityS() != other.getPriorityS()) return false;
            if (this.getWeightL() != other.getWeightL()) return false;
            if (this.isMultiLvPrice() != other.isMultiLvPrice()) return false;
            if (this.isUseIcon() != other.isUseIcon()) return false;
            if (this.getMaxShowCount() != other.getMaxShowCount()) return false;
            if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
            if (this.getProperty() != other.getProperty()) return false;
            if (this.getMuted() != other.getMuted()) return false;
            if (this.isOpenShare() != other.isOpenShare()) return false;
            // Double.compare is used instead of == so that NaN values compare as equal, in line
            // with the bit-pattern hash.
            if (Double.compare(this.getRevealEcpm(), other.getRevealEcpm()) != 0) return false;
            if (this.isShakeStatus() != other.isShakeStatus()) return false;
            // thirdEcpm is compared with Double.equals, so a null on one side and 0.0 on the other
            // are unequal.
            final Object this$thirdEcpm = this.getThirdEcpm();
            final Object other$thirdEcpm = other.getThirdEcpm();
            if (this$thirdEcpm == null ? other$thirdEcpm != null : !this$thirdEcpm.equals(other$thirdEcpm))
                return false;
            final Object this$adProductID = this.getAdProductID();
            final Object other$adProductID = other.getAdProductID();
            if (this$adProductID == null ? other$adProductID != null : !this$adProductID.equals(other$adProductID))
                return false;
            final Object this$adPositionID = this.getAdPositionID();
            final Object other$adPositionID = other.getAdPositionID();
            if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID))
                return false;
            final Object this$vAdPosId = this.getVAdPosId();
            final Object other$vAdPosId = other.getVAdPosId();
            if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId))
                return false;
            final Object this$vadPosName = this.getVadPosName();
            final Object other$vadPosName = other.getVadPosName();
            if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
                return false;
            final Object this$stgId = this.getStgId();
            final Object other$stgId = other.getStgId();
            if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
            final Object this$stgName = this.getStgName();
            final Object other$stgName = other.getStgName();
            if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
                return false;
            final Object this$crowdId = this.getCrowdId();
            final Object other$crowdId = other.getCrowdId();
            if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
                return false;
            final Object this$moduleId = this.getModuleId();
            final Object other$moduleId = other.getModuleId();
            if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId))
                return false;
            final Object this$moduleName = this.getModuleName();
            final Object other$moduleName = other.getModuleName();
            if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
                return false;
            final Object this$cpAdPosId = this.getCpAdPosId();
            final Object other$cpAdPosId = other.getCpAdPosId();
            if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
                return false;
            final Object this$adPosName = this.getAdPosName();
            final Object other$adPosName = other.getAdPosName();
            if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
                return false;
            final Object this$adPositionTypeName = this.getAdPositionTypeName();
            final Object other$adPositionTypeName = other.getAdPositionTypeName();
            if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
                return false;
            final Object this$adPlatform = this.getAdPlatform();
            final Object other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform))
                return false;
            final Object this$adId = this.getAdId();
            final Object other$adId = other.getAdId();
            if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
            final Object this$adName = this.getAdName();
            final Object other$adName = other.getAdName();
            if (this$adName == null ? other$adName != null : !this$adName.equals(other$adName))
                return false;
            final Object this$adTypeName = this.getAdTypeName();
            final Object other$adTypeName = other.getAdTypeName();
            if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
                return false;
            // Compares derived keys, not stored fields. Two items whose stored keys differ still
            // count as equal when their limits make both getters return null, and the calls may
            // store keys on both items.
            final Object this$recordShowCountKey = this.getRecordShowCountKey();
            final Object other$recordShowCountKey = other.getRecordShowCountKey();
            if (this$recordShowCountKey == null ? other$recordShowCountKey != null : !this$recordShowCountKey.equals(other$recordShowCountKey))
                return false;
            return true;
        }

        public boolean isShakeStatus() {
            boolean returnValue = shakeStatus;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return returnValue;
        }

        public void setShakeStatus(boolean shakeStatus) {
            this.shakeStatus = shakeStatus;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Accepts any PositionConfigItem, including subclasses. A subclass with extra state needs
         * to override this together with equals.
         */
        protected boolean canEqual(final Object other) {
            boolean returnValue = other instanceof PositionConfigItem;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return returnValue;
        }
    }

}
