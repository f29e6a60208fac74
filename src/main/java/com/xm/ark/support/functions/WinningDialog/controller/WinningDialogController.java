/*
 * Process-wide singleton that starts the winning dialog's network calls and reports their progress
 * as EventBus events. requestWheelCoinDouble posts WheelEvent(10) before sending; the shared
 * success listener then posts 12, or handleNetError posts 11. thirdPartyDouble posts
 * ThirdPartyDataEvent 0 before sending, then 1 on success or 2 on failure. Both calls hand the
 * HTTP work to a single WinningDialogNetController built from the application context.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * volatile so that the double-checked lock in getIns publishes a fully constructed instance to
     * other threads.
     */
    private static volatile WinningDialogController instance = null;
    private Context appContext;
    private final WinningDialogNetController netController;

    private WinningDialogController(Context context) {
        // The application context is stored instead of the caller's context, so the singleton does
        // not keep an Activity alive.
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Only the context from the first successful call is used; later calls return the existing
     * instance whatever context they pass.
     */
    public static WinningDialogController getIns(Context context) {
        if (null == instance) {
            try {
                synchronized(WinningDialogController.class) {
                    // Checked again inside the lock, so two threads that both saw null before the
                    // lock still create only one instance.
                    if (null == instance) {
                        instance = new WinningDialogController(context);
                    }
                }
            } catch (Throwable e) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // The error is rethrown unchanged and instance stays null, so the next call tries
                // construction again.
                throw e;
            }
        }

        WinningDialogController result = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * Failure path for the double-coin request. NetErrorHandler handles the error with the app
     * context first, then WheelEvent(11) signals the failure to subscribers.
     */
    private void handleNetError(VolleyError error) {
        NetErrorHandler.handleNetError(this.appContext, error);
        EventBus.getDefault().post(new WheelEvent(11));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void requestWheelCoinDouble(long recordId, int coinDouble, int scene) {
        // Posted before the request is queued, so subscribers always receive the start event ahead
        // of either outcome.
        EventBus.getDefault().post(new WheelEvent(10));
        this.netController.requestDoubleCoin(recordId, coinDouble, scene, WheelCoinResponseListener.instance, (error) -> {
            this.handleNetError(error);
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void thirdPartyDouble(String userId) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        this.netController.requestThirdPartyDouble(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response body is not read; the event carries null as its payload.
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
