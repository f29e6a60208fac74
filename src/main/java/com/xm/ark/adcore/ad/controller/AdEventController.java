/*
 * A lazily created singleton. report POSTs the given JSON to a path on the commerce host through
 * CommerceNetController's request builder.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

/**
 * 广告事件上报到商业化服务（失败不重试，只丢弃）
 */
public class AdEventController extends CommerceNetController {

    /**
     * Volatile for the double-checked creation in getInstance; the first caller's Context is kept.
     */
    private static volatile AdEventController instance;

    private AdEventController(Context context) {
        super(context);
    }

    public static AdEventController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventController.class) {
                if (instance == null) {
                    instance = new AdEventController(context);
                }
            }
        }
        return instance;
    }

    public void report(String eventKey, JSONObject eventJson) {
        // Both the success and failure handlers are empty, so the caller never learns the outcome.
        requestBuilder()
                .Url(getHostCommerceNew(StringDecoder.decode("")))
                .Json(eventJson)
                .Success(response -> { })
                .Fail(error -> { })
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
