/*
 * Base for JavaScript bridge objects: it stores the context, WebView and page container given at
 * construction in final fields, so subclasses can call back into them.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页 JS 接口的基类：持有 context、WebView 与页面容器（由内置浏览器反射创建）
 */
public class BaseWebInterface {

    protected final Context mContext;
    protected final WebView mWebView;
    protected final IBaseWebViewContainer mContainer;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        this.mContext = context;
        this.mWebView = webView;
        this.mContainer = container;
    }
}
