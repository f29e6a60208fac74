/*
 * Chrome client that drives CommonWebViewActivity's page-state flags and views from load progress.
 * When progress first reaches 100, it takes one of three paths. It switches the web view for
 * social pages. It shows the error view if a failure was recorded. Otherwise it reveals the page
 * and arranges the title bar, guide bar and status fade by the activity's flags. Below 100 it
 * records a failure if the network is down. File chooser requests come through the
 * FileChooserWebChromeClient base, and a received page title fills the title views unless a title
 * was passed in.
 */
package com.xm.ark.adcore.web;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.xm.ark.R;
import com.xm.ark.base.utils.device.Machine;

/**
 * 自定义WebChromeClient
 */
class CommonWebChromeClient extends FileChooserWebChromeClient {

    final CommonWebViewActivity activity;

    CommonWebChromeClient(CommonWebViewActivity activity, FileChooserListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (activity.adEnabled) {
            activity.getTag();
            com.quavafen.callshow.StringDecoder.o00oo00O("");
        }
        CommonWebViewActivity.onProgressChanged(activity, newProgress);
        // pageLoaded makes the completion branch run once per load, and CommonWebViewClient resets
        // it when a page starts. For example, progress 30, 80, 100, 100 enters the branch only on
        // the first 100. In the social-page branch pageLoaded stays false, so switchWebView(false)
        // runs on every later report of 100.
        if (!activity.pageLoaded && newProgress >= 100) {
            if (activity.openSocialPage) {
                activity.switchWebView(false);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            activity.pageLoaded = true;
            // loadingFailed may come from the network check below or from CommonWebViewClient's
            // error callbacks. It is cleared once the error view is shown, so the next load starts
            // without a recorded failure.
            if (activity.loadingFailed) {
                CommonWebViewActivity.hideWebView(activity);
                activity.hideLoadingPage();
                activity.hideLoadingDialog();
                activity.showErrorView();
                activity.loadingFailed = false;
            } else {
                activity.loadSuccess = true;
                activity.hideLoadingPage();
                CommonWebViewActivity.showWebView(activity);

                // Full-screen pages hide the error view, the guide bar and the status fade view.
                // Otherwise the action bar is shown when showTitle is set and noTitleBar is not,
                // and in the other cases only the error view is hidden. The guide bar is shown
                // exactly when noTitleBar is set.
                if (activity.fullScreen) {
                    activity.hideErrorView();
                    activity.hideGuideBar();
                    activity.findViewById(R.id.common_webview_fade_status).setVisibility(View.GONE);
                } else {
                    if (activity.showTitle && !activity.noTitleBar) {
                        activity.showActionBar();
                    } else {
                        activity.hideErrorView();
                    }
                    if (activity.noTitleBar) {
                        CommonWebViewActivity.showGuideBar(activity);
                    } else {
                        activity.hideGuideBar();
                    }
                }
                activity.onPageLoadSuccess();
                activity.tryStartWebTask();
            }

            // The pending load-timeout task is removed whether the page succeeded or failed, so it
            // cannot fire after the result is on screen.
            if (activity.webView != null && activity.loadTimeoutTask != null) {
                activity.webView.removeCallbacks(activity.loadTimeoutTask);
            }
        } else {
            // While the page is still loading, a lost network marks the load as failed. The error
            // view then appears when progress reaches 100.
            if (!Machine.isNetworkOK(activity.getApplicationContext())) {
                activity.loadingFailed = true;
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // 传值有标题则使用本地传值标题
        if (!TextUtils.isEmpty(activity.title)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // A null page title becomes an empty string for both the outer title text and the action
        // bar.
        activity.outerTitleText.setText(s != null ? s : "");
        activity.actionBar.setTitle(s == null ? "" : s);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
