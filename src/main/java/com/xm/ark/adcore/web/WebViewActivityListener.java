/*
 * Binds a CommonWebViewActivity to ObservableWebView's scroll-change callback type, keeping the
 * activity in a public final field.
 */
package com.xm.ark.adcore.web;

import com.xm.ark.adcore.ad.view.ObservableWebView;

/**
 * WebView相关监听器
 */
public final class WebViewActivityListener implements ObservableWebView.OnScrollChangedCallback {

    public final CommonWebViewActivity activity;

    public WebViewActivityListener(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }
}
