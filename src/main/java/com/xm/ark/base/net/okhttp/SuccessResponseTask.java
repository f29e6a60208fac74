/*
 * Delivers a successful response. When run, it logs the exchange through printSuccess and passes
 * one nested object from the response JSON to the success listener.
 */
package com.xm.ark.base.net.okhttp;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;

import okhttp3.Call;

import org.json.JSONObject;

public final class SuccessResponseTask implements Runnable {
    public final Call            call;
    public final String          headerJson;
    public final JSONObject      requestData;
    public final JSONObject      responseData;
    public final Response.Listener listener;

    @Override
    public final void run() {
        Call call = this.call;
        String headerJson = this.headerJson;
        JSONObject requestData = this.requestData;
        JSONObject responseData = this.responseData;
        Response.Listener listener = this.listener;
        OkhttpNetRequest.printSuccess(call, headerJson, requestData, responseData);
        // optJSONObject returns null when the key is missing or holds something other than an
        // object, so the listener can receive null even when the server code was 0. The raw
        // Listener type lets this Object through without a type check.
        Object data = responseData.optJSONObject(StringDecoder.decode("SVJDVQ=="));
        listener.onResponse(data);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public SuccessResponseTask(Call call, String headerJson, JSONObject requestData, JSONObject responseData, Response.Listener listener) {
        this.call = call;
        this.headerJson = headerJson;
        this.requestData = requestData;
        this.responseData = responseData;
        this.listener = listener;
    }
}
