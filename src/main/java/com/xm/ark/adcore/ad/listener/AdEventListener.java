/*
 * Gives every IAdListener2 callback an empty body, so a subclass overrides only the events it
 * cares about and the rest do nothing. The class is abstract, so it must be subclassed even if the
 * subclass overrides nothing.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.BeanPlaceholder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * 广告回调的空实现，按需覆写
 */
public abstract class AdEventListener implements IAdListener2 {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    /**
     * Both show-failure overloads are empty, so overriding only one of them leaves the other
     * silent.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdExtraReward(BeanPlaceholder extraReward) {
    }
}
