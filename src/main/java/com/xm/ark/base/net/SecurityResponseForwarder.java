/*
 * Hands a JSONObject response for a SecurityNetRequest to the listener stored on that request,
 * through its AbstractNetRequest view. The response and the request data are read only inside the
 * logging branch, after which the same object is passed on.
 */
package com.xm.ark.base.net;

import com.android.volley.Response;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

import com.quavafen.callshow.StringDecoder;
import unnamed.StringBuilderHelper;

/**
 * 返回转发
 */
public final class SecurityResponseForwarder implements Response.Listener {
    public final SecurityNetRequest request;
    public final String tag;

    public SecurityResponseForwarder(SecurityNetRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    @Override
    public final void onResponse(Object o) {
        AbstractNetRequest netRequest = this.request;
        // A payload that is not a JSONObject throws ClassCastException here, before logging or
        // delivery. A null response passes through.
        JSONObject object = (JSONObject) o;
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
            if (object != null) {
                object.toString();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Delivery happens whether or not logging ran, and with no listener the response is
        // ignored.
        Response.Listener mListener = netRequest.mListener;
        if (mListener != null) {
            mListener.onResponse(object);
        }
        // never true at runtime
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
