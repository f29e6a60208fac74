package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次广告追踪（从准备展示到展示成功/失败）的统计数据
 */
public class AdStatisticsBean {

    private String sessionId;
    private String userId;
    private String adScene;
    private String initialScene;
    private Long firstLoadTime;
    private long traceStartTime;
    private long loadStartTime;
    private long duration;
    private int traceStatus;
    private boolean hasLoader;
    private boolean success;
    private double adEcpm;
    private double adEcpmReveal;
    private int errorCode;
    private int errorType;
    private String errorMessage;
    private int resultCode;
    private int loaderIndex;
    private String adPosition;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String dspPosId;
    private int priorityS;
    private int showLimit;
    private double ecpmLimit;
    private String loadMode;
    private String requestTag;
    private String extraTag;
    private String adFlag;
    private String csjRequestId;
    private String placementRequestId;
    private String adKey;
    private String extraList;
    private String rawBidSource;
    private String rawBidName;
    private String rawBidCode;
    private String networkCode;
    private long cacheTakeTime;
    private String priceBucket;
    private String bidInfo;
    private int cacheRank;
    private int fillLimit;
    private String extraData;

    public String getSessionId() {
        return sessionId;
    }

    public String getMSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getInitialScene() {
        return initialScene;
    }

    public void setInitialScene(String initialScene) {
        this.initialScene = initialScene;
    }

    public Long getFirstLoadTime() {
        return firstLoadTime;
    }

    public void setFirstLoadTime(Long firstLoadTime) {
        this.firstLoadTime = firstLoadTime;
    }

    public long getTraceStartTime() {
        return traceStartTime;
    }

    public void setTraceStartTime(long traceStartTime) {
        this.traceStartTime = traceStartTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    /**
     * 从开始追踪到开始加载的耗时
     */
    public long getLoadDuration() {
        return loadStartTime - traceStartTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTraceStatus(int traceStatus) {
        this.traceStatus = traceStatus;
    }

    public void setHasLoader(boolean hasLoader) {
        this.hasLoader = hasLoader;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setLoaderIndex(int loaderIndex) {
        this.loaderIndex = loaderIndex;
    }

    public String getPosId() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getPosType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getPosTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getVPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setDspPosId(String dspPosId) {
        this.dspPosId = dspPosId;
    }

    public void setPriorityS(int priorityS) {
        this.priorityS = priorityS;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public String getAdKey() {
        return adKey;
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

    public String getExtraData() {
        return extraData;
    }
}
