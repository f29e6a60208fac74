/*
 * Abstract fragment that shows a pull-to-refresh WebView with loading and error views and loads
 * the URL a subclass returns from getUrl. onViewCreated wires the views, the bridge, the clients
 * and a main-thread timeout, then calls reloadContent. The package-private fields are reachable by
 * the helper classes in this package that receive this fragment. onDestroyView cancels pending
 * callbacks and destroys the WebView.
 */
package com.xm.ark.adcore.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.ViewUtils;

/**
 * 网页 Fragment 基类：下拉刷新的 WebView、加载中/错误页、30 秒超时
 */
public abstract class BaseWebViewFragment extends Fragment {

    protected final String logTag = getClass().getSimpleName();
    /**
     * These three flags are reset to false on every reloadContent. loadFailed is also set when
     * getUrl returns an empty URL.
     */
    boolean needRefresh;
    boolean loadFailed;
    boolean loadError;
    View loadingView;
    ObservableWebView webView;
    CommonPullToRefreshWebView pullToRefreshView;
    /**
     * Both are created in onViewCreated, so they are null before the view exists; onDestroyView
     * checks the handler for null for that reason.
     */
    Handler timeoutHandler;
    Runnable timeoutTask;
    private CommonPageLoading pageLoading;
    private CommonErrorView errorView;

    /**
     * 要加载的网址
     */
    protected abstract String getUrl();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scenesdk_fragment_base_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.web_status_container);
        pageLoading = view.findViewById(R.id.page_loading);
        errorView = view.findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(v -> reloadContent());
        pullToRefreshView = view.findViewById(R.id.share_order_webView);
        pullToRefreshView.setRefreshListener(new FragmentRefreshListener(this));
        webView = pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        JsBridgeUtils.setupWebView(requireContext().getApplicationContext(), webView, AdCoreManager.isDebug());
        webView.setWebChromeClient(new FragmentChromeClient(this));
        webView.setWebViewClient(new BaseWebViewClient(this));
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = new FragmentTimeoutTask(this);
        // The first load runs last, because reloadContent needs the WebView, the timeout handler
        // and the timeout task to exist already.
        reloadContent();
    }

    /**
     * 重新加载网页
     */
    void reloadContent() {
        // Returns quietly when called before onViewCreated or after onDestroyView has cleared the
        // WebView.
        if (webView == null) {
            return;
        }
        loadFailed = false;
        loadError = false;
        needRefresh = false;
        hideErrorView();
        ViewUtils.show(loadingView);
        ViewUtils.show(pageLoading);
        String url = getUrl();
        // A null or empty URL shows the error view at once and arms no timeout.
        if (TextUtils.isEmpty(url)) {
            loadFailed = true;
            hideLoadingPage();
            showErrorView();
            return;
        }
        // The earlier timeout is removed first, so repeated reloads leave only one pending task,
        // due 30000 ms after the latest load.
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler.postDelayed(timeoutTask, 30 * 1000);
        webView.loadUrl(url);
    }

    void hideLoadingPage() {
        ViewUtils.hide(pageLoading);
    }

    void showErrorView() {
        ViewUtils.show(errorView);
    }

    void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending callback on the handler, including the timeout, so none of them
        // runs after the views are gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            JsBridgeUtils.destroyWebView(webView);
            webView = null;
        }
        pullToRefreshView = null;
    }
}
