/*
 * Runnable that puts a SceneSdkWebView into its error state. It marks the view for refresh and as
 * loading, ends any pull-to-refresh animation, and replaces the web content and loading page with
 * the error view.
 */
package com.xm.ark.adcore.web;

import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;

/**
 * 隐藏网页并显示错误视图
 */
class SceneSdkWebViewReadyTask implements Runnable {

    final SceneSdkWebView webView;

    SceneSdkWebViewReadyTask(SceneSdkWebView sceneSdkWebView) {

        this.webView = sceneSdkWebView;
    }

    @Override
    public void run() {
        webView.needRefresh = true;
        webView.pageLoading = true;
        CommonPullToRefreshWebView pullToRefreshView = webView.pullToRefreshView;
        // The pull-to-refresh wrapper may be absent, and completeRefresh is called only when it
        // exists.
        if (pullToRefreshView != null) {

            pullToRefreshView.completeRefresh();
        }
        webView.hideWebView();

        webView.hideLoadingPage();

        webView.showErrorView();
        if(Math.floorDiv(12, 10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
