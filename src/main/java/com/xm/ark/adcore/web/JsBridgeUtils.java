/*
 * Static helpers that drive an Android WebView: they configure its settings, load a page with JSON
 * entries sent as request headers, build and run calls to page functions, and detach and destroy
 * the view. A separate helper posts a WebNotifyEvent on the default EventBus so subscribers learn
 * which page is current. Every method that takes a WebView returns without effect when that view
 * is null.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.WebNotifyEvent;

/**
 * 网页与 JS 交互的工具：调用页面 JS、WebView 设置、带参数加载、销毁、当前页面通知
 */
public class JsBridgeUtils {

    /**
     * 执行页面中的 JS（空脚本不执行）
     */
    public static void callJs(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        // evaluateJavascript expects bare script, so a leading "javascript:" prefix meant for
        // loadUrl is stripped; for example "javascript:foo()" runs as "foo()".
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        // The null callback means any value the script returns is discarded.
        webView.evaluateJavascript(js, null);
    }

    /**
     * 拼出调用页面函数的脚本：function("name","data")
     */
    public static String buildJsCall(String function, String name, String data) {
        if (TextUtils.isEmpty(function)) {
            return "";
        }
        // JSONObject.quote wraps each argument in double quotes and escapes it, so
        // buildJsCall("cb", "a", "x\"y") yields cb("a","x\"y"), and a null name or data becomes
        // "".
        return function + "(" + JSONObject.quote(name == null ? "" : name) + "," + JSONObject.quote(data == null ? "" : data) + ")";
    }

    /**
     * WebView 的通用设置
     *
     * @param debug 是否允许调试网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context, WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        // This switch is static, so it applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * 加载网页，参数作为请求头带上
     */
    public static void loadUrlWithParams(WebView webView, String url, JSONObject params) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // String.valueOf turns each value into a string, so 5 becomes "5" and a JSON
                    // null becomes "null"; empty keys are skipped.
                    headers.put(key, String.valueOf(params.opt(key)));
                }
            }
        }
        webView.loadUrl(url, headers);
    }

    /**
     * 销毁 WebView
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // The view is removed from its parent before being destroyed, so the layout no longer
        // holds it.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 通知所有网页：当前显示的是哪个页面（按页面唯一标识）
     */
    public static void markCurrentPage(int what, String uniqueFlag) {
        // The values of what and uniqueFlag reach every subscriber of the default bus unchanged.
        EventBus.getDefault().post(new WebNotifyEvent(what, uniqueFlag));
    }
}
