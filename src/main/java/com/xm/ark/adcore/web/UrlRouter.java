/*
 * Static helpers for page links: handleUrl sends non-web links to the system as a view intent, and
 * reloadPage either reloads the WebView or runs a given script in it.
 */
package com.xm.ark.adcore.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 网页内链接的路由：非网页链接（电话、短信、第三方应用）交给系统打开
 */
public class UrlRouter {

    /**
     * @return true 表示链接已处理，WebView 不再加载
     */
    public static boolean handleUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        // A URL without a scheme, such as a relative path, is left to the WebView.
        if (scheme == null) {
            return false;
        }
        // Lower-cased so that HTTPS and https are both left to the WebView.
        scheme = scheme.toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("file") || scheme.equals("data")) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the intent. When no
        // app matches or the start is refused, the stack trace is printed and true is still
        // returned.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 刷新页面：有刷新脚本时交给页面，否则重新加载
     */
    public static void reloadPage(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(script)) {
            webView.reload();
        } else {
            JsBridgeUtils.callJs(webView, script);
        }
    }
}
