/*
 * Stateless Volley error listener shared through one static instance; every error, whatever its
 * details, becomes a UserEvent with code 23 posted on the default EventBus.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.account.UserEvent;

import org.greenrobot.eventbus.EventBus;

public final class UserEventErrorNotifier implements Response.ErrorListener {

    public static final UserEventErrorNotifier INSTANCE;
    
    public final void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(new UserEvent(23));
    }

    private UserEventErrorNotifier() {
    }
    
    static {
        INSTANCE = new UserEventErrorNotifier();
    }
}
