/*
 * Drives SceneSdkWebView's loading, error and content views from load progress, and forwards
 * progress and titles to its WebLoadCallback. At 100 percent, unless the view is paused, it
 * notifies the loaded listener and ends the pull-to-refresh. It then chooses the content or error
 * view from the shared pageLoading flag, which SceneWebViewClient and this class set to true when
 * a load fails. It also cancels the timeout runnable.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.webkit.WebView;

import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.utils.device.Machine;

/**
 * SceneSdkWebView 的 WebChromeClient，处理进度与标题回调
 */
class ProgressWebChromeClient extends FileChooserWebChromeClient {
    
    final SceneSdkWebView webView;
    
    ProgressWebChromeClient(SceneSdkWebView webView, FileChooserWebChromeClient.FileChooserListener l) {
        super(l);
        this.webView = webView;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A paused view skips the whole completion block, including the timeout cancel, but still
        // reports progress below.
        if (!webView.isPaused() && newProgress >= 100) {
            if (webView.getLoadedListener() != null) {
                webView.getLoadedListener().onLoaded();
            }
            webView.onRefreshComplete();
            // Set after a timeout. The loaded listener and refresh completion have already run,
            // but setLoadingComplete, the view switch, the timeout cancel and both WebLoadCallback
            // calls are skipped for this one completion.
            if (webView.needRefresh) {
                webView.needRefresh = false;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            
            webView.setLoadingComplete(true);
            
            if (!webView.pageLoading) {
                webView.hideLoadingPage();
                webView.hideErrorView();
                webView.showWebView();
                ViewUtils.show(webView.pullToRefreshView);
                for (int i = 0; i < 10; i++) {}
            } else {
                webView.showErrorView();
                webView.hideLoadingPage();
                webView.hideWebView();
                ViewUtils.hide(webView.pullToRefreshView);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // Cleared after the error view is shown so a later successful load takes the
                // content branch.
                webView.pageLoading = false;
            }
            
            // 取消超时检测
            if (webView.handler != null && webView.timeoutRunnable != null) {
                webView.handler.removeCallbacks(webView.timeoutRunnable);
            }
            
            // 回调
            if (webView.getWebLoadListener() != null) {
                webView.getWebLoadListener().onComplete();
            }
        } else if (!Machine.isNetworkOK(webView.getContext())) {
            // 检查网络
            webView.pageLoading = true;
        }
        
        // Runs for every progress value, including 100, unless the needRefresh branch returned
        // early. The else-if above marks a failure only for values under 100 with no network.
        if (webView.getWebLoadListener() != null) {
            webView.getWebLoadListener().onProgress(newProgress);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles go only to the WebLoadCallback, and nothing happens when none is set.
        if (webView.getWebLoadListener() != null) {
            webView.getWebLoadListener().onTitleReceived(title);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
