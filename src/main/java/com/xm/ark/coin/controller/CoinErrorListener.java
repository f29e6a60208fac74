/*
 * Volley error handler that posts a UserEvent with code 13 on the default EventBus for each failed
 * request, then passes the failure to a FailCallbackRunnable on the UI thread.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserInfoCallback;

public final class CoinErrorListener implements Response.ErrorListener {
    public final UserInfoCallback callback;

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        UserInfoCallback userInfoCallback = this.callback;
        // The event is posted before the null check, so subscribers hear of the failure even when
        // no callback was given.
        EventBus.getDefault().post(new UserEvent(13));
        if (userInfoCallback != null) {
            ThreadUtils.runInUIThread(new FailCallbackRunnable(userInfoCallback, volleyError));
        }
    }

    public CoinErrorListener(UserInfoCallback userInfoCallback) {
        this.callback = userInfoCallback;
    }
}
