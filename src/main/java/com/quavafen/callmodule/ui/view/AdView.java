/*
 * Loads one banner ad into the view's dialog_ad container through AdWorker and makes the view
 * visible once the ad has loaded. showAd stores the hosting Activity, which is used both to build
 * the worker and to show the loaded ad. The container found in init is handed to the worker, so
 * init must run before showAd. Ad clicks are passed on to the Runnable given through setOnClick.
 */
package com.quavafen.callmodule.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavafen.callmodule.R;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.AppFlagPrefs;

public class AdView extends BaseView {

    /**
     * A new worker is created by each showAd call that passes the flag check.
     */
    private AdWorker mAdWorker;

    private static final String TAG = AdView.class.getSimpleName();

    private static final int AD_COUNT = 1;

    private FrameLayout mAd;

    private Activity mActivity;

    private Button mDownloadButton;

    private ImageView mImagePoster;

    private Runnable onClick;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_callended_ad;
    }

    @Override
    public void init() {
        mAd = findViewById(R.id.dialog_ad);
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    /**
     * The same Activity reference is used again when the loaded ad is shown, so it must still be
     * alive at that point.
     */
    public void showAd(Activity activity) {
        mActivity = activity;
        showAd();
    }

    private void setCSAppSceneAdResult(boolean isSuccess) {

    }

    private void trackCSAppExposure() {

    }

    private void showAd() {
        // When either preference flag is true, no worker is created or loaded, and the view keeps
        // whatever visibility it already had.
        boolean needHideAd = AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree();

        if (needHideAd) {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(mAd);
        // The scene request is keyed by a string from StringDecoder. The listener below drives
        // every step after the asynchronous load.
        mAdWorker = new AdWorker(mActivity, new SceneAdRequest(StringDecoder.decode("HAoG")), adWorkerParams, new AdEventListener() {

            @Override
            public void onAdClicked() {
                onClickAd();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);

                setCSAppSceneAdResult(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdWorker.show(mActivity);
                // This is the only place the view is made visible, and it runs after show, so a
                // failed load leaves the view as it was.
                setVisibility(VISIBLE);

                setCSAppSceneAdResult(true);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();

                trackCSAppExposure();
            }
        });
        mAdWorker.load();
    }

    /**
     * Does nothing when no click callback has been set.
     */
    private void onClickAd() {
        if (onClick != null) {
            onClick.run();
        }
    }

}
