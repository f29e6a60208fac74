/*
 * Turns WebView load progress into view state on a BaseWebViewFragment, reading and clearing flags
 * that it shares with FragmentTimeoutTask and FragmentRefreshListener. At 100 percent it does one
 * of three things. It consumes a single completion after a timeout, or shows the web content on
 * success, or shows the error view when loadFailed is set. It then cancels the pending timeout.
 * Below 100 percent it only records a failure when the network is down, so the final view choice
 * waits for completion.
 */
package com.xm.ark.adcore.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.Machine;

/**
 * BaseWebViewFragment 的 WebChromeClient，处理进度变化
 */
class FragmentChromeClient extends WebChromeClient {
    
    final BaseWebViewFragment fragment;
    
    FragmentChromeClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        String logTag = fragment.logTag;
        StringDecoder.decode("");
        // Progress of 100 or more marks the end of a load, and anything lower only updates the
        // failure flag.
        if (newProgress >= 100) {
            // The timeout task sets this flag and has already shown the error view. This
            // completion is consumed once and the flag reset so the next load is handled normally.
            if (fragment.needRefresh) {
                fragment.needRefresh = false;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            
            if (!fragment.loadFailed) {
                // 1. 加载成功：隐藏加载页面，显示WebView
                fragment.hideLoadingPage();
                if (fragment.loadingView != null && fragment.loadingView.getVisibility() != View.GONE) {
                    fragment.loadingView.setVisibility(View.GONE);
                }
                if (fragment.webView != null && fragment.webView.getVisibility() != View.VISIBLE) {
                    fragment.webView.setVisibility(View.VISIBLE);
                }
                if (fragment.pullToRefreshView != null && fragment.pullToRefreshView.getVisibility() != View.VISIBLE) {
                    fragment.pullToRefreshView.setVisibility(View.VISIBLE);
                }
            } else {
                // 2. 加载失败：显示错误页面，隐藏WebView
                if (fragment.loadingView != null && fragment.loadingView.getVisibility() != View.VISIBLE) {
                    fragment.loadingView.setVisibility(View.VISIBLE);
                }
                fragment.hideLoadingPage();
                
                fragment.showErrorView();
                if (fragment.pullToRefreshView != null && fragment.pullToRefreshView.getVisibility() != View.INVISIBLE) {
                    fragment.pullToRefreshView.setVisibility(View.INVISIBLE);
                }
                
                // Reset after the error view is shown so the next load does not start with a stale
                // failure.
                fragment.loadFailed = false;
            }
            
            // 取消超时检测
            if (fragment.timeoutHandler != null && fragment.timeoutTask != null) {
                // Reached on both the success and failure branches, but not after a needRefresh
                // completion, which returns before this point.
                fragment.timeoutHandler.removeCallbacks(fragment.timeoutTask);
            }
        } else {
            // 页面加载中
            if (!Machine.isNetworkOK(fragment.getActivity())) {
                // Example: at 40 percent with no network, loadFailed becomes true, and the later
                // 100 percent callback takes the error branch.
                fragment.loadFailed = true;
            }
        }
        for (int i = 0; i < 10; i++) {}
    }
}
