/*
 * Relays a Volley error for a SecurityNetRequest to the error listener held on that request. It
 * works through the AbstractNetRequest view of the request and does extra work only when logging
 * is enabled. It then forwards the error object itself, null included.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;
import unnamed.StringBuilderHelper;

/**
 * 错误转发
 */
public final class SecurityErrorForwarder implements Response.ErrorListener {
    public final SecurityNetRequest request;
    public final String tag;

    public SecurityErrorForwarder(SecurityNetRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        AbstractNetRequest netRequest = this.request;
        // The error is forwarded below whether or not this branch runs.
        if (LogUtils.isLogEnable()) {
            StringBuilderHelper.concat("", "",
                    "", "", "",
                    "", "", "",
                    "", "");
            JSONObject mRequestData = netRequest.mRequestData;
            if (mRequestData != null) {
                mRequestData.toString();
            }
            StringBuilderHelper.join("", "", "",
                    "");
            // The null check keeps a null error from failing here, and the null is still passed on
            // unchanged.
            if (volleyError != null) {
                volleyError.getMessage();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Without an error listener the failure is dropped.
        Response.ErrorListener mErrorListener = netRequest.mErrorListener;
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(volleyError);
        }
        // never true at runtime
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
