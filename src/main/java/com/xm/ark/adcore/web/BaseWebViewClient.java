/*
 * WebViewClient bound to a BaseWebViewFragment. Each link the page follows goes to UrlRouter
 * first. Any URL the router does not claim is loaded in the same WebView after the fragment's
 * loadError flag is cleared. Errors are passed on to the default WebViewClient handling.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 自定义WebViewClient
 *
 *
 */
class BaseWebViewClient extends WebViewClient {

    final BaseWebViewFragment fragment;

    BaseWebViewClient(BaseWebViewFragment baseWebViewFragment) {
        this.fragment = baseWebViewFragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String logTag = fragment.logTag;
        com.quavafen.callshow.StringDecoder.o00oo00O("");
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        //拦截URL
        if (UrlRouter.handleUrl(fragment.getContext(), s)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        // The flag is cleared before the new load starts, so a failure on the previous page is not
        // carried over to this one.
        fragment.loadError = false;

        webView.loadUrl(s);
        // The same load is also reported to the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.loadUrl2(webView, s);
        int i = 0;
        while (i < '\n') {
            i++;

        }
        // Both branches return true, so WebView never loads the link by itself: it is either
        // routed or loaded explicitly above.
        return true;
    }
}
