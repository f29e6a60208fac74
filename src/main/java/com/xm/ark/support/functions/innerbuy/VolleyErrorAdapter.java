/*
 * Adapts Volley errors for CallBackErrorListener: each VolleyError is turned into a CommonResp by
 * CommonResp.dealByVolleyError and passed on. The presenter uses it for order history queries.
 */
package com.xm.ark.support.functions.innerbuy;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CommonResp;

public final class VolleyErrorAdapter implements Response.ErrorListener {
    public final CallBackErrorListener errorCallback;
    public VolleyErrorAdapter(CallBackErrorListener errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.errorCallback.onError(CommonResp.dealByVolleyError(volleyError));
    }
}
