/*
 * Extends Volley's JsonObjectRequest for a server that wraps replies in a status envelope.
 * parseNetworkResponse unzips the raw bytes with FileUtil.getUnZipString and parses them as JSON.
 * deliverResponse then reads a status code and either passes an inner object to the listener or
 * turns the envelope into a QuavafenServerError. A header string given at construction, with one
 * entry stripped, becomes the only header when it is non-empty.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    /**
     * These are the status codes the envelope may carry; this class compares only against
     * mSuccessCode, which defaults to STATUS_SUCCESS.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_REGISTER = -4;

    /**
     * JSON text sent as the value of a single header; when it is null or empty, the parent's
     * headers are used instead.
     */
    private String mHeaderStr;
    private int mSuccessCode = STATUS_SUCCESS;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String str, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        this(method, url, jsonRequest, str, listener, errorListener, STATUS_SUCCESS);
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = super.getBody();

        return bytes;
    }

    @Override
    public String getBodyContentType() {
        return com.quavafen.callshow.StringDecoder .decode("");

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // A non-empty header string replaces all of the parent's headers rather than adding to
        // them.
        if (!TextUtils.isEmpty(mHeaderStr)) {

            HashMap hashMap = new HashMap();

            hashMap.put(com.quavafen.callshow.StringDecoder .decode(""), mHeaderStr);
            return hashMap;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        try {

            // A failure in either unzipping or JSON parsing is caught below and returned as a
            // ParseError, so deliverResponse only ever receives a parsed object.
            String unZipString = FileUtil.getUnZipString(networkResponse.data);

            return Response.success(new JSONObject(unZipString), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {

            return Response.error(new ParseError(e));
        }
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String mHeaderStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int mSuccessCode) {

        super(method, url, jsonRequest, listener, errorListener);

        this.mHeaderStr = mHeaderStr;
        // If the header string isn't valid JSON, the exception is printed and mHeaderStr keeps the
        // raw text.
        if (mHeaderStr != null) {
            try {

                JSONObject headerJson = new JSONObject(mHeaderStr);

                // drop one entry from the header JSON before it is sent
                if (headerJson.has(com.quavafen.callshow.StringDecoder .decode(""))) {

                    headerJson.remove(com.quavafen.callshow.StringDecoder .decode(""));
                    this.mHeaderStr = headerJson.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.mSuccessCode = mSuccessCode;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringBuilderHelper.start("").append(com.quavafen.callshow.StringDecoder.decode("")).append(response).toString();

        try {

            // optInt returns 0 when the key is missing or not numeric, so with the default success
            // code of 0 an envelope without a status is treated as success.
            int optInt = response.optInt(com.quavafen.callshow.StringDecoder.decode(""));

            if (optInt == mSuccessCode) {
                // optJSONObject yields null when the inner key is absent or not an object, and the
                // listener receives that null.
                super.deliverResponse(response.optJSONObject(com.quavafen.callshow.StringDecoder.decode("")));
            } else {

                // With the default success code, a status of -3 lands here, and the delivered
                // error carries code -3 plus the envelope's message text.
                String optString = response.optString(com.quavafen.callshow.StringDecoder.decode(""));

                QuavafenServerError quavafenServerError = new QuavafenServerError();
                quavafenServerError.setErrorCode(optInt);
                quavafenServerError.setMessage(optString);
                deliverError(quavafenServerError);
            }
        } catch (Exception e) {

            if (LogUtils.isLogEnable()) {

                e.printStackTrace();
            }

            // Exceptions from reading the envelope, or thrown by the listener during
            // super.deliverResponse, end up here and are delivered as a ParseError that keeps the
            // original stack trace.
            ParseError parseError = new ParseError(e);

            parseError.setStackTrace(e.getStackTrace());

            deliverError(parseError);
        }
    }
}
