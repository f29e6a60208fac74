/*
 * Reports a transport failure from OkHttp's onFailure callback. When run, it logs the call, the
 * header and the request data, then wraps the IOException's message in a VolleyError for the
 * caller's error listener. The task keeps the raw exception instead of a ready error object, so
 * that wrapping happens at run time.
 */
package com.xm.ark.base.net.okhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public final class IoErrorTask implements Runnable {
    public final Call          call;
    public final String        headerJson;
    public final JSONObject    requestData;
    public final IOException   exception;
    public final Response.ErrorListener errorListener;

    @Override
    public final void run() {
        Call call = this.call;
        String headerJson = this.headerJson;
        JSONObject requestData = this.requestData;
        IOException exception = this.exception;
        Response.ErrorListener errorListener = this.errorListener;
        OkhttpNetRequest.printError(call, headerJson, requestData, exception);
        // Only the message is carried over: the IOException's cause and stack trace do not reach
        // the VolleyError.
        VolleyError volleyError = new VolleyError(exception.getMessage());
        errorListener.onErrorResponse(volleyError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public IoErrorTask(Call call, String headerJson, JSONObject requestData, IOException exception, Response.ErrorListener errorListener) {
        this.call = call;
        this.headerJson = headerJson;
        this.requestData = requestData;
        this.exception = exception;
        this.errorListener = errorListener;
    }
}
