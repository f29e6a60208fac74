/*
 * Delivers the case where OkHttp returned a response without a body. When run, it logs the call
 * with the NullPointerException built for that case and hands the ParseError wrapping it to the
 * error listener. The ParseError carries that exception's stack trace, which was copied when the
 * response callback in OkhttpNetRequest.request created this task. A listener inspecting the error
 * therefore sees where the empty body was detected.
 */
package com.xm.ark.base.net.okhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import okhttp3.Call;

import org.json.JSONObject;

public final class NullPointerErrorTask implements Runnable {
    public final Call          call;
    public final String        headerJson;
    public final JSONObject    requestData;
    public final NullPointerException exception;
    public final Response.ErrorListener errorListener;
    public final VolleyError   volleyError;

    @Override
    public final void run() {
        Call call = this.call;
        String headerJson = this.headerJson;
        JSONObject requestData = this.requestData;
        NullPointerException exception = this.exception;
        Response.ErrorListener errorListener = this.errorListener;
        VolleyError volleyError = this.volleyError;
        OkhttpNetRequest.printError(call, headerJson, requestData, exception);
        errorListener.onErrorResponse(volleyError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public NullPointerErrorTask(Call call, String headerJson, JSONObject requestData, NullPointerException exception, Response.ErrorListener errorListener, VolleyError volleyError) {
        this.call = call;
        this.headerJson = headerJson;
        this.requestData = requestData;
        this.exception = exception;
        this.errorListener = errorListener;
        this.volleyError = volleyError;
    }
}
