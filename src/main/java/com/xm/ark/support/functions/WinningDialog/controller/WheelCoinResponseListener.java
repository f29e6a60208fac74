/*
 * Shared Volley success listener for the double-coin request. It posts WheelEvent(12) on the
 * default EventBus, whatever the response body holds.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import com.android.volley.Response;
import com.xm.ark.base.common.events.WheelEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class WheelCoinResponseListener implements Response.Listener {
    /**
     * The listener keeps no state, so this one instance is passed to every double-coin request.
     */
    public static final WheelCoinResponseListener instance = new WheelCoinResponseListener();

    private WheelCoinResponseListener() {
    }

    @Override
    public final void onResponse(Object response) {
        // The cast throws ClassCastException if Volley hands over anything other than a
        // JSONObject.
        JSONObject json = (JSONObject)response;
        EventBus.getDefault().post(new WheelEvent(12));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
