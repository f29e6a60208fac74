/*
 * Wraps another Volley error listener and hands each error on to it unchanged, so callers can
 * supply a listener that may be null wherever Volley expects one.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

public final class ForwardingErrorListener implements Response.ErrorListener {
    
    public final Response.ErrorListener errorListener;

    public final void onErrorResponse(VolleyError error) {
        Response.ErrorListener errorListener = this.errorListener;
        StringDecoder.decode("");
        StringDecoder.decode("");
        error.getMessage();
        // With no wrapped listener the error is dropped quietly instead of raising
        // NullPointerException.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public ForwardingErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
