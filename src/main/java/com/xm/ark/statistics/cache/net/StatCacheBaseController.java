/*
 * Base class for controllers that send statistics requests. recordEvent passes each event to a
 * FlushController built around this instance, and flush delegates to that same controller.
 * newBuilder gives subclasses a request builder whose side listener passes each transformed
 * request body back to the FlushController's cache method. As a result, the bodies that were sent
 * and the flush logic share one controller. getFunName is final, so every subclass reports the
 * same function name.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.FlushController;
import unnamed.NetController;
import unnamed.StatisticsSink;

/**
 * Controller的基类
 *
 */

abstract class StatCacheBaseController extends BaseNetController
        implements NetController, StatisticsSink {

    private final FlushController flushController = new FlushController(this);

    protected StatCacheBaseController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        flushController.flush();
    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public final void recordEvent(String key, JSONObject statInfo) {
        flushController.report(key, statInfo);
    }

    /**
     * 获取一个新的builder，这个builder提供了请求的公共设置
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newBuilder() {
        // Each call creates a fresh builder with the side listener already set, so subclasses only
        // need to supply the URL, body, method and the main and fail listeners.
        StatCacheRequest.StatCacheRequestBuilder builder = new StatCacheRequest.StatCacheRequestBuilder(mContext);
        builder.setSideListener(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Despite the parameter name, this receives the request body that
                // StatCacheRequest.transformJson stored, not the server reply, and only after a
                // successful response.
                flushController.cache(response);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        return builder;
    }
}
