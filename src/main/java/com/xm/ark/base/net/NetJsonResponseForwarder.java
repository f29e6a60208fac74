/*
 * Forwards a parsed JSONObject response for a NetRequest to the typed listener stored on that
 * request. The forwarder keeps the request and a tag, reads the request data and the response
 * text, and then passes the same object through without change.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.Response;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;

/**
 * 返回转发
 */
public final class NetJsonResponseForwarder implements Response.Listener {
    public final NetRequest request;
    public final String tag;

    public NetJsonResponseForwarder(NetRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object o) {
        NetRequest netRequest = this.request;
        // A null response passes this cast and is handed on as null. A payload that is not a
        // JSONObject throws ClassCastException.
        JSONObject object = (JSONObject) o;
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
        if (object != null) {
            object.toString();
        }
        StringDecoder.decode("");
        // A missing listener means the response is discarded.
        Response.Listener<JSONObject> mListener = netRequest.mListener;
        if (mListener != null) {
            mListener.onResponse(object);
        }
        // never true at runtime
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
