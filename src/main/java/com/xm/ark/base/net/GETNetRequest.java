/*
 * Sends a plain Volley GET and returns the response as a raw string. The builder requires a URL
 * before building, and createRequest then attaches the success forwarder, the error listener and a
 * retry policy to a StringRequest.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

/**
 * <p>
 * GET请求，返回原始字符串（竞价的上报链接等外部地址）
 * </p>
 */
public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
        // Fixed to GET here whatever the superclass constructor left, and the builder also sets
        // GET.
        mMethod = Request.Method.GET;
    }

    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        return new GetBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject body) {
        // The header string goes to the success forwarder along with the response, and the URL
        // goes to the error listener for its reports.
        StringRequest request = new StringRequest(mMethod, mRequestUrl,
                new GetResponseForwarder(this, header),
                new NetRequestErrorListener(this, mRequestUrl));
        // A policy set on the builder takes precedence; otherwise the request gets a 30000 ms
        // timeout, one retry and Volley's default backoff multiplier.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        return request;
    }

    private static class GetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
            mMethod = Request.Method.GET;
        }

        @Override
        public GETNetRequest build() {
            // Missing request data becomes an empty JSON object, so a built request never holds
            // null data.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A URL is required, and building without one throws IllegalArgumentException.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new GETNetRequest(this);
        }
    }
}
