/*
 * Builds JSON requests and sends them through a Volley RequestQueue. NetRequestBuilder collects
 * the queue, URL, body (object or array), listeners, retry policy, method and success code.
 * build() fills in an empty body, requires a URL, and copies everything into a NetRequest.
 * request() and requestOpen() then build an auth header string from the common header JSON plus a
 * timestamp and signature, and wrap the body through NetSeverUtils. They create a
 * QuavafenJsonObjectRequest whose forwarders hold this request and the header, then queue it; the
 * two differ only in how the signature is encoded.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

/**
 *<p>
 *  网络请求类
 * </p>
 */
public class NetRequest {

    protected static final String TAG = StringDecoder.decode("");
    protected Context mContext;

    protected RequestQueue mRequestQueue;

    @NonNull
    protected String mRequestUrl;

    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected int mMethod;
    //自定义成功的code
    protected int mSuccessCode;

    /**
     * When reached through build(), mRequestData is non-null and mRequestUrl is set.
     */
    protected NetRequest(NetRequestBuilder netRequsetBuilder) {
        this.mContext = netRequsetBuilder.mContext;
        this.mRequestQueue = netRequsetBuilder.mRequestQueue;
        this.mRequestData = netRequsetBuilder.mRequestData;
        this.mRequestArray = netRequsetBuilder.mRequestArray;
        this.mRequestUrl = netRequsetBuilder.mRequestUrl;
        this.mListener = netRequsetBuilder.mListener;
        this.mErrorListener = netRequsetBuilder.mErrorListener;
        this.mDefaultRetryPolicy = netRequsetBuilder.mDefaultRetryPolicy;
        this.mMethod = netRequsetBuilder.mMethod;
        this.mSuccessCode = netRequsetBuilder.mSuccessCode;
    }


    /**
     * Binds the builder to the queue NetWorker.getRequestQueue returns for this context. Chain the
     * setters, then call build() and request() or requestOpen().
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        NetRequestBuilder netRequsetBuilder = NetRequestBuilder
                .createBuilder(context, NetWorker.getRequestQueue(context));
        return netRequsetBuilder;
    }

    /**
     * The auth string goes into the request and into both the response and error forwarders, which
     * also receive this NetRequest. mSuccessCode is handed to the request.
     */
    protected Request<?> createRequest(String auth, JSONObject object) {
        Request<JSONObject> request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl,
                object, auth, new NetJsonResponseForwarder(this, auth),
                new NetErrorForwarder(this, auth), mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Default policy: the first attempt times out after 30000 ms and there is one retry.
            // Because the backoff multiplier is 1, the timeout grows by its own value, so the
            // retry waits 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }
        StringBuilderHelper.append("", "", "YFZDXFtSDA==", "");
        if (mRequestArray != null) {
            StringDecoder.decode("");
            mRequestArray.toString();
        } else {
            StringDecoder.decode("");
            if (mRequestData != null) {
                mRequestData.toString();
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        return request;
    }


    /**
     * A JSONException from building the header is caught and printed, so nothing is added to the
     * queue in that case.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as request(), except that the header signature comes from EncodeUtils.encodeOpenHeader
     * instead of encodeHeader.
     */
    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The current time in milliseconds is put into the common header JSON before encoding, so the
     * signature covers it. The signature is then stored in the same object and passed through
     * SecureVerifier. The serialized JSON becomes the auth string.
     */
    protected String transformHearer(boolean isAdBusiness) throws JSONException {
        JSONObject headerObj = NetSeverUtils.getPheadJson(mContext);
        headerObj.put(StringDecoder.decode(""), System.currentTimeMillis());
        String value1;
        if (isAdBusiness) {
            value1 = EncodeUtils.encodeOpenHeader(headerObj);
        } else {
            value1 = EncodeUtils.encodeHeader(headerObj);
        }
        headerObj.put(StringDecoder.decode(""), value1);
        SecureVerifier.SecureVerifyAdHead(headerObj);
        String auth = headerObj.toString();
        return auth;
    }

    /**
     * A non-empty array takes precedence over the object. An empty array (length 0) or a null
     * array falls back to mRequestData.
     */
    protected JSONObject transformJson() {
        JSONObject object = null;
        if (mRequestArray != null && mRequestArray.length() > 0) {
            object = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            object = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return object;
    }

    public static class NetRequestBuilder {
        private Context mContext;

        private RequestQueue mRequestQueue;

        private JSONObject mRequestData;

        private JSONArray mRequestArray;

        private String mRequestUrl;

        private Response.Listener<JSONObject> mListener;

        private Response.ErrorListener mErrorListener;

        private DefaultRetryPolicy mDefaultRetryPolicy;

        /**
         * Requests default to POST unless Method() is called.
         */
        private int mMethod = Request.Method.POST;

        /**
         * Stays 0 unless SuccessCode() sets another value; it is passed through to the request.
         */
        private int mSuccessCode = 0;

        private NetRequestBuilder(Context context) {
            mContext = context;
        }

        /**
         * Package-private; code outside this package gets a builder through
         * NetRequest.requestBuilder.
         */
        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            return builder;
        }

        /**
         * Every setter returns this for chaining, and a later call replaces an earlier value.
         */
        public NetRequestBuilder Json(JSONObject requestData) {
            mRequestData = requestData;
            return this;
        }

        /**
         * Used only when non-empty; see transformJson.
         */
        public NetRequestBuilder JsonArray(JSONArray requestArray) {
            mRequestArray = requestArray;
            return this;
        }

        public NetRequestBuilder Url(String requestUrl) {
            mRequestUrl = requestUrl;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            mListener = listener;
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener errlistner) {
            mErrorListener = errlistner;
            return this;
        }

        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            mMethod = method;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        /**
         * A null body is replaced by an empty JSONObject, and a missing URL throws
         * IllegalArgumentException, so every built request has both.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            NetRequest request = new NetRequest(this);
            return request;
        }

    }
}
