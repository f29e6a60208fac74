/*
 * Sends JSON POST or GET requests through one lazily built OkHttpClient and hands the parsed reply
 * to a callback on the main thread. request builds the call and enqueues it with
 * JsonResponseCallback, which gets the callback and the model class. A bad URL is caught while
 * building and reported through notifyFailure, which posts a ConsumerRunnable via
 * MainThreadPoster.
 */
package com.test.rommatch.util;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.bean.BaseModel;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;

/**
 * 权限模块的网络请求（OkHttp）：应答经 Gson 解析成 model，在主线程交给回调；失败时回调收到空结果
 */
public class RequestUtil {
    /**
     * Tag attached to every request, so the client can find them by tag.
     */
    public static final String REQUEST_TAG = StringDecoder.decode("");

    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client. Connect and read timeouts
     * are both 15 seconds.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(PassThroughInterceptor.INSTANCE)
                    .build();
        }
        return client;
    }

    /**
     * @param url        请求地址
     * @param modelClass 应答的类型
     * @param body       请求体，为 null 时发 GET
     * @param callback   在主线程收到结果
     */
    public static void request(String url, Class<? extends BaseModel> modelClass, JSONObject body, ResultConsumer<OptionalValue> callback) {
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(REQUEST_TAG);
            // A non-null body turns the request into a POST of its JSON text; null leaves the
            // default GET.
            if (body != null) {
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
            }
            client().newCall(builder.build()).enqueue(new JsonResponseCallback(callback, modelClass));
        } catch (IllegalArgumentException e) {
            notifyFailure(callback);
        }
    }

    static void notifyFailure(ResultConsumer callback) {
        // With a null callback there is nobody to tell, so nothing is posted.
        if (callback != null) {
            MainThreadPoster.post(new ConsumerRunnable(callback));
        }
    }
}
