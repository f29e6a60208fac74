/*
 * Turns a raw string response into a JSONObject and sends it to the success listener, or reports a
 * parse failure to the error listener.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON返回转发
 */
public final class JsonResponseParser implements Response.Listener {
    public final Response.Listener successListener;
    public final Response.ErrorListener errorListener;

    public JsonResponseParser(Response.Listener successListener, Response.ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void onResponse(Object object) {
        Response.Listener successListener = this.successListener;
        Response.ErrorListener errorListener = this.errorListener;
        String s = (String) object;
        int i = SecurityNetRequest.SecurityJsonObjectRequest.STATUS_SUCCESS;
        // Parsing runs only when a success listener exists. With none, even malformed text is
        // ignored and the error listener is not called.
        if (successListener != null) {
            try {
                successListener.onResponse(new JSONObject(s));
            } catch (JSONException e) {
                // The JSONException becomes the cause of a VolleyError, so text such as "abc"
                // reaches the error listener, which must then be non-null.
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
        // never true at runtime
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
