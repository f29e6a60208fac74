/*
 * Sends a JSON request with a gzip-compressed body. getBody takes the parent's serialized body and
 * passes it through FileUtil.getGZIPBytes, and getHeaders adds one fixed entry on top of the
 * parent's headers. Response parsing and envelope handling are inherited unchanged.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.xm.ark.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject json, String url2, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(method, url, json, url2, listener, errorListener);
    }

    /**
     * mSuccessCode is the status the parent's deliverResponse treats as success; the other
     * constructor leaves it at the parent's default of 0.
     */
    public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject json, String url2, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int mSuccessCode) {
        super(method, url, json, url2, listener, errorListener, mSuccessCode);
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = super.getBody();
        bytes = FileUtil.getGZIPBytes(bytes);
        return bytes;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // copy, since the inherited headers may be an immutable map
        Map<String, String> map = new HashMap<>(super.getHeaders());
        // HashMap.put overwrites, so this entry replaces any parent header with the same key.
        map.put(com.quavafen.callshow.StringDecoder .decode(""), com.quavafen.callshow.StringDecoder .decode(""));

        return map;
    }
}
