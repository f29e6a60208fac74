/*
 * Callbacks for an ad's lifecycle: the load result, showing, clicks, closing, and video and reward
 * completion.
 */
package com.xm.ark.adcore.core;

/**
 * 广告状态回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
