package com.xm.ark.deviceActivate.controller;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.StringBuilderHelper;

public final class ReportResponseListener implements Response.Listener {

    public final int code;
    public final String message;

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        StringBuilderHelper.concat("VV5EV1FYU0ZQUnJxcnx1YH96Zg==", "TlxTUduKrA==", "wo+7QlVaQ1Dbhbc=",
                "wo+73bSs0aGc0Yy/04yO062r0IWN24e306Ke07ypyLmo");
        for (int i = 0; i < 10; i++) {

        }
    }

    public ReportResponseListener(int i, String s) {
        code = i;
        message = s;
    }
}
