/*
 * Base for signed network requests that are built through a nested builder. The builder collects
 * the context, queue, URL, body, callbacks, retry policy, method and success code, and the
 * constructor copies them into fields. request() or requestOpen() then builds the header JSON,
 * wraps the body, asks the subclass for a Volley Request through createRequest and adds it to the
 * queue. The two differ only in which EncodeUtils method signs the header.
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

/**
 * <p>
 * 网络请求的基类：公共请求头（签名）和请求参数，由子类决定请求体和返回的解析
 * </p>
 *
 * @param <R> 具体的请求类
 * @param <T> 返回给成功回调的类型
 */
public abstract class AbstractNetRequest<R, T> {

    protected Context mContext;

    protected RequestQueue mRequestQueue;

    @NonNull
    protected String mRequestUrl;

    /**
     * Either listener may be null if the builder never set it; this class passes them on without
     * calling them.
     */
    protected Response.Listener<T> mListener;
    protected Response.ErrorListener mErrorListener;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    /**
     * Null unless the builder set one; applying it is left to createRequest.
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected int mMethod;
    //自定义成功的code
    protected int mSuccessCode;

    protected AbstractNetRequest(AbstractNetRequestBuilder<R, T> builder) {
        this.mContext = builder.mContext;
        this.mRequestQueue = builder.mRequestQueue;
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * @param header 请求头（json字符串）
     * @param body   请求参数
     */
    protected abstract Request<?> createRequest(String header, JSONObject body);

    public final void request() {
        try {
            // If building the header throws JSONException, the trace is printed and nothing is
            // queued, so neither listener is called.
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestOpen() {
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header in a fixed order: first the base fields, then a current-time entry, then
     * the value encoded over both, which is added before the object goes to SecureVerifier and is
     * serialised.
     */
    protected String transformHearer(boolean isAdBusiness) throws JSONException {
        JSONObject headerObj = NetSeverUtils.getPheadJson(mContext);
        // Added before encoding so that the timestamp is covered by the encoded value; adding it
        // later would leave it out.
        headerObj.put(StringDecoder.decode(""), System.currentTimeMillis());
        String value1;
        if (isAdBusiness) {
            value1 = EncodeUtils.encodeOpenHeader(headerObj);
        } else {
            value1 = EncodeUtils.encodeHeader(headerObj);
        }
        // Stored after encoding, so the encoded value never includes itself.
        headerObj.put(StringDecoder.decode(""), value1);
        SecureVerifier.SecureVerifyAdHead(headerObj);
        return headerObj.toString();
    }

    protected JSONObject transformJson() {
        // A non-empty array takes precedence; with a null or empty array the JSONObject body is
        // used, even if the builder set both.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            return NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return NetSeverUtils.getParamJsonObject(mRequestData);
    }

    public abstract static class AbstractNetRequestBuilder<R, T> {
        protected Context mContext;

        protected RequestQueue mRequestQueue;

        protected JSONObject mRequestData;

        protected JSONArray mRequestArray;

        protected String mRequestUrl;

        protected Response.Listener<T> mListener;

        protected Response.ErrorListener mErrorListener;

        protected DefaultRetryPolicy mDefaultRetryPolicy;

        /**
         * POST unless Method() overrides it.
         */
        protected int mMethod = Request.Method.POST;

        /**
         * Defaults to 0; it is kept for subclasses, since this class never compares against it.
         */
        protected int mSuccessCode = 0;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mContext = context;
            mRequestQueue = requestQueue;
        }

        /**
         * Each setter returns this so calls can chain before build(); later calls overwrite
         * earlier ones.
         */
        public AbstractNetRequestBuilder<R, T> Json(JSONObject requestData) {
            mRequestData = requestData;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> JsonArray(JSONArray requestArray) {
            mRequestArray = requestArray;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Url(String requestUrl) {
            mRequestUrl = requestUrl;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Success(Response.Listener<T> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Fail(Response.ErrorListener errlistner) {
            mErrorListener = errlistner;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> Method(int method) {
            mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<R, T> SuccessCode(int successCode) {
            mSuccessCode = successCode;
            return this;
        }

        public abstract R build();
    }
}
