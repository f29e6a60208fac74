/*
 * A mutable holder that is filled step by step during one trace. It adds trace timing, result,
 * eCPM, strategy and request-id fields to the position and session fields of StatisticsAdBaseBean.
 * Setters assign without checks. getLoadDuration is the only derived value. getMSessionId and
 * setErrorMessage both act on the base class: one reads its sessionId, the other writes its public
 * errorMessage.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次广告追踪（从准备展示到展示成功/失败）的统计数据
 */
public class AdStatisticsBean extends StatisticsAdBaseBean {

    private String userId;
    private String adScene;
    private String initialScene;
    /**
     * A boxed Long, so null means not set, which is distinct from a time of 0.
     */
    private Long firstLoadTime;
    /**
     * traceStartTime and loadStartTime must be set on the same clock, because getLoadDuration
     * subtracts one from the other.
     */
    private long traceStartTime;
    private long loadStartTime;
    private long duration;
    private int traceStatus;
    private boolean hasLoader;
    private boolean success;
    /**
     * adEcpm and adEcpmReveal are stored separately, and neither is derived from the other here.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private int errorCode;
    private int errorType;
    private int resultCode;
    private int loaderIndex;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String dspPosId;
    private int priorityS;
    /**
     * showLimit, ecpmLimit and the request-id and extra fields below have only getters in this
     * class.
     */
    private int showLimit;
    private double ecpmLimit;
    private String csjRequestId;
    private String placementRequestId;
    private String extraData;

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

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setLoaderIndex(int loaderIndex) {
        this.loaderIndex = loaderIndex;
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

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getMSessionId() {
        // Another name for the inherited session id.
        return getSessionId();
    }

    /**
     * Writes the inherited public errorMessage field; this is the same as assigning it directly.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 从开始追踪到开始加载的耗时
     */
    public long getLoadDuration() {
        // For example, a trace started at 1000 with loading at 1350 gives 350. If loadStartTime is
        // still 0, the result is minus traceStartTime.
        return loadStartTime - traceStartTime;
    }
}
