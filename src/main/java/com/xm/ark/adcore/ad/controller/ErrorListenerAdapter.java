/*
 * Adapts a Volley error callback to ICommonRequestListener, so a common listener can be passed
 * anywhere Volley expects a Response.ErrorListener.
 */
package com.xm.ark.adcore.ad.controller;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * 将我们自定义的 ICommonRequestListener 转换成 volley 的 Response.ErrorListener
 */
public final class ErrorListenerAdapter implements Response.ErrorListener {

    public final ICommonRequestListener requestListener;

    public ErrorListenerAdapter(ICommonRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only the message is forwarded, and it may be null. The VolleyError's status code and
        // response body are dropped.
        requestListener.onFail(error.getMessage());

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
