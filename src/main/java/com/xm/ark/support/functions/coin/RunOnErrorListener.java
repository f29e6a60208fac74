/*
 * Volley error listener that runs a fixed callback on every failure; the VolleyError itself is not
 * passed on.
 */
package com.xm.ark.support.functions.coin;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RunOnErrorListener implements Response.ErrorListener {
    public final Runnable callback;

    public RunOnErrorListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The callback must be non-null; a null callback throws NullPointerException on the first
        // failure.
        this.callback.run();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
