/*
 * Routes, loads and tracks page navigation for SceneSdkWebView. Each navigation is first offered
 * to UrlRouter. A link it does not claim is loaded in the same view with scene data, plus device
 * data when sendHeadData is set, passed either through the JS bridge or as request headers. Page
 * starts clear the shared pageLoading flag and main-frame errors set it, and
 * ProgressWebChromeClient reads it at 100 percent to pick the error or content view.
 */
package com.xm.ark.adcore.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * SceneSdkWebView 的 WebViewClient，处理页面加载事件
 */
class SceneWebViewClient extends WebViewClient {
    
    final SceneSdkWebView webView;
    
    SceneWebViewClient(SceneSdkWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap facio) {
        super.onPageStarted(view, url, facio);
        // A new page starts with no failure recorded, and an error callback for this load sets the
        // flag again.
        webView.pageLoading = false;
        webView.setLoadingComplete(false);
        String logTag = webView.logTag;
        StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 委派给 UrlRouter 处理 URL 路由
        if (UrlRouter.handleUrl(webView.getContext(), url)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            // Returning true tells WebView not to load the URL itself, since the router already
            // handled it.
            return true;
        }
        
        // Cleared before the new load so a previous failure does not bring up the error view for
        // this page.
        webView.pageLoading = false;
    
        try {
            // params feeds the JS bridge path and headerMap the plain load path. Both receive the
            // same data, as JSON objects in params and as JSON strings in the headers.
            JSONObject params = new JSONObject();
            HashMap<String, String> headerMap = new HashMap<>();

            // Scene entrance and source are grouped into one nested object, added only when scene
            // params exist.
            if (webView.getSceneParams() != null) {
                JSONObject dataBaseInfo = new JSONObject();
                dataBaseInfo.put(StringDecoder.decode(""), webView.getSceneParams().getActivityEntrance());
                dataBaseInfo.put(StringDecoder.decode(""), webView.getSceneParams().getActivitySource());
                params.put(StringDecoder.decode(""), dataBaseInfo);
                headerMap.put(StringDecoder.decode(""),
                        dataBaseInfo.toString());
            }

            // Head data and device info are added only when sendHeadData is set, so otherwise both
            // maps hold at most the scene entry.
            if (webView.sendHeadData) {
                JSONObject info = NetSeverUtils.getPheadJson(webView.getContext());
                params.put(StringDecoder.decode(""), info);
                headerMap.put(StringDecoder.decode(""),
                        info.toString());
                params.put(StringDecoder.decode(""),
                        AdCoreManager.buildDeviceInfo());
                headerMap.put(StringDecoder.decode(""),
                        AdCoreManager.buildDeviceInfo().toString());
            }
            
            webView.onBeforeLoad();
            
            if (webView.isUseJsBridge()) {
                // 交由 JS 桥带参数加载
                JsBridgeUtils.loadUrlWithParams(view, url, params);
            } else {
                String urlParams = params.toString();
                // Headers are sent only when the serialized params are non-empty and differ from
                // the comparison string, and otherwise the URL loads without them. Each load is
                // mirrored to the Sensors Data tracking helper with the same arguments.
                if (!TextUtils.isEmpty(urlParams) && !urlParams.equals(StringDecoder.decode(""))) {
                    view.loadUrl(url, headerMap);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url, headerMap);
                } else {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // An exception while building or loading is swallowed and execution continues here.
        // Loading is marked incomplete, the listener gets the new URL, and true still stops
        // WebView's own load.
        webView.setLoadingComplete(false);
        long starttime = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) {}
        if (webView.getWebLoadListener() != null) {
            webView.getWebLoadListener().onUrlChanged(url);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From Android M the request-based overload handles errors, and its super call can reach
        // this method, so the flag is set here only below M to avoid handling one error twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.pageLoading = true;
            String logTag = webView.logTag;
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        
        // Only main-frame failures mark the page as failed, and errors for sub-resources such as
        // images are ignored.
        if (request.isForMainFrame()) {
            webView.pageLoading = true;
            String logTag = webView.logTag;
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    /**
     * Unlike the error callbacks, this does not set pageLoading, and it only cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时中止加载
        handler.cancel();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
