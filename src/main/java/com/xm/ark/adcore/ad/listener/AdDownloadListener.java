package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲下载类广告的下载监听（设置给 TTFeedAd / TTRewardVideoAd / TTFullScreenVideoAd / CSJSplashAd）。
 * 下载进度不参与广告流程，只需满足 SDK 的监听类型。
 */
public class AdDownloadListener implements TTAppDownloadListener {
}
