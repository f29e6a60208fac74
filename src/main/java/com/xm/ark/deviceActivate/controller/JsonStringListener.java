package com.xm.ark.deviceActivate.controller;

import android.os.Build;

import com.android.volley.Response;

import org.json.JSONObject;

public final class JsonStringListener implements Response.Listener<JSONObject> {

    public final Response.Listener delegate;

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject jsonObject = (JSONObject) response;
        delegate.onResponse(jsonObject.toString());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public JsonStringListener(Response.Listener delegate) {
        this.delegate = delegate;
    }
}
