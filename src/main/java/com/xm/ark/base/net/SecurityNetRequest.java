/*
 * Issues JSON requests whose body is encoded with EncodeUtils and whose reply is decoded the same
 * way. The builder guarantees a URL and a request object. createRequest wires a
 * SecurityJsonObjectRequest to forwarders that report back to this request. The inner request
 * unwraps a status envelope: on the success code it delivers one string field of the envelope, and
 * otherwise a QuavafenServerError.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Sets the success code to 0 after the base constructor has run, so any value assigned
        // there is replaced.
        mSuccessCode = QuavafenJsonObjectRequest.STATUS_SUCCESS;
    }

    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        // Each call returns a new builder bound to the queue that NetWorker supplies for this
        // context.
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String url, JSONObject url2) {

        // The url parameter is also handed to the inner request as its header string, while
        // mRequestUrl becomes the actual target URL and url2 the body.
        SecurityResponseForwarder responseListener = new SecurityResponseForwarder(this,url);

        SecurityErrorForwarder errorListener = new SecurityErrorForwarder(this,url);

        SecurityJsonObjectRequest staticInnerJsonObjectRequest = new SecurityJsonObjectRequest(mMethod, mRequestUrl, url2, url, responseListener, errorListener,mSuccessCode);

        // Without a policy from the builder, the request gets a 30000 ms timeout, one retry and
        // Volley's default backoff multiplier.
        if (mDefaultRetryPolicy != null) {

            staticInnerJsonObjectRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {

            staticInnerJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        if (LogUtils.isLogEnable()) {

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            com.quavafen.callshow.StringDecoder .decode("");

            if (mRequestArray != null) {
                com.quavafen.callshow.StringDecoder.decode("");

                com.quavafen.callshow.StringDecoder.decode("");

                mRequestArray.toString();
            } else {

                com.quavafen.callshow.StringDecoder.decode("");

                com.quavafen.callshow.StringDecoder.decode("");

                if (mRequestData != null) {

                    mRequestData.toString();
                }
            }

            StringBuilderHelper.logSummary("", "", "", "");
        }
        return staticInnerJsonObjectRequest;
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // A missing data object becomes an empty one, so build never yields a request whose
            // data is null.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // A URL is required; build throws IllegalArgumentException rather than create a
            // request without one.
            if (mRequestUrl == null) {

                throw new IllegalArgumentException(com.quavafen.callshow.StringDecoder .decode(""));
            }
            return new SecurityNetRequest(this);
        }
    }

    /**
     * Sends the encoded text as the raw body and parses the reply into a String, which
     * deliverResponse then unpacks as JSON.
     */
    static class SecurityJsonObjectRequest extends JsonRequest {

        public static final int STATUS_SUCCESS = QuavafenJsonObjectRequest.STATUS_SUCCESS;
        private String mHeaderStr;
        private int mSuccessCode = STATUS_SUCCESS;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String str, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int mSuccessCode) {

            // the request body is sent encoded
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), new JsonResponseParser(listener, errorListener) , errorListener);

            if (LogUtils.isLogEnable()) {

                com.quavafen.callshow.StringDecoder .decode("");

                com.quavafen.callshow.StringDecoder .decode("");

                EncodeUtils.encode(jsonRequest.toString());
            }

            this.mSuccessCode = mSuccessCode;

            mHeaderStr = str;

            try {

                JSONObject headerJson = new JSONObject(mHeaderStr);

                // drop one entry from the header JSON before it is sent
                if (headerJson.has(com.quavafen.callshow.StringDecoder .decode(""))) {

                    headerJson.remove(com.quavafen.callshow.StringDecoder .decode(""));
                    mHeaderStr = headerJson.toString();
                }
            } catch (JSONException unused) {
            }
        }

        /**
         * Volley calls the raw-typed deliverResponse; the cast routes it to the String overload,
         * which expects the output of parseNetworkResponse.
         */
        protected void deliverResponse(Object str) {
            deliverResponse((String) str);

        }

        public String getBodyContentType() {
            return com.quavafen.callshow.StringDecoder .decode("");

        }

        public Map<String, String> getHeaders() throws AuthFailureError {

            // Non-empty header text replaces the parent's headers entirely.
            if (!TextUtils.isEmpty(mHeaderStr)) {

                HashMap hashMap = new HashMap();

                hashMap.put(com.quavafen.callshow.StringDecoder .decode(""), mHeaderStr);
                return hashMap;
            }
            return super.getHeaders();
        }

        protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {

            try {
                // The bytes are read with the platform default charset, then EncodeUtils.decode
                // undoes the body encoding; any failure in either step becomes a ParseError.
                return Response.success(EncodeUtils.decode(new String(networkResponse.data)), HttpHeaderParser.parseCacheHeaders(networkResponse));
            } catch (Exception e) {

                return Response.error(new ParseError(e));
            }
        }

        protected void deliverResponse(String response) {
            com.quavafen.callshow.StringDecoder.decode("");

            com.quavafen.callshow.StringDecoder.decode("");
            try {

                JSONObject json = new JSONObject(response);
                // A missing status reads as 0, which equals the fixed success code, so such
                // replies are treated as success.
                int optInt = json.optInt(com.quavafen.callshow.StringDecoder.decode(""));

                if (optInt == mSuccessCode) {

                    // optString returns an empty string rather than null for a missing key, so in
                    // practice the equality check against the decoded constant chooses the branch.
                    if (json.optString(com.quavafen.callshow.StringDecoder .decode("")) == null || com.quavafen.callshow.StringDecoder .decode("").equals(json.optString(com.quavafen.callshow.StringDecoder .decode("")))) {

                        // When the field matches that constant, the listener receives a fixed
                        // decoded string instead of the field.
                        super.deliverResponse(com.quavafen.callshow.StringDecoder .decode(""));
                    } else {

                        super.deliverResponse(json.optString(com.quavafen.callshow.StringDecoder .decode("")));
                    }
                } else {

                    // A status other than the success code becomes a QuavafenServerError; for
                    // example, -1 yields error code -1 with the envelope's message.
                    String optString = json.optString(com.quavafen.callshow.StringDecoder .decode(""));

                    QuavafenServerError quavafenServerError = new QuavafenServerError();
                    quavafenServerError.setErrorCode(optInt);
                    quavafenServerError.setMessage(optString);
                    deliverError(quavafenServerError);
                }
            } catch (Exception e) {

                if (LogUtils.isLogEnable()) {

                    e.printStackTrace();
                }
                // Both JSON parse failures and exceptions thrown by the listener arrive here and
                // are delivered as a ParseError that keeps the original stack trace.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }

}
