/*
 * Delivers a Volley failure to a CallBackErrorListener, first converting the VolleyError with
 * CommonResp.dealByVolleyError. Because the listener and error are fixed at construction, the
 * delivery can be queued and run later on any thread.
 */
package com.xm.ark.support.functions.coin;

import android.os.Build;

import com.android.volley.VolleyError;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CommonResp;

public final class ErrorCallbackRunnable implements Runnable {
    public final VolleyError error;
    public final CallBackErrorListener listener;

    public ErrorCallbackRunnable(CallBackErrorListener listener, VolleyError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        CallBackErrorListener callBackListener = this.listener;
        VolleyError volleyError = this.error;
        // With a null listener nothing happens, and the error is not even converted.
        if (callBackListener != null) {
            callBackListener.onError(CommonResp.dealByVolleyError(volleyError));
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
