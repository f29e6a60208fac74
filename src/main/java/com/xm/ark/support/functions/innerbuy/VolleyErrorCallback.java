package com.xm.ark.support.functions.innerbuy;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CommonResp;

public final class VolleyErrorCallback implements Response.ErrorListener {

    public final CallBackErrorListener listener;

    /**
     * Provides a {@link Response.ErrorListener} with the given {@link CallBackErrorListener}
     * instance.
     */
    public VolleyErrorCallback(CallBackErrorListener listener) {
        this.listener = listener;
    }

    /**
     * Converts a {@link VolleyError} with {@link CommonResp#dealByVolleyError} and passes the
     * result to the {@link CallBackErrorListener}.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        listener.onError(CommonResp.dealByVolleyError(error));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
