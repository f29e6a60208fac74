/*
 * Records the load lifecycle of one ad position in a single AdStatisticsBean and sends it through
 * StatisticsReporter at three points: trace start, load start and final result. onLoadRequest and
 * onLoadStart enable tracking, and onLoadStart begins a trace when no session id exists yet.
 * onLoadSuccess and onLoadError fill in the outcome and hand off to reportWorkerResult, which
 * derives a loader index and dispatches the detailed report. Two atomic flags mark the session and
 * the in-flight request, and they are cleared only when a result is dispatched. Every handler
 * except onLoadRequest stops early when the scene params have tracking off or, in most cases, when
 * no session id is set.
 */
package com.xm.ark.adcore.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AbstractAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.BaseAdLoaderGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdWorkerStatisticsBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.SceneUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsReporter;

class AdStatisticsTracker {

    /**
     * Set by startSession and cleared by reportWorkerResult after a dispatch; onLoadStart uses
     * compareAndSet so one cycle gets a single session id.
     */
    private final AtomicBoolean               sessionStarted;
    /**
     * Set by onLoadStart and cleared on dispatch; onAdTrackEvent reads it to decide whether it
     * must start a load cycle itself.
     */
    private final AtomicBoolean               requestInFlight;
    private final String                      adPosition;
    /**
     * One bean is reused across cycles, so a field keeps its last value until overwritten;
     * beginTrace clears initialScene and firstLoadTime.
     */
    private final AdStatisticsBean            statisticsBean;
    /**
     * Null until the first onAdTrackEvent after construction or resetStatistics.
     */
    private       Long                        startUptimeMillis;
    public static final String logTag = StringDecoder.decode("");

    AdStatisticsTracker(String position) {
        this.adPosition = position;
        this.statisticsBean = new AdStatisticsBean();
        this.statisticsBean.setAdPosId(position);
        sessionStarted = new AtomicBoolean(false);
        requestInFlight = new AtomicBoolean(false);
    }

    /**
     * The result code is derived from the group before the detailed report, so the report carries
     * the value findResultCode computes.
     */
    private void dispatchStatistics(BaseAdLoaderGroup group) {
        this.statisticsBean.setResultCode(findResultCode(group));
        StringDecoder.decode("");
        StatisticsReporter.reportBeanDetail(statisticsBean);
    }

    /**
     * Stage 1 comes from onLoadStart and stage 0 from onLoadRequest; both turn tracking on, but
     * only stage 1 with no session id begins a trace. Without scene params or before
     * initialization nothing changes.
     */
    private void prepareTracking(int stage, String adScene) {
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (params != null && AdCoreManager.isInitialized()) {
            params.setEnableMTrack(true);
            if (stage == 1 && TextUtils.isEmpty(statisticsBean.getSessionId())) {
                beginTrace(adScene);
            }
        }
    }

    /**
     * A priority-0 AbstractAdLoaderGroup is swapped for getParentGroup2(), which may be null;
     * callers map that null to -2.
     */
    private BaseAdLoaderGroup unwrapLoader(BaseAdLoaderGroup loader) {
        if (loader.getPriority() == 0 && loader instanceof AbstractAdLoaderGroup) {
            loader = ((AbstractAdLoaderGroup) loader).getParentGroup2();
        }

        return loader;
    }

    /**
     * Each call replaces the session id, so callers guard it with sessionStarted to avoid minting
     * a second id in one cycle.
     */
    private void startSession() {
        this.statisticsBean.setSessionId(SceneUtil.newSessionId());
        StringDecoder.decode("");
        this.statisticsBean.getSessionId();
        this.sessionStarted.set(true);
    }

    /**
     * Returns -1 for a null group and -2 if unwrapping yields null, then walks up the parents.
     * Finished groups and groups with a valid chain are passed over, a group using the share cache
     * ends the walk with -1, and the first unfinished group with an invalid chain gives its
     * priority. Example: a finished child under an unfinished parent with an invalid chain and
     * priority 3 yields 3; reaching the root without a match yields -1.
     */
    private int findLoaderIndex(BaseAdLoaderGroup loaderGroup) {
        StringDecoder.decode("");
        if (loaderGroup == null) {
            StringDecoder.decode("");
            return -1;
        }

        BaseAdLoaderGroup current = unwrapLoader(loaderGroup);
        if (current == null) {
            StringDecoder.decode("");
            return -2;
        }

        int result = -1;
        do {
            StringDecoder.decode("");
            if (current.isUsedShareCache()) {
                StringDecoder.decode("");
                break;
            }

            if (current.isFinished()) {
                current = current.getParentGroup();
            } else if (!current.isChainValid()) {
                result = current.getPriority();
                StringDecoder.decode("");
                break;
            } else {
                current = current.getParentGroup();
            }
        } while (current != null);

        return result;
    }

    private String getSceneFromParams(AdWorkerParams params) {
        String scene = params != null ? params.getAdScene() : null;

        return scene;
    }

    /**
     * On a suppressed first 500 failure the flags stay set and nothing is dispatched, so the cycle
     * remains open for a later result. The loader index is stored either way.
     */
    private void reportWorkerResult(AdWorker worker) {
        boolean shouldPersist = false;
        // Only code 500 can suppress the dispatch; onLoadSuccess stores 200, so a success always
        // dispatches and clears both flags.
        boolean isFailure = this.statisticsBean.getErrorCode() == 500;

        if (isFailure) {
            String userId = this.statisticsBean.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                AdWorkerStatisticsBean workerBean = worker.getCurrentAdWorkerStatisticsAdBean(userId);
                // The first failure for this key is only marked, not reported
                if (!workerBean.isReported()) {
                    workerBean.setReported(true);
                    shouldPersist = true;
                }
            }
        }

        int priority = findLoaderIndex(worker.getAdLoaderStratifyGroup());
        this.statisticsBean.setLoaderIndex(priority);

        if (!shouldPersist) {
            this.requestInFlight.set(false);
            this.sessionStarted.set(false);
            dispatchStatistics(worker.getAdLoaderStratifyGroup());
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * Dereferences the scene params without a null check, so they must exist. A blank scene keeps
     * the previously stored one.
     */
    void beginTrace(String adScene) {
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (!params.isEnableMTrack()) {
            StringDecoder.decode("");
            return;
        }

        this.statisticsBean.setTraceStartTime(SystemClock.uptimeMillis());
        if (!TextUtils.isEmpty(adScene)) {
            this.statisticsBean.setAdScene(adScene);
        }

        // Stays at -1 until markSessionEnded sets 1.
        this.statisticsBean.setTraceStatus(-1);
        this.statisticsBean.setInitialScene(null);
        this.statisticsBean.setFirstLoadTime(null);
        StringDecoder.decode("");
        startSession();
        StatisticsReporter.reportBeanBasic(statisticsBean);
    }

    /**
     * Returns early when no session id exists, which is the case when prepareTracking could not
     * begin a trace.
     */
    void onLoadStart(AdLoader adLoader, AdWorkerParams params) {
        prepareTracking(1, getSceneFromParams(params));
        if (this.statisticsBean.getSessionId() == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        this.requestInFlight.set(true);
        // loadStartTime is set on every call, but firstLoadTime only on the first load after
        // beginTrace cleared it. Example: calls at 1000 and 1500 leave firstLoadTime at 1000 and
        // loadStartTime at 1500.
        long currentMillis = SystemClock.uptimeMillis();
        this.statisticsBean.setLoadStartTime(currentMillis);
        if (this.statisticsBean.getFirstLoadTime() == null) {
            this.statisticsBean.setFirstLoadTime(currentMillis);
        }
        this.statisticsBean.getLoadStartTime();
        this.statisticsBean.getTraceStartTime();
        this.statisticsBean.getLoadDuration();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // eCPM values are copied from the loader's own statistics bean, and hasLoader records
        // whether one was given.
        if (adLoader != null) {
            this.statisticsBean.setHasLoader(true);
            this.statisticsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
            this.statisticsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
        } else {
            this.statisticsBean.setHasLoader(false);
        }

        if (this.statisticsBean.getInitialScene() == null) {
            this.statisticsBean.setInitialScene(this.statisticsBean.getAdScene());
        }

        // Succeeds only when onAdTrackEvent has not already started the session, so the id is not
        // replaced mid-cycle.
        if (this.sessionStarted.compareAndSet(false, true)) {
            StringDecoder.decode("");
            startSession();
        }

        StringDecoder.decode("");
        StatisticsReporter.reportBeanEvent(this.statisticsBean);
    }

    /**
     * errorInfo must be non-null; the loader, when given, refreshes the eCPM fields before the
     * result is reported.
     */
    void onLoadError(AdWorker worker, AdLoader adLoader, ErrorInfo errorInfo) {
        if (this.statisticsBean.getSessionId() == null || !AdCoreManager.getSceneParams().isEnableMTrack()) {
            StringDecoder.decode("");
            return;
        }

        if (adLoader != null) {
            this.statisticsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
            this.statisticsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
        }

        this.statisticsBean.setSuccess(false);
        int errorCode = errorInfo.getCode();
        this.statisticsBean.setErrorCode(errorCode);

        // Codes 501–504, 506 and 507 give type 1; 500, 505 and 509 give type 2; any other code of
        // 1000 or more gives 3; the rest give 4. Example: 1002 maps to 3, while 508 and negative
        // codes map to 4.
        switch (errorCode) {
            case 501:
            case 502:
            case 503:
            case 504:
                this.statisticsBean.setErrorType(1);
                break;
            case 506:
            case 507:
                this.statisticsBean.setErrorType(1);
                break;
            case 505:
            case 509:
                this.statisticsBean.setErrorType(2);
                break;
            case 500:
                this.statisticsBean.setErrorType(2);
                break;
            default:
                if (errorCode >= 1000) {
                    this.statisticsBean.setErrorType(3);
                } else {
                    this.statisticsBean.setErrorType(4);
                }
        }

        this.statisticsBean.setErrorMessage(errorInfo.getMessage());
        StringDecoder.decode("");
        reportWorkerResult(worker);
    }


    /**
     * Yields the stored start uptime when one exists, otherwise the current
     * SystemClock.uptimeMillis() reading; the value is an uptime stamp in milliseconds, not a
     * difference.
     */
    long getElapsedTime(String adScene) {
        long duration = this.startUptimeMillis != null ? this.startUptimeMillis : SystemClock.uptimeMillis();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        return duration;
    }

    /**
     * Sends a detailed report for the given group without touching the session or request flags.
     */
    void reportLoader(BaseAdLoaderGroup loaderGroup) {
        StringDecoder.decode("");
        dispatchStatistics(loaderGroup);
    }

    /**
     * Applies the same gate as onLoadError, then stores fixed success values: error type 0, code
     * 200 and a cleared message.
     */
    void onLoadSuccess(AdWorker worker, AdLoader adLoader) {
        if (this.statisticsBean.getSessionId() == null || !AdCoreManager.getSceneParams().isEnableMTrack()) {
            StringDecoder.decode("");
            return;
        }

        if (adLoader != null) {
            this.statisticsBean.setAdEcpm(adLoader.getStatisticsAdBean().getAdEcpm());
            this.statisticsBean.setAdEcpmReveal(adLoader.getStatisticsAdBean().getAdEcpmReveal());
        }

        this.statisticsBean.setSuccess(true);
        this.statisticsBean.setErrorType(0);
        this.statisticsBean.setErrorCode(200);
        this.statisticsBean.setErrorMessage("");
        StringDecoder.decode("");
        reportWorkerResult(worker);
    }

    /**
     * Clearing the start time lets the next onAdTrackEvent record a fresh one.
     */
    void resetStatistics() {
        this.statisticsBean.setDuration(0L);
        this.startUptimeMillis = null;
    }

    String getSessionId() {
        return this.statisticsBean.getSessionId();
    }

    /**
     * Only enables tracking; stage 0 never begins a trace.
     */
    void onLoadRequest(String scene) {
        prepareTracking(0, scene);
        StringDecoder.decode("");
    }

    AdStatisticsBean getStatisticsBean() {
        return this.statisticsBean;
    }

    void setElapsedTime(long elapsedTime) {
        this.statisticsBean.setDuration(elapsedTime);
    }

    void markSessionEnded() {
        this.statisticsBean.setTraceStatus(1);
    }

    /**
     * Requires a non-null worker. When either flag is clear, the event opens a cycle itself: it
     * starts a session if none is flagged, then runs onLoadStart with the worker's succeeded
     * loader and params. Afterwards only the first event since a reset records startUptimeMillis;
     * later events leave it unchanged.
     */
    void onAdTrackEvent(AdWorker worker, String event, String trackInfo) {
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (!params.isEnableMTrack()) {
            return;
        }

        boolean isSessionStarted = this.sessionStarted.get();
        boolean isRequestInFlight = this.requestInFlight.get();

        if (!isSessionStarted || !isRequestInFlight) {
            if (!isSessionStarted) {
                StringDecoder.decode("");
                startSession();
            } else {
                StringDecoder.decode("");
            }

            AdLoader loader = worker.getSucceedLoader();
            AdWorkerParams params2 = worker.getParams();
            StringDecoder.decode("");
            onLoadStart(loader, params2);
        }

        if (this.startUptimeMillis == null) {
            long timestamp = SystemClock.uptimeMillis();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");

            this.startUptimeMillis = timestamp;
        } else {
            String msg = StringDecoder.decode("") + event
                    + StringDecoder.decode("")
                    + trackInfo
                    + StringDecoder.decode("")
                    + SystemClock.uptimeMillis()
                    + StringDecoder.decode("")
                    + this.startUptimeMillis;
        }
    }

    /**
     * Copies the position's identifying fields into the bean and re-applies the constructor's
     * position id.
     */
    void fillPositionConfig(PositionConfigBean position, String dspPosId) {
        this.statisticsBean.setAdPosId(this.adPosition);
        this.statisticsBean.setAdPosName(position.getAdPosName());
        this.statisticsBean.setAdPositionType(position.getAdPositionType());
        this.statisticsBean.setAdPositionTypeName(position.getAdPositionTypeName());
        this.statisticsBean.setvAdPosId(position.getVAdPosId());
        this.statisticsBean.setvAdPosName(position.getVadPosName());
        this.statisticsBean.setStgId(position.getStgId());
        this.statisticsBean.setStgName(position.getStgName());
        this.statisticsBean.setCrowdId(position.getCrowdId());
        this.statisticsBean.setDspPosId(dspPosId);

        // Only the last entry of the config list supplies priorityS; with a null or empty list it
        // is 0. Example: three entries use the item at index 2.
        PositionConfigBean.PositionConfigItem configItem = (position.getAdConfig() != null && position.getAdConfig().size() > 0) ? (PositionConfigBean.PositionConfigItem) position.getAdConfig().get(position.getAdConfig().size() - 1) : null;

        int priority = configItem != null ? configItem.getPriorityS() : 0;
        this.statisticsBean.setPriorityS(priority);
    }

    /**
     * Returns -1 for null and -2 if unwrapping yields null, and -1 when the unwrapped group is a
     * stratify group. Otherwise it walks up: a paused group or one using the share cache gives its
     * priority, and a cancelled root gives -1. Example: an active child under a paused parent with
     * priority 2 yields 2.
     */
    int findResultCode(BaseAdLoaderGroup loaderGroup) {
        StringDecoder.decode("");
        if (loaderGroup == null) {
            StringDecoder.decode("");
            return -1;
        }

        BaseAdLoaderGroup unwrapped = unwrapLoader(loaderGroup);
        if (unwrapped == null) {
            StringDecoder.decode("");
            return -2;
        }

        if (unwrapped instanceof AdLoaderStratifyGroup) {
            StringDecoder.decode("");
            return -1;
        }

        int result = -1;
        BaseAdLoaderGroup current = unwrapped;
        do {
            StringDecoder.decode("");
            if (current.isPaused()) {
                result = current.getPriority();
                StringDecoder.decode("");
                break;
            }

            boolean hasNoParent = current.getParentGroup() == null;
            boolean isCancelled = current.isCancelled();
            if (hasNoParent && isCancelled) {
                result = -1;
                StringDecoder.decode("");
                break;
            }

            if (current.isUsedShareCache()) {
                result = current.getPriority();
                StringDecoder.decode("");
                break;
            }

            current = current.getParentGroup();
        } while (current != null);

        return result;
    }
}
