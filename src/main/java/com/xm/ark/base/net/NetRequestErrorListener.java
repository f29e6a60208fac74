/*
 * Adapts a Volley error callback to a GETNetRequest. When a request fails, it runs some work only
 * if logging is enabled, then hands the same VolleyError to the error listener stored on that
 * request, so callers see failures through their own listener.
 */
package com.xm.ark.base.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public final class NetRequestErrorListener implements Response.ErrorListener {

    public final GETNetRequest request;
    public final String url;

    public NetRequestErrorListener(GETNetRequest request, String url) {
        this.request = request;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError volley) {
        AbstractNetRequest request = this.request;
        // Throws NullPointerException straight away if the listener was built with a null request,
        // before any logging or forwarding.
        Objects.requireNonNull(request);

        if (LogUtils.isLogEnable()) {

            StringBuilderHelper.concat("", "", "", "", "", "", "", "", "", "");

            JSONObject mRequestData = request.mRequestData;
            if (mRequestData != null) {
                mRequestData.toString();
            }
            StringBuilderHelper.logSummary("", "", "", "");

            if (volley != null) {
                volley.getMessage();
            }

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

        }
        // Forwarding is skipped when the request has no listener, so in that case the error goes
        // nowhere.
        Response.ErrorListener errorListener = request.mErrorListener;
        if (errorListener != null) {
            errorListener.onErrorResponse(volley);
        }
    }
}
