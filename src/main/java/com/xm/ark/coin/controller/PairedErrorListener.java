/*
 * Holds a success listener and an error listener as a pair; on a Volley error it checks the pair
 * and then passes the same VolleyError object on unchanged to the error listener.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

public final class PairedErrorListener implements Response.ErrorListener {

    public final Response.Listener successListener;

    public final Response.ErrorListener errorListener;
    
    // The error is forwarded only when a success listener was supplied as well.
    public final void onErrorResponse(VolleyError error) {
        // The success listener is never invoked here; its presence alone decides whether the error
        // is passed on.
        Response.Listener successListener = this.successListener;
        Response.ErrorListener errorListener = this.errorListener;
        if (successListener != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            error.getMessage();
            // The error listener is not null-checked, so a caller that supplies a success listener
            // must also supply an error listener, or this call throws NullPointerException.
            errorListener.onErrorResponse(error);
        }
    }

    public PairedErrorListener(Response.Listener successListener, Response.ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }
}
