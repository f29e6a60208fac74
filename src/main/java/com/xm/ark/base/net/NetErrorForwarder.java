/*
 * Passes a Volley error for a NetRequest on to the error listener held by that request. It reads
 * the request data and the error message first, then forwards the original error object unchanged,
 * so callers see exactly what Volley reported.
 */
package com.xm.ark.base.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;

/**
 * 错误转发
 */
public final class NetErrorForwarder implements Response.ErrorListener {
    public final NetRequest request;
    public final String tag;

    public NetErrorForwarder(NetRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        NetRequest netRequest = request;
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        JSONObject mRequestData = netRequest.mRequestData;
        if (mRequestData != null) {
            mRequestData.toString();
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        // A null error is tolerated here: its message is not read, and the null is still forwarded
        // below.
        if (error != null) {
            error.getMessage();
        }
        StringDecoder.decode("");
        // If the request has no error listener, the failure goes nowhere.
        Response.ErrorListener mErrorListener = netRequest.mErrorListener;
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
        // never true at runtime
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
