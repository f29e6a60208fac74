/*
 * Converts a raw Volley JSON reply into a WxUserLoginResult with fastjson and hands that typed
 * object to a wrapped listener.
 */
package com.xm.ark.coin.controller;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

public final class WxLoginResponseListener implements Response.Listener {
    
    public final Response.Listener delegate;
    
    public WxLoginResponseListener(Response.Listener delegate) {
        this.delegate = delegate;
    }
    
    public final void onResponse(Object result) {
        Response.Listener delegate = this.delegate;
        // The cast expects the request to yield a JSONObject; any other result type throws
        // ClassCastException before the delegate is checked.
        JSONObject jsonObject = (JSONObject)result;
        // Without a delegate the reply is neither parsed nor reported.
        if (delegate != null) {
            WxUserLoginResult res = JSON.parseObject(jsonObject.toString(), WxUserLoginResult.class);
            delegate.onResponse(res);
        }
    }
}
