/*
 * Adapts a Tencent GDT NativeUnifiedADData to NativeAd. Text, icon, image and button come from the
 * SDK object. doRegister sets its own click listeners on the given views, resumes the ad and
 * reports the show. unRegisterView destroys the SDK object.
 */
package com.xm.ark.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染广告数据
 */
public class NativeAdResult extends NativeAd<NativeUnifiedADData> {

    private final VideoOption videoOption;
    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;

    public NativeAdResult(NativeUnifiedADData adData, VideoOption videoOption, String sceneAdId, String sourceType,
                          String positionId, IAdListener listener) {
        super(adData, listener);
        this.videoOption = videoOption;
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    /**
     * Always 0 for this source.
     */
    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getSource() {
        // Same value as getSourceType: the source type passed in.
        return sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on first call from the single image URL. It stays empty when that URL is null or
        // empty, and later calls return the same list.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImgUrl())) {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        String btnText = mNativeAdObj.getButtonText();
        // Falls back to DEFAULT_BTN_TEXT when the SDK gives null or empty text.
        return TextUtils.isEmpty(btnText) ? DEFAULT_BTN_TEXT : btnText;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Replaces any click listener already on each view, so clicks only reach notifyAdClick.
        for (View view : clickViews) {
            view.setOnClickListener(v -> notifyAdClick());
        }
        mNativeAdObj.resume();
        // The show is reported as soon as registration finishes.
        notifyAdShow();
    }

    @Override
    public void unRegisterView() {
        // Destroys the SDK object itself, not just the click bindings.
        mNativeAdObj.destroy();
    }
}
