/*
 * Per-session state kept for one unit request: the config and request start times, the
 * StatisticsAdBean being built, a success count, the unit request number and type, and boolean
 * flags for what has been uploaded or reported. Every member is a plain field with accessors, and
 * nothing is computed.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * AdWorker 一次单元请求（按 sessionId）的统计数据
 */
public class AdWorkerStatisticsBean {

    private long startConfigTime;
    private long startRequestTime;
    /**
     * Held by reference, so changes made through the getter's result change this same object.
     */
    private StatisticsAdBean statisticsAdBean;
    /**
     * Has no increment method: callers read the count, add to it and write it back.
     */
    private int adLoadedSuccessCount;
    private int unitRequestNum;
    private String unitRequestType;
    /**
     * unitUploaded, pendingTrack and reported change only through their setters and have no reset
     * beyond them.
     */
    private boolean unitUploaded;
    private boolean sourceRequestUploaded;
    private boolean pendingTrack;
    private long loadStartTime;
    private boolean reported;
    /**
     * Has a setter only in this class.
     */
    private PositionConfigBean positionParam;

    public long getStartConfigTime() {
        return startConfigTime;
    }

    public void setStartConfigTime(long startConfigTime) {
        this.startConfigTime = startConfigTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }

    public int getAdLoadedSuccessCount() {
        return adLoadedSuccessCount;
    }

    public void setAdLoadedSuccessCount(int adLoadedSuccessCount) {
        this.adLoadedSuccessCount = adLoadedSuccessCount;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public boolean isUnitUploaded() {
        return unitUploaded;
    }

    public void setUnitUploaded(boolean unitUploaded) {
        this.unitUploaded = unitUploaded;
    }

    public boolean isSourceRequestUploaded() {
        return sourceRequestUploaded;
    }

    public boolean isPendingTrack() {
        return pendingTrack;
    }

    public void setPendingTrack(boolean pendingTrack) {
        this.pendingTrack = pendingTrack;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setPositionParam(PositionConfigBean positionParam) {
        this.positionParam = positionParam;
    }
}
