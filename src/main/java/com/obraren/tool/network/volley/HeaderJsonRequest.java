/*
 * Sends a JSON request through Volley with a 10-second timeout and no retries, and reshapes both
 * what goes out and what comes back. getHeaders merges device parameters with the caller's headers
 * and sends them as one JSON-valued header. deliverResponse reads a boolean flag from the response
 * body. A true flag goes to the success listener. A false or missing flag becomes a
 * CommonServerError, which is sent through deliverError so that the error listener fires instead.
 */
package com.obraren.tool.network.volley;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.quavafen.callshow.StringDecoder;
import com.obraren.tool.network.DeviceParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 携带header的json请求
 */

public class HeaderJsonRequest extends JsonObjectRequest {
    /**
     * Caller-supplied extra headers. May be null, in which case only the device parameters are
     * sent.
     */
    private final HashMap<String, String> headers;
    private String url;
    private JSONObject requestBody;
    public HeaderJsonRequest(int method, String url, @Nullable JSONObject jsonRequest,
                             @Nullable HashMap<String, String> headers,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.headers = headers;
        this.url = url;
        this.requestBody = jsonRequest;
        // Timeout 10 000 ms, 0 retries and backoff multiplier 0, so a request that times out fails
        // at once with a TimeoutError rather than being resent.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0));
    }

    @Override
    public void deliverError(VolleyError error) {
        // Forwards to the error listener. deliverResponse also routes business failures through
        // here, so both network and business errors reach the same listener.
        super.deliverError(error);
        String.format(StringDecoder.decode(""),
                url, headers, error.toString());
        StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Caller headers are written into the same object after the device parameters, so a caller
        // key that matches a device parameter key replaces its value.
        JSONObject json = DeviceParams.buildParams(Utils.getApp());
        if (headers != null) {
            for (String key : headers.keySet()) {
                try {
                    json.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole merged object is sent as a single header whose value is JSON text, not as one
        // header per key.
        HashMap<String, String> headerMap = new HashMap<>();
        String headerValue = json.toString();
        StringDecoder.decode("");
        StringDecoder.decode("");
        headerMap.put(StringDecoder.decode(""), headerValue);
        return headerMap;
    }

   

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        JSONObject jsonObject = response;
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (requestBody != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            requestBody.toString();
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        jsonObject.toString();
        // optBoolean returns false when the key is missing or not boolean, so a response without
        // the flag is treated as a failure.
        if (jsonObject.optBoolean(StringDecoder.decode(""))) {
            super.deliverResponse(response);
        }
        else {
            int code = jsonObject.optInt(StringDecoder.decode(""));
            int retCode = jsonObject.optInt(StringDecoder.decode(""));
            String errorMsg = jsonObject.optString(StringDecoder.decode(""));
            CommonServerError error = new CommonServerError(jsonObject.toString());
            error.setCode(code);
            // optInt yields 0 for a missing field, so the error code falls back to code. For
            // example, code 500 with retCode 0 gives 500, while code 500 with retCode 1001 gives
            // 1001.
            error.setErrorCode(retCode == 0 ? code : retCode);
            error.setToastMsg(errorMsg);
            // Calls the overridden deliverError, so the success listener is never invoked for this
            // response.
            deliverError(error);
        }
    }
}
