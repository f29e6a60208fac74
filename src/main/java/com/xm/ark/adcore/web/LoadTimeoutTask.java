/*
 * Runs when the activity's load timer fires. If the page has not loaded yet, it marks the load as
 * failed, ends any refresh, hides the WebView and the loading page, and shows the error view.
 */
package com.xm.ark.adcore.web;

/**
 * 网页加载超时：仍未加载完成时显示错误页
 */
class LoadTimeoutTask implements Runnable {

    final CommonWebViewActivity activity;

    LoadTimeoutTask(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pageLoaded) {
            return;
        }
        activity.loadingFailed = true;
        activity.onRefreshComplete();
        CommonWebViewActivity.hideWebView(activity);
        activity.hideLoadingPage();
        activity.showErrorView();
    }
}
