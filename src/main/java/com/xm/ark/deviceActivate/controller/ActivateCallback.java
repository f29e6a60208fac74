package com.xm.ark.deviceActivate.controller;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.TaskExecutor;

public final class ActivateCallback implements TaskExecutor.Callback {

    public final DeviceActivateNetController controller;
    public final JSONObject object;
    public final String url;
    public final Response.Listener listener;
    public final Response.ErrorListener errorListener;
    public final long installTime;

    public ActivateCallback(DeviceActivateNetController controller, JSONObject object, String url, Response.Listener listener, Response.ErrorListener errorListener, long installTime) {
        this.controller = controller;
        this.object = object;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.installTime = installTime;
    }

    @Override
    public final void onResult(String result) {
        controller.sendRequest(object, url, listener, errorListener, installTime, result);
    }
}
