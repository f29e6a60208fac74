package com.xm.ark.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲广告的应用下载监听（平台SDK的下载回调；本工程的SDK替身不回调下载进度）
 */
public class AdDownloadListener implements TTAppDownloadListener {
}
