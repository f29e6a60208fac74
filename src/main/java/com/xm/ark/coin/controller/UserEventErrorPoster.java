/*
 * Shared, stateless error listener that ignores the VolleyError's content and posts a UserEvent
 * with code 3 to the default EventBus, so subscribers learn only that the request failed.
 */
package com.xm.ark.coin.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.account.UserEvent;

import org.greenrobot.eventbus.EventBus;

public final class UserEventErrorPoster implements Response.ErrorListener {
    
    public static final UserEventErrorPoster INSTANCE;
    
    public final void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(new UserEvent(3));
    }

    private UserEventErrorPoster() {
    }
    
    static {
        INSTANCE = new UserEventErrorPoster();
    }
}
