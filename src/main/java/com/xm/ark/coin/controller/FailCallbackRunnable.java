/*
 * Runnable that reports a Volley failure to a UserInfoCallback by calling onFail with the error's
 * message; CoinErrorListener runs it on the UI thread.
 */
package com.xm.ark.coin.controller;

import com.android.volley.VolleyError;

import unnamed.UserInfoCallback;

public final class FailCallbackRunnable implements Runnable {
    public final UserInfoCallback callback;
    public final VolleyError error;

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onFail(this.error.getMessage());
    }

    public FailCallbackRunnable(UserInfoCallback userInfoCallback, VolleyError volleyError) {
        this.callback = userInfoCallback;
        this.error = volleyError;
    }
}
