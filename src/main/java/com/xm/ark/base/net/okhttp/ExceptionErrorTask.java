/*
 * Carries a response that could not be read, decoded or parsed. When run, it logs the failure
 * through OkhttpNetRequest.printError and then passes the ready-made ParseError to the caller's
 * error listener. The response callback in OkhttpNetRequest.request creates it in its catch block
 * and hands it to ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net.okhttp;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import okhttp3.Call;

import org.json.JSONObject;

public final class ExceptionErrorTask implements Runnable {
    public final Call          call;
    public final String        headerJson;
    public final JSONObject    requestData;
    public final Exception     exception;
    public final Response.ErrorListener errorListener;
    public final VolleyError   volleyError;

    @Override
    public final void run() {
        Call call = this.call;
        String headerJson = this.headerJson;
        JSONObject requestData = this.requestData;
        Exception exception = this.exception;
        Response.ErrorListener errorListener = this.errorListener;
        VolleyError volleyError = this.volleyError;
        OkhttpNetRequest.printError(call, headerJson, requestData, exception);
        // errorListener is not checked here, because the request code only builds this task after
        // confirming the listener is non-null.
        errorListener.onErrorResponse(volleyError);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public ExceptionErrorTask(Call call, String headerJson, JSONObject requestData, Exception exception, Response.ErrorListener errorListener, VolleyError volleyError) {
        this.call = call;
        this.headerJson = headerJson;
        this.requestData = requestData;
        this.exception = exception;
        this.errorListener = errorListener;
        this.volleyError = volleyError;
    }
}
