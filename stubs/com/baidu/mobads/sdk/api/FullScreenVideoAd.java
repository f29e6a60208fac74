// Stand-in for the Baidu Mobads ad SDK: a full-screen video ad. No network: load reports loaded and
// video downloaded; show plays nothing and reports show, play completion and close, all on the main
// looper. Price 0.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

public class FullScreenVideoAd {

    private final FullScreenVideoAdListener listener;
    private RequestParameters requestParameters;
    private boolean loaded;

    /**
     * The context, ad place id and surface-view flag are ignored, and only the listener is kept;
     * the real SDK requests the ad for that placement.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
        requestParameters = params;
    }

    public void load() {
        BaiduNativeManager.post(() -> {
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        BaiduNativeManager.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        return "0";
    }

    /** Bid results go nowhere without the real SDK. */
    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason, HashMap<String, Object> extras) {
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onAdLoaded();
    }
}
