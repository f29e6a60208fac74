/*
 * Click listener that calls loadContent on the SceneSdkWebView and then reports the click to the
 * Sensors Data auto-track helper.
 */
package com.xm.ark.adcore.web;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 点击后加载内容
 */
public final class SceneSdkWebViewClickListener implements View.OnClickListener {
    public final SceneSdkWebView webView;

    public SceneSdkWebViewClickListener(SceneSdkWebView sceneSdkWebView) {
        this.webView = sceneSdkWebView;
    }

    @Override
    public final void onClick(View view) {
        webView.loadContent();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
