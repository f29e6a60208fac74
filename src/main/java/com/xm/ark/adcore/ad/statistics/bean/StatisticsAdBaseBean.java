/*
 * The shared base for ad statistics: position ids and names, session ids, load mode, and bid and
 * cache details. Several fields have two getters, a long name and a short one, that return the
 * same field. adKey, errorMessage and event are public and can be written directly. The tag, bid
 * and cache fields have getters only in this class, so in shown code they stay at their defaults
 * of null or 0.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 广告统计的公共信息：广告位、会话与上报标记
 */
public class StatisticsAdBaseBean {

    private String adPosId;
    private String sessionId;
    private String loadMode;
    private String positionId;
    private String reqSessionId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vAdPosName;
    /**
     * Public, so subclasses and callers set adKey, errorMessage and event without setters.
     * AdStatisticsBean.setErrorMessage writes errorMessage this way.
     */
    public String adKey;
    public String errorMessage;
    public String event;
    private String adFlag;
    private String requestTag;
    private String extraTag;
    private String extraList;
    private String rawBidSource;
    private String rawBidName;
    private String rawBidCode;
    private String networkCode;
    /**
     * Default 0 until assigned; the same applies to cacheRank and fillLimit.
     */
    private long cacheTakeTime;
    private String priceBucket;
    private String bidInfo;
    private int cacheRank;
    private int fillLimit;

    public String getAdPosId() {
        return adPosId;
    }

    /**
     * A short alias for getAdPosId that reads the same field.
     */
    public String getPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public void setReqSessionId(String reqSessionId) {
        this.reqSessionId = reqSessionId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public void setAdPosDbId(String adPosDbId) {
        this.adPosDbId = adPosDbId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    /**
     * A short alias for getAdPosName.
     */
    public String getPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    /**
     * A short alias for getAdPositionType; both return the same int.
     */
    public int getPosType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    /**
     * A short alias for getAdPositionTypeName.
     */
    public String getPosTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    /**
     * Lower-case v accessor for vAdPosId; getVPosId below returns the same value.
     */
    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getVPosId() {
        return vAdPosId;
    }

    public void setvAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    /**
     * A short alias for getvAdPosName.
     */
    public String getVPosName() {
        return vAdPosName;
    }

    public void setvAdPosName(String vAdPosName) {
        this.vAdPosName = vAdPosName;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getExtraList() {
        return extraList;
    }

    public String getRawBidSource() {
        return rawBidSource;
    }

    public String getRawBidName() {
        return rawBidName;
    }

    public String getRawBidCode() {
        return rawBidCode;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public long getCacheTakeTime() {
        return cacheTakeTime;
    }

    public String getPriceBucket() {
        return priceBucket;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public int getCacheRank() {
        return cacheRank;
    }

    public int getFillLimit() {
        return fillLimit;
    }


}
