/*
 * Relays the string body of a GET response to the listener stored on the request that made it.
 * Each instance is bound to one request and a tag at construction. On every response it does some
 * work gated by the logging switch, then hands the same string on unchanged.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;
import unnamed.StringBuilderHelper;

/**
 * 返回转发
 */
public final class GetResponseForwarder implements Response.Listener {
    public final GETNetRequest request;
    public final String tag;

    public GetResponseForwarder(GETNetRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object o) {
        AbstractNetRequest netRequest = this.request;
        // Volley must deliver a String here. Any other payload type throws ClassCastException
        // before the listener is reached.
        String s = (String) o;
        if (LogUtils.isLogEnable()) {
            StringBuilderHelper.concat("", "",
                    "", "", "",
                    "", "", "",
                    "", "");
            JSONObject mRequestData = netRequest.mRequestData;
            if (mRequestData != null) {
                mRequestData.toString();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // With no listener set, the response is dropped silently.
        Response.Listener mListener = netRequest.mListener;
        if (mListener != null) {
            mListener.onResponse(s);
        }
        // never true at runtime
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
