/*
 * Runnable that FragmentChromeClient removes from the fragment's timeoutHandler when a load
 * completes. If it runs first, it marks the load failed, stops the refresh spinner and shows the
 * error view.
 */
package com.xm.ark.adcore.web;

import android.view.View;

/**
 * 超时检测任务
 */
class FragmentTimeoutTask implements Runnable {
    
    final BaseWebViewFragment fragment;
    
    FragmentTimeoutTask(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // needRefresh makes the chrome client consume the late completion of the timed-out load,
        // so the error view set here is not replaced.
        fragment.needRefresh = true;
        fragment.loadFailed = true;
        if (fragment.pullToRefreshView != null) {
            // 恢复刷新状态
            fragment.pullToRefreshView.completeRefresh();
        }
        fragment.showErrorView();
        fragment.hideLoadingPage();
        if (fragment.loadingView != null && fragment.loadingView.getVisibility() != View.VISIBLE) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 10; i++) {}
    }
}
