/*
 * Sends analytics payloads as POST requests through the BaseNetController request builder. Each
 * upload method resolves its URL with getHostCommerceNew and wraps the caller's data in a fresh
 * JSON envelope. It sets a retry policy of the default timeout with 3 retries and backoff
 * multiplier 1, and leaves the outcome to the caller's Volley listeners. The methods differ only
 * in the envelope: plain data, data plus a true flag, or a destination string with AES-encrypted
 * data.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.JSONUtils;
import com.xm.ark.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsDataUploadNetController extends BaseNetController {

    private static final String TAG = StringDecoder.decode("");

    public SensorsDataUploadNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Overrides BaseNetController's function-name hook with a decoded constant.
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * Wraps data under a single key and posts it; with org.json, putting a null data leaves that
     * key out instead of failing.
     */
    public void uploadData(JSONObject data, Response.Listener<JSONObject> success,
            Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            // A JSONException is only logged, so the request still goes out with whatever the
            // envelope holds.
            e.printStackTrace();
        }
        // The string formatJson builds is not used; the request sends requestJson itself.
        JSONUtils.formatJson(requestJson.toString());

        // Volley adds timeout times multiplier on each retry, so multiplier 1f doubles the
        // timeout. Starting from DEFAULT_TIMEOUT_MS of 2500 ms, the retries wait 5000, 10000 and
        // 20000 ms, for up to four attempts in all.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3, 1f);

        // The response reaches the caller only through the success or fail listener.
        requestBuilder().Url(url).Json(requestJson).retryPolicy(retryPolicy).Success(success)
                .Fail(fail).Method(Request.Method.POST).build().request();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Like uploadData, but the envelope also carries a boolean true under its own key beside the
     * data.
     */
    public void uploadFlagged(JSONObject data, Response.Listener<JSONObject> success,
            Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringDecoder.decode(""), true);
            requestJson.put(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONUtils.formatJson(requestJson.toString());

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3, 1f);

        requestBuilder().Url(url).Json(requestJson).retryPolicy(retryPolicy).Success(success)
                .Fail(fail).Method(Request.Method.POST).build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Posts destStr with an AES-encrypted copy of data and a true flag; when data is null, only
     * destStr is sent.
     */
    public void uploadEncrypted(String destStr, JSONObject data,
            Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getHostCommerceNew(StringDecoder.decode(""));
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringDecoder.decode(""), destStr);
            if (data != null) {
                String encrypt = AESUtils.encrypt(data.toString());
                requestJson.put(StringDecoder.decode(""), encrypt);
                requestJson.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            // The flag is put after the encrypted value, so a failed encryption leaves it out. The
            // plain data is then added under the fallback key instead.
            e.printStackTrace();
            try {
                requestJson.put(StringDecoder.decode(""), data);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // Debug builds assemble a separate JSON of destStr and the unencrypted data only to pass
        // it to formatJson. That object is never sent, and errors while building it are ignored.
        if (AdCoreManager.isDebug() && data != null) {
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(StringDecoder.decode(""), destStr);
                dataJson.put(StringDecoder.decode(""), data);
                JSONUtils.formatJson(dataJson.toString());
            } catch (Exception e) {
            }
        }

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3, 1f);

        requestBuilder().Url(url).Json(requestJson).retryPolicy(retryPolicy).Success(success)
                .Fail(fail).Method(Request.Method.POST).build().request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
