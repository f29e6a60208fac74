/*
 * Network controller for user action and info requests built on BaseNetController. Each method
 * resolves an endpoint with getUrl, builds a JSON body, and sends it through requestBuilder with
 * the caller's success and error listeners. Any exception while building or sending is printed and
 * swallowed, and neither listener is called from here in that case.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class UserNetController extends BaseNetController {
    private final String simpleClassName = getClass().getSimpleName();

    public UserNetController(Context context) {
        super(context);
    }

    @Override // com.xm.ark.base.net.BaseNetController
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * Sends scoreType, an optional count and packageName with method code 1.
     */
    public void submitActionRecord(int scoreType, int count, String packageName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), scoreType);
            // A count of zero or below leaves the field out entirely, unlike submitEvent, which
            // always sends it.
            if (count > 0) {
                jSONObject.put(StringDecoder.decode(""), count);
            }
            jSONObject.put(StringDecoder.decode(""), packageName);
            requestBuilder().Url(url).Json(jSONObject).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            // Sends an empty JSON body with method code 0; the listeners receive whatever the
            // server returns.
            requestBuilder().Url(url).Json(new JSONObject()).Success(listener).Fail(errorListener).Method(0).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as submitActionRecord, but count is always included and the method code is 2.
     */
    public void submitEvent(int scoreType, int count, String packageName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), scoreType);
            jSONObject.put(StringDecoder.decode(""), count);
            jSONObject.put(StringDecoder.decode(""), packageName);
            requestBuilder().Url(url).Json(jSONObject).Success(listener).Fail(errorListener).Method(2).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
