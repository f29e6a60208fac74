/*
 * Runs a startup ad inside a full view that inflates a layout holding an ad container and loads
 * one ad through AdWorker. The ad is shown either right when it loads, if a show was already
 * requested through pendingShow, or later by showIfReady. The listener callbacks and the timeout
 * runnable all write the shared state, which showIfReady reads to choose between showing, waiting
 * and giving up. Callers call loadAd or deferShowAndLoad first, and a load left pending for 15000
 * ms is marked failed. Every end path goes through finish, which cancels the timeout, destroys the
 * worker and calls FinishCallback.onFinish.
 */
package com.quavafen.callshow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import callshow.common.util.StartupRecords;

import com.drearyandroid.server.ctsbiogr.R;
import com.rn.io.utils.AnalyticsReporter;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.ThreadHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils2;
import unnamed.AppFlagPrefs;

public class StartupView extends RelativeLayout {
    private AdWorker adWorker;

    /**
     * Lifecycle stage from State, volatile because ad callbacks and a main-thread delayed runnable
     * write it.
     */
    @State
    private volatile int state = State.NO_INIT;
    /**
     * Set once a show was requested before the ad was ready, so load, fail and timeout paths show
     * or finish by themselves.
     */
    private volatile boolean pendingShow = false;
    private FrameLayout adContainer;
    /**
     * Taken at each loadAd call that passes the flag check, and read again in onAdLoaded.
     */
    private long loadStartTime;
    private FinishCallback finishCallback;

    public StartupView(Context context) {
        super(context);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.dszn, this, true);
        // A clickable layout consumes touches, so taps do not fall through to views behind it.
        setClickable(true);
        adContainer = findViewById(com.xm.ark.support.R.id.ad_container);
    }

    /**
     * Marks the show as wanted before loading, so onAdLoaded shows the ad as soon as it arrives.
     */
    public void deferShowAndLoad() {
        pendingShow = true;
        loadAd();
    }

    /**
     * When ActivityUtils2.canShowAd is false this skips the ad and finishes at once.
     */
    public void showIfReady() {
        if (!ActivityUtils2.canShowAd()) {
            AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
            return;
        }
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
        // LOADED shows now, LOADING defers via pendingShow, and any other state (NO_INIT,
        // LOAD_FAILED, SHOWING and so on) finishes. For example, after onAdFailed without
        // pendingShow the state is LOAD_FAILED, so this call ends the view.
        if (state == State.LOADED) {
            adWorker.show((Activity) getContext());
        } else if (state == State.LOADING) {
            pendingShow = true;
        } else {
            finish();
        }
    }

    private void finish() {
        // Cancels the pending timeout so it cannot run after the view has finished.
        ThreadHelper.removeMainCallbacks(timeoutRunnable);
        StringDecoder.decode("");
        destroyAd();
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    private void destroyAd() {
        // isDestroy guards against a second destroy when both timeout and finish reach here.
        if (adWorker != null && !adWorker.isDestroy()) {
            adWorker.destroy();
        }
    }

    /**
     * Does nothing when a flag blocks loading. Otherwise only a call in NO_INIT with no worker
     * builds and starts one, and later calls just reset loadStartTime.
     */
    public void loadAd() {

        StringDecoder.decode("");

        // loading is skipped when either flag is set
        boolean canLoad = !(AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree());

        if (!canLoad) {
            return;
        }

        loadStartTime = System.currentTimeMillis();

        if (state == State.NO_INIT && adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(adContainer);
            adWorker = new AdWorker((Activity) getContext(),
                    new SceneAdRequest(StringDecoder.decode("")),
                    adWorkerParams,
                    new AdEventListener() {

                        @Override
                        public void onAdClosed() {
                            StringDecoder.decode("");
                            state = State.CLOSE;
                            finish();
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            // Finishes only when a show is already pending. Otherwise LOAD_FAILED
                            // waits for showIfReady to end the view.
                            AdCoreManager.preloadAds();
                            AnalyticsReporter.reportElapsed(StringDecoder.decode(""), msg);
                            StringDecoder.decode("");
                            String.format(StringDecoder.decode(""), msg);
                            state = State.LOAD_FAILED;
                            if (pendingShow) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                            AdCoreManager.preloadAds();
                            state = State.LOADED;
                            // The ad arrived in time, so the 15000 ms timeout must not mark it
                            // failed.
                            ThreadHelper.removeMainCallbacks(timeoutRunnable);

                            long currentTime = System.currentTimeMillis();
                            long loadTimeCost = currentTime - loadStartTime;

                            StringDecoder.decode("");
                            StringDecoder.decode("");

                            // With a pending show, a set visibility flag finishes instead of
                            // showing, a live worker shows, and a destroyed worker finishes.
                            // Without a pending show, nothing happens until showIfReady.
                            if (pendingShow && AppFlagPrefs.isVisible()) {
                                AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                                finish();
                            } else if (pendingShow && adWorker != null && !adWorker.isDestroy()) {
                                adWorker.show((Activity) getContext());
                            } else if (pendingShow) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            StringDecoder.decode("");
                            state = State.SHOW_FAIL;
                            finish();
                        }

                        @Override
                        public void onAdShowed() {
                            // Records in StartupRecords that a startup ad was shown, then tells
                            // the callback through show rather than finishing.
                            StartupRecords.putBoolean(StringDecoder.decode(""), true);
                            AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));
                            state = State.SHOWING;
                            showFinishCallback(StartupView.this);
                        }

                        @Override
                        public void onVideoFinish() {
                            StringDecoder.decode("");
                            state = State.VIDEO_FINISHED;
                            finish();
                        }
                    });
            adWorker.load();
            // State becomes LOADING only after load is started, then the timeout is armed for
            // 15000 ms.
            state = State.LOADING;
            StringDecoder.decode("");
            ThreadHelper.postMainDelayed(timeoutRunnable, 15000L);
        }
    }

    // gives up on the ad when it has not loaded in time
    private Runnable timeoutRunnable = () -> {
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject json = new JSONObject();
        try {
                json.put(StringDecoder.decode(""), 15000);
            SensorsStatistics.track2(StringDecoder.decode(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The worker is destroyed before the state change, so a late onAdLoaded cannot show an ad
        // from it.
        destroyAd();
        state = State.LOAD_FAILED;
        if (pendingShow) {
            finish();
        }
    };


    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Source-only int constants, so the annotation only marks which ints state may hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int NO_INIT = -1;
        int LOADING = 0;
        int LOADED = 1;
        int SHOWING = 2;
        int LOAD_FAILED = 3;
        int SHOW_FAIL = 4;
        int VIDEO_FINISHED = 5;
        int CLOSE = 6;
    }

    /**
     * show is called when the ad appears and onFinish when the view is done by any path.
     */
    public interface FinishCallback {

        void show();

        void onFinish();
    }

    /**
     * Static so the anonymous listener can reach finishCallback through the outer instance. Does
     * nothing when no callback is set.
     */
    static void showFinishCallback(StartupView startupView) {
        if (startupView.finishCallback != null) {
            startupView.finishCallback.show();
        }
    }

}
