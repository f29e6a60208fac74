/*
 * Volley success listener that casts the response to WxUserLoginResult and then runs a fixed
 * callback; the result itself is not passed to the callback.
 */
package com.xm.ark.support.functions.coin;

import android.os.Build;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

public final class RunOnSuccessListener implements Response.Listener {
    public final Runnable callback;

    public RunOnSuccessListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        Runnable task = this.callback;
        // The cast comes before run(), so a response of any other type throws ClassCastException
        // and the callback never runs.
        WxUserLoginResult result = (WxUserLoginResult)response;
        task.run();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
