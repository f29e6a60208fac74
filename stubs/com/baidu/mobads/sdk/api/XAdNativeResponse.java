// Stand-in for the Baidu Mobads ad SDK: the NativeResponse the SDK hands out. The placeholder ad has
// a title, no images and no video, price 0; registering views reports the exposure and their clicks.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    XAdNativeResponse() {
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    /** Bid results go nowhere without the real SDK. */
    @Override
    public void biddingSuccess(String ecpm) {
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> extras) {
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public int getAdActionType() {
        return 0;
    }

    /**
     * Does nothing here, while the real SDK records the ad's impression for the given view.
     */
    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        // The exposure is reported at once, without the check that the container is actually
        // visible that the real SDK makes.
        BaiduNativeManager.post(listener::onADExposed);
    }
}
