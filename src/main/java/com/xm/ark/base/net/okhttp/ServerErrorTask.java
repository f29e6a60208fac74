/*
 * Delivers a response that decoded and parsed but carried a non-zero code. When run, it logs the
 * exchange with printSuccess, since a full response JSON exists, and passes the server error
 * object to the error listener. That object holds the code and the server message. The request
 * data and response JSON are kept only for the log call; the listener receives just the error
 * object.
 */
package com.xm.ark.base.net.okhttp;

import com.android.volley.Response;
import com.xm.ark.base.net.QuavafenServerError;

import okhttp3.Call;

import org.json.JSONObject;

public final class ServerErrorTask implements Runnable {
    public final Call          call;
    public final String        headerJson;
    public final JSONObject    requestData;
    public final JSONObject    responseData;
    public final Response.ErrorListener errorListener;
    public final QuavafenServerError serverError;

    @Override
    public final void run() {
        Call call = this.call;
        String headerJson = this.headerJson;
        JSONObject requestData = this.requestData;
        JSONObject responseData = this.responseData;
        Response.ErrorListener errorListener = this.errorListener;
        QuavafenServerError serverError = this.serverError;
        OkhttpNetRequest.printSuccess(call, headerJson, requestData, responseData);
        // onErrorResponse takes a VolleyError, so the server error object is delivered through
        // that type.
        errorListener.onErrorResponse(serverError);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public ServerErrorTask(Call call, String headerJson, JSONObject requestData, JSONObject responseData, Response.ErrorListener errorListener, QuavafenServerError serverError) {
        this.call = call;
        this.headerJson = headerJson;
        this.requestData = requestData;
        this.responseData = responseData;
        this.errorListener = errorListener;
        this.serverError = serverError;
    }
}
