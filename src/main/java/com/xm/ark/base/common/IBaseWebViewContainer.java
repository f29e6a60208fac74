/*
 * Lets the JavaScript bridge drive the page that hosts a WebView: expose its activity and ad
 * containers, reload or close it, show reward views and loading states, and switch behaviours such
 * as back handling, lifecycle callbacks, pull-to-refresh and reload after login.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载网页的容器（网页页面或网页控件），供JS桥调用
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    ViewGroup getNativeAdGroup();

    ViewGroup getBannerContainer();

    void reload();

    void close();

    void setActionButtons(String buttonsJson);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    void pullToRefresh();

    void onRefreshComplete();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void enableOnBackPressed(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enablePullToRefresh(boolean enabled);

    void enableReloadWhenLogin(boolean enabled);

    void updateTipStatus(int status);
}
