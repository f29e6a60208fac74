/*
 * Request controllers keep an application-scoped context and the shared Volley queue. They build
 * every URL as host, then the subclass's function name, then a path, all joined by
 * NetSeverUtils.getUrl.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 网络请求Controller的基类
 * <p>
 * 子类给出功能名 {@link #getFunName()}，地址由 主机 + 功能名 + 路径 拼成（{@link NetSeverUtils#getUrl}）
 */
public abstract class BaseNetController {

    protected Context mContext;

    protected RequestQueue mRequestQueue;

    protected BaseNetController(Context context) {
        // The application context is preferred so that a controller does not keep a caller's
        // Activity alive; a null context, or one with no application context, is kept as given.
        mContext = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        // The queue comes from NetWorker for the chosen context, so all controllers submit to the
        // queue it hands back.
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    /**
     * 功能名（地址中主机之后的一段）
     */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    /**
     * The params string is appended to the path as is and must carry its own separator; for
     * example, path /list with params ?page=2 is passed on as /list?page=2.
     */
    protected String getUrl(String path, String params) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path + params);
    }

    /**
     * Builds exactly the same URL as getUrl(path).
     */
    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    /**
     * Uses the same function name and path, but under the commerce host from NetSeverUtils instead
     * of getHost(); getHostXmsensors below does the same with its own host.
     */
    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
