/*
 * Concrete controller that sends one statistics payload per reportStat call, as a POST to the host
 * returned by getHost. It builds the request through newBuilder, so the base class side listener
 * still hands the sent body to the flush controller. It then attaches a response listener and an
 * error listener. flush only defers to the base class.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

/**
 * 真正发送网络请求的Controller
 *
 */

public final class StatCacheNetController extends StatCacheBaseController {
    /**
     * Key passed to getHostXmsensors to look up the report host; it is resolved once, when the
     * class is loaded.
     */
    private static final String HOST_KEY = StringDecoder.decode("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        super.flush();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void reportStat(JSONObject statInfo) {
        StatCacheRequest.StatCacheRequestBuilder builder = newBuilder();
        builder.setUrl(getHost());
        builder.setJson(statInfo);
        builder.setMethod(Request.Method.POST);
        builder.setMainListener(new StatCacheResponseListener(this));
        builder.setFailListener(new StatCacheErrorListener(this));
        // The builder must be fully configured before this point, because the StatCacheRequest
        // constructor copies its listeners into final fields.
        StatCacheRequest request = new StatCacheRequest(builder);
        for (int i = 0; i < 10; i++) {

        }
        // The outcome reaches the controller only through the listeners set above; this method
        // returns nothing.
        request.request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Protected so that a subclass can send reports to a different host while keeping the same
     * request setup.
     */
    protected String getHost() {
        String s = getHostXmsensors(HOST_KEY);
        for (int i = 0; i < 10; i++) {

        }
        return s;
    }
}
