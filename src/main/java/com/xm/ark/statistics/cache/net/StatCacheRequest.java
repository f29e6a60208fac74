/*
 * Gzip JSON request for statistics that splits one success into two callbacks. transformJson
 * stores the body produced by NetRequest. The mListener wrapper built in the constructor first
 * gives that stored body to the side listener, then gives the server reply to the main listener.
 * createRequest builds a QuavafenJsonObjectGzipRequest whose success and error lambdas forward to
 * mListener and mErrorListener, and it also sets a retry policy. StatCacheRequestBuilder collects
 * the URL, method, body and fail listener into a NetRequest builder, and keeps the two JSON
 * listeners itself.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.QuavafenJsonObjectGzipRequest;

import org.json.JSONObject;

import unnamed.StringBuilderHelper;

/**
 * 这个请求发送日志信息
 *
 */

public final class StatCacheRequest extends NetRequest {
    private final Response.Listener<JSONObject> mainListener;
    private final Response.Listener<JSONObject> sideListener;
    /**
     * Null until transformJson runs; if a response arrives before then, the side listener is
     * handed null.
     */
    private JSONObject transformedJson;

    @Override
    protected Request<?> createRequest(String keyStr, JSONObject jsonObject) {
        // The lambdas read mListener and mErrorListener when they fire, not when the request is
        // built, so they see the wrapper installed by the constructor.
        Request<JSONObject> request = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, jsonObject, keyStr, response -> {
            StringBuilderHelper.buildRequestLog("","","","","","",
                        "","","","");
            if (mRequestData != null) mRequestData.toString();
            StringBuilderHelper.buildResponseLog("","",
                    "",
                    "");
            if (response != null) response.toString();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The null check lets a request exist without a success listener; in that case the
            // reply is dropped.
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        },
                error -> {StringBuilderHelper.buildRequestLog("","","","","","",
                        "","","","");
                    if (mRequestData != null) mRequestData.toString();
                    StringBuilderHelper.buildResponseLog("","",
                            "",
                            "");
                    if (error != null) error.getMessage();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Failures never reach the side listener, so the flush controller never caches
                    // the body of a request that failed.
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }, mSuccessCode);

        // A retry policy from the base builder takes priority. Otherwise the request gets a 30 000
        // ms timeout, 0 retries and a backoff multiplier of 1, so a report that times out is sent
        // once and then reported as an error.
        if (null != mDefaultRetryPolicy) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (mRequestArray != null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            mRequestArray.toString();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (mRequestData != null) {
                mRequestData.toString();
            }
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return request;

    }

    /**
     * 保存转换后的请求参数
     */
    @Override
    protected JSONObject transformJson() {
        // Overridden only to keep a reference to the converted body for the side listener; the
        // value returned is the same one the base method produced.
        transformedJson = super.transformJson();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return transformedJson;
    }

    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.netBuilder);
        sideListener = builder.sideListener;
        mainListener = builder.mainListener;
        // Replaces any success listener from the base builder. StatCacheRequestBuilder never sets
        // one there, so this wrapper is the only route to mainListener.
        mListener = new Response.Listener() {
            /**
             * 侧线收到转换后的请求参数，主线收到网络返回
             * @param response 网络返回
             */
            @Override
            public void onResponse(Object response) {
                // The cast relies on the request delivering a JSONObject, as the one built in
                // createRequest does; any other type throws ClassCastException.
                JSONObject jsonObject = (JSONObject) response;
                // The side listener runs first, so the sent body is cached before the main
                // listener sees the reply.
                if (sideListener != null) sideListener.onResponse(transformedJson);
                if (mainListener != null) mainListener.onResponse(jsonObject);
                int i = 0;
                for (int i1 = 0; i1 < 10; i1++) {

                }
                for (; i < 10; i++) {

                }
            }
        };
    }

    public static class StatCacheRequestBuilder {
        /**
         * Holds the URL, method, body and fail listener; mainListener and sideListener are kept
         * separately and read by the StatCacheRequest constructor.
         */
        private final NetRequest.NetRequestBuilder netBuilder;
        private Response.Listener<JSONObject> mainListener;
        private Response.Listener<JSONObject> sideListener;

        public StatCacheRequestBuilder(Context context) {
            netBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setMethod(int method) {
            netBuilder.Method(method);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public StatCacheRequestBuilder setUrl(String url) {
            netBuilder.Url(url);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            netBuilder.Json(json);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * 设置主侧线的监听方法
         */

        public StatCacheRequestBuilder setMainListener(Response.Listener<JSONObject> listener) {
            mainListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Package-private so that only code in this package, such as
         * StatCacheBaseController.newBuilder, can install the side listener.
         */
        StatCacheRequestBuilder setSideListener(Response.Listener<JSONObject> listener) {
            sideListener = listener;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Unlike the two JSON listeners, the fail listener is stored on the NetRequest builder
         * rather than in this builder.
         */
        public StatCacheRequestBuilder setFailListener(Response.ErrorListener error) {
            netBuilder.Fail(error);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

    }

}
