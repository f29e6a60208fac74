/*
 * Adapts a Volley error callback to an ICommonRequestListener: only the error's message text is
 * passed on through NetRequestNotify.error, and the listener is fixed at construction.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;

public final class CommonErrorListener implements Response.ErrorListener {
    
    public final ICommonRequestListener listener;

    public final void onErrorResponse(VolleyError error) {
        NetRequestNotify.error(listener, error.getMessage());
    }

    public CommonErrorListener(ICommonRequestListener listener) {
        this.listener = listener;
    }
}
