// Stand-in for the Baidu Mobads ad SDK: a splash ad. No network: load reports loaded and cached;
// show puts a plain TextView showing "Ad" in the container and reports present and dismissed, all on
// the main looper; a click on the view is reported. Price 0.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class SplashAd {

    private SplashInteractionListener listener;
    private boolean loaded;

    /**
     * The ad place id and request parameters are ignored here, while the real SDK uses them to
     * request the splash ad.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        BaiduNativeManager.post(() -> {
            if (listener == null) {
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || listener == null || container == null) {
            return;
        }
        SplashInteractionListener current = listener;
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setOnClickListener(v -> current.onAdClick());
        container.addView(view);
        BaiduNativeManager.post(() -> {
            current.onAdPresent();
            current.onAdDismissed();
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

    public void destroy() {
        listener = null;
    }
}
