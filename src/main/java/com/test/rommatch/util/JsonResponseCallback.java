/*
 * OkHttp callback that turns an HTTP response body into a model for a ResultConsumer. Network
 * failures and empty bodies go to RequestUtil.notifyFailure, while a non-empty body is posted as a
 * ReflectiveTask to the main thread through MainThreadPoster.
 */
package com.test.rommatch.util;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ResultConsumer;

class JsonResponseCallback implements Callback {

    final ResultConsumer callback;

    final Class modelClass;

    JsonResponseCallback(ResultConsumer callback, Class modelClass) {
        this.callback = callback;
        this.modelClass = modelClass;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        RequestUtil.notifyFailure(callback);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // With no callback or model class there is no one to notify, so it returns without
        // reporting success or failure.
        if (this.callback == null || this.modelClass == null) {
            return;
        }

        ResponseBody body = response.body();
        // string() reads the whole body; a missing body is treated like an empty one and ends in
        // the failure path below.
        String json = body == null ? "" : body.string();

        if (TextUtils.isEmpty(json)) {
            RequestUtil.notifyFailure(this.callback);
            return;
        }

        // Only exceptions thrown while posting are caught here; parsing happens later on the main
        // thread, outside this try.
        try {
            MainThreadPoster.post(new ReflectiveTask(callback, json, modelClass));
        } catch (Exception exception) {
            RequestUtil.notifyFailure(this.callback);
        }
    }
}
