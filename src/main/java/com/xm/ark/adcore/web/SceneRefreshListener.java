/*
 * Handles pull-to-refresh for SceneSdkWebView. After a failed load it calls loadContent, otherwise
 * it reloads the inner WebView through UrlRouter. With no inner WebView nothing is loaded.
 */
package com.xm.ark.adcore.web;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;

import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;

/**
 * 下拉刷新监听器
 */
class SceneRefreshListener implements OnRefreshListener {
    
    final SceneSdkWebView webView;
    
    SceneRefreshListener(SceneSdkWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        if (webView.webView != null) {
            if (webView.webView != null) {
                // SceneWebViewClient and ProgressWebChromeClient set pageLoading to true after an
                // error or a no-network progress. In that case the content is loaded afresh
                // instead of reloading the failed page.
                if (webView.pageLoading) {
                    webView.loadContent();
                } else {
                    UrlRouter.reloadPage(webView.webView, StringDecoder.decode(""));
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
