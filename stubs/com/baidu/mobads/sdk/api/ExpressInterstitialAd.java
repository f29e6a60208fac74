// Stand-in for the Baidu Mobads ad SDK: an express interstitial ad. No network: load reports loaded,
// video downloaded and cached; show plays nothing and reports exposure and close, all on the main
// looper. Price 0.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class ExpressInterstitialAd {

    private ExpressInterstitialListener listener;
    private RequestParameters requestParameters;
    private boolean ready;

    /**
     * The context and ad place id are ignored here, while the real SDK requests an ad for that
     * placement.
     */
    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters params) {
        requestParameters = params;
    }

    public void load() {
        BaiduNativeManager.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onADLoaded();
                listener.onVideoDownloadSuccess();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        BaiduNativeManager.post(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onAdClose();
            }
        });
    }

    public String getECPMLevel() {
        return "0";
    }

    /** Bid results go nowhere without the real SDK. */
    public void biddingFail(String reason, HashMap<String, Object> extras) {
    }
}
