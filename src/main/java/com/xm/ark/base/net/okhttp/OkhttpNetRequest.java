/*
 * Sends signed, encoded JSON requests through one shared OkHttp client and turns each outcome into
 * a Volley-style callback. request takes a header object from NetSeverUtils, adds a timestamp and
 * an EncodeUtils signature, attaches an encoded body when there is data, and enqueues the call.
 * The response callback decodes the body and sorts each result into success, server error, empty
 * body or failure. Each case gets its own small Runnable task, which ThreadUtils.runInUIThread
 * runs, and every task calls printError or printSuccess before notifying the listener.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public class OkhttpNetRequest {
    protected static final String TAG = StringDecoder.decode("");

    /**
     * Stays null until the first newOkHttpClient call; after that, every request reuses this
     * client, together with its connection pool and event listener factory.
     */
    private static OkHttpClient sOkHttpClient = null;

    /**
     * Builds the client on the first call and returns that same instance on every later call. It
     * uses a 30 second connect timeout, OkHttp's default read and write timeouts, a fresh
     * NetworkOkhttpListener per call, and retry after connection failures.
     */
    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        OkHttpClient okHttpClient = sOkHttpClient;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return okHttpClient;
    }

    /**
     * Evaluates its message parts only when LogUtils reports logging as enabled. With logging on,
     * exception must be non-null because its message is read; a null requestJson is skipped.
     */
    static void printError(@NonNull Call call, String header, JSONObject requestJson, Exception exception) {
        if (LogUtils.isLogEnable()) {
            // The log output itself is stripped; only the message parts are still evaluated.
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            StringDecoder.decode("");
            request.method();
            String url = StringDecoder.decode("") + request.url();
            StringDecoder.decode("");
            if (requestJson != null) {
                requestJson.toString();
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            exception.getMessage();
            StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Serves both successful results and server errors, since in both cases a response body was
     * decoded and parsed into responseJson.
     */
    static void printSuccess(@NonNull Call call, String header,
                             JSONObject requestJson, JSONObject responseJson) {
        if (LogUtils.isLogEnable()) {
            // The log output itself is stripped; only the message parts are still evaluated.
            StringDecoder.decode("");
            StringDecoder.decode("");
            Request request = call.request();
            StringDecoder.decode("");
            request.method();
            String url = StringDecoder.decode("") + request.url();
            StringDecoder.decode("");
            if (requestJson != null) {
                requestJson.toString();
            }
            StringBuilderHelper.newBuilder("").append(StringDecoder.decode(""))
                    .append(responseJson).toString();
            StringDecoder.decode("");
        }
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void request(Context context, final String url, final JSONObject dataObject,
                               final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp goes in before signing, so the signature covers it; the signature is
            // added afterwards and is not part of the signed content.
            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            String pubkey = EncodeUtils.sign(pheadJson);
            pheadJson.put(StringDecoder.decode(""), pubkey);
        } catch (JSONException e) {
            // the header is sent without the extra fields
        }
        // Serialised once, then reused both as the header value and by every result task for
        // logging.
        final String hearerStr = pheadJson.toString();

        final Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii lets the JSON header keep non-ASCII characters, which
        // Headers.Builder.add would reject with an exception.
        builder.addUnsafeNonAscii(StringDecoder.decode(""), hearerStr);

        Request.Builder requestBuilder = new Request.Builder().url(url).headers(builder.build());
        // Without data, the request stays a GET with no body. With data, it becomes a POST whose
        // body is the data wrapped under one key, serialised, then passed through
        // EncodeUtils.encode.
        if (dataObject != null) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                // If wrapping fails, the empty object is still encoded and sent.
                e.printStackTrace();
            }
            String encodeData = EncodeUtils.encode(requestObject.toString());
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), encodeData);
            requestBuilder.post(body);
        }

        Request requestOkHttp = requestBuilder.build();
        // enqueue returns at once; the callbacks run later on OkHttp's threads, and each result is
        // passed on as a task through ThreadUtils.runInUIThread.
        newOkHttpClient().newCall(requestOkHttp).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A null errorListener drops the failure without notice; the task is only created
                // after this check, so IoErrorTask can call the listener directly.
                if (null != errorListener) {
                    ThreadUtils.runInUIThread(new IoErrorTask(call, hearerStr, dataObject, e, errorListener));
                }

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    // The HTTP status is not examined: any response with a body is decoded, and
                    // the code field inside the decoded JSON decides between success and server
                    // error.
                    ResponseBody responseBody = response.body();
                    if (null != responseBody) {
                        // string() reads the whole body and closes it, so the body can be consumed
                        // only once, here.
                        String responseData = responseBody.string();

                        responseData = EncodeUtils.decode(responseData);
                        JSONObject responseJson = new JSONObject(responseData);
                        // optInt returns 0 when the field is missing or cannot be read as a
                        // number. A decoded object without it therefore counts as success; for
                        // example, a body that decodes to {} reaches SuccessResponseTask.
                        int code = responseJson.optInt(StringDecoder.decode(""));
                        if (code == 0) {
                            if (null != listener) {
                                ThreadUtils.runInUIThread(new SuccessResponseTask(call, hearerStr, dataObject, responseJson, listener));
                            }
                        } else {
                            // A non-zero code becomes a server error holding that code and the
                            // server's message, while the full response JSON still goes along for
                            // logging.
                            String msg = responseJson.optString(StringDecoder.decode(""));
                            QuavafenServerError serverError = new QuavafenServerError();
                            serverError.setErrorCode(code);
                            serverError.setMessage(msg);
                            if (null != errorListener) {
                                ThreadUtils.runInUIThread(new ServerErrorTask(call, hearerStr, dataObject, responseJson, errorListener, serverError));
                            }
                        }
                    } else {
                        // An empty response is reported as a ParseError around a new
                        // NullPointerException, whose stack trace is copied onto the error so that
                        // it points to this callback.
                        NullPointerException exception = new NullPointerException(StringDecoder.decode(""));
                        VolleyError volleyError = new ParseError(exception);
                        volleyError.setStackTrace(exception.getStackTrace());
                        if (null != errorListener) {
                            ThreadUtils.runInUIThread(new NullPointerErrorTask(call, hearerStr, dataObject, exception, errorListener, volleyError));
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    // Any failure while reading, decoding or parsing ends here and is reported as
                    // a ParseError, for example an IOException from string() or a JSONException
                    // from malformed decoded text.
                    VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    if (null != errorListener) {
                        ThreadUtils.runInUIThread(new ExceptionErrorTask(call, hearerStr, dataObject, e, errorListener, volleyError));
                    }
                }

                if (Build.BRAND.equals("")
                        && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });

        for (int i = 0; i < 10; i++) {
        }
    }
}
