/*
 * WebViewClient that keeps CommonWebViewActivity's loadingFailed, loadSuccess and pageLoaded flags
 * in step with page events, and CommonWebChromeClient reads them when progress reaches 100.
 * Starting a page clears all three flags, and main-frame errors set loadingFailed. When a page
 * finishes and a header title is set, it loads a script built from device info and that title.
 * Links go to UrlRouter first; the rest are reloaded in place with header parameters, extra JSON
 * parameters or the scene bridge, depending on activity flags. SSL errors cancel the load.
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
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.StringBuilderHelper;

/**
 * 自定义WebViewClient
 *
 *
 */
class CommonWebViewClient extends WebViewClient {

    final CommonWebViewActivity activity;

    CommonWebViewClient(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Only when headerTitle is non-empty: the script text joins StringDecoder constants, the
        // device-info JSON text with one substring replaced, and headerTitle. The result is then
        // loaded into the view as a URL.
        if (!TextUtils.isEmpty(activity.headerTitle)) {
            String script = StringBuilderHelper.appendAndBuild("",
                    StringBuilderHelper.newBuilder(StringBuilderHelper.appendAndBuild("",
                    StringBuilderHelper.newBuilder(StringBuilderHelper.newBuilder(StringBuilderHelper.appendAndBuild("",
                    StringBuilderHelper.newBuilder(com.quavafen.callshow.StringDecoder.o00oo00O("")
                    + AdCoreManager.buildDeviceInfo().toString()
                    .replace(com.quavafen.callshow.StringDecoder.o00oo00O(""),
                    com.quavafen.callshow.StringDecoder.o00oo00O("")) + com.quavafen.callshow.StringDecoder.o00oo00O(""))))
                    .append(com.quavafen.callshow.StringDecoder.o00oo00O("")).append(activity.headerTitle)
                    .append(com.quavafen.callshow.StringDecoder.o00oo00O("")).toString()))));
            String params = com.quavafen.callshow.StringDecoder.o00oo00O("") + script;
            view.loadUrl(params);
            SensorsDataAutoTrackHelper.loadUrl2(view, params);
        }
        activity.getTag();
        com.quavafen.callshow.StringDecoder.o00oo00O("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // All three flags are reset at the start of each page, so a success or failure from the
        // previous page does not reach the chrome client's progress handling.
        activity.loadingFailed = false;

        activity.loadSuccess = false;
        activity.pageLoaded = false;

        activity.getTag();
        com.quavafen.callshow.StringDecoder.o00oo00O("");

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        activity.getTag();
        com.quavafen.callshow.StringDecoder.o00oo00O("");
        // Below API 23 this is the only error callback WebView makes, so it sets the failure flag
        // there. From API 23 the WebResourceRequest overload below sets the flag for main-frame
        // requests.
        if (Build.VERSION.SDK_INT < 23) {

            activity.loadingFailed = true;
        }
        if(Math.floorDiv(12, 10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        activity.getTag();
        com.quavafen.callshow.StringDecoder.o00oo00O("");

        // Subresource errors, such as a failed image, are ignored. Only a failing main document
        // marks the load as failed.
        if (request.isForMainFrame()) {

            activity.loadingFailed = true;
        }

if (Build.BRAND.equals("")&& System.currentTimeMillis()<Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // cancel() stops the load instead of proceeding, so a page with a certificate error is not
        // loaded.
        sslErrorHandler.cancel();
        if(Math.floorDiv(12, 10)<0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        activity.getTag();
        com.quavafen.callshow.StringDecoder.o00oo00O("");
        // The activity is told about every URL before routing, including those that UrlRouter then
        // claims.
        activity.onUrlLoading(webView, s);
        //拦截URL
        if (UrlRouter.handleUrl(activity, s)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        // The flags are reset here because the URL is about to be reloaded in this same view.
        activity.loadSuccess = false;
        activity.loadingFailed = false;

        // If anything in this block throws, the exception is printed and the method still returns
        // true, so the link is not loaded.
        try {
            JSONObject jsonObject = new JSONObject();

            // pageMap becomes the extra HTTP headers passed to loadUrl. It stays empty unless
            // useHeaderParams is set.
            HashMap<String, String> pageMap = new HashMap<>(16);
            if (activity.useHeaderParams) {
                JSONObject pheadJson = NetSeverUtils.getPheadJson(activity.getApplicationContext());

                pheadJson.put(
                    com.quavafen.callshow.StringDecoder.o00oo00O(""),
                    AdCoreManager.getLogoutUiStyle().toString()
                );
                jsonObject.put(com.quavafen.callshow.StringDecoder.o00oo00O(""), pheadJson);
                pageMap.put(com.quavafen.callshow.StringDecoder.o00oo00O(""), pheadJson.toString());

                jsonObject.put(com.quavafen.callshow.StringDecoder.o00oo00O(""), AdCoreManager.buildDeviceInfo());
                pageMap.put(com.quavafen.callshow.StringDecoder.o00oo00O(""), AdCoreManager.buildDeviceInfo().toString());

                com.quavafen.callshow.StringDecoder.o00oo00O("");
                String headerValue = pageMap.get(com.quavafen.callshow.StringDecoder.o00oo00O(""));
            }
            String showParams = activity.extraParams;
            // extraParams is merged only when its first non-space character is '{'. Its keys
            // overwrite same-named keys already in jsonObject. For example, {"a":1} adds key a
            // with value 1. These values go into jsonObject only, never into the pageMap headers.
            if (showParams != null && !TextUtils.isEmpty(showParams) && showParams.trim().startsWith("{")) {
                JSONObject params = new JSONObject(activity.extraParams);
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, params.get(key));
                }
            }
            // With useSceneBridge, the URL and all collected parameters go to JsBridgeUtils
            // instead of being loaded here.
            if (activity.useSceneBridge) {
                JsBridgeUtils.loadUrlWithParams(webView, s, jsonObject);
            } else {
                String headerInfo = jsonObject.toString();
                // The header overload is used only when jsonObject's text is non-empty and differs
                // from the StringDecoder constant. Otherwise the URL is loaded without headers.
                if (!TextUtils.isEmpty(headerInfo) && !headerInfo.equals(com.quavafen.callshow.StringDecoder.o00oo00O(""))) {
                    webView.loadUrl(s, pageMap);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, s, pageMap);
                } else {
                    webView.loadUrl(s);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("i am a java");
        }
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT))
        {
            System.out.println("code to eat roast chicken");
        }

        // pageLoaded is cleared so the chrome client's completion branch runs again for the new
        // page.
        activity.pageLoaded = false;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        // The method always returns true, so WebView never loads the link by itself.
        return true;
    }
}
