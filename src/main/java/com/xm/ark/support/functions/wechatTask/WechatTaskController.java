/*
 * Sends a task key to the server and, when the JSON reply names a launch target, hands that target
 * to LaunchHelper to open. getIns keeps one lazily created instance built on the application
 * context. getAndExecWxTask builds the URL from the second host, the function name and a path,
 * then sends the key as a JSON body by POST. Failed requests are ignored.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.android.volley.Request;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 微信任务：向服务端取任务，取到后按它的跳转协议打开
 */
public class WechatTaskController extends BaseNetController {

    private static volatile WechatTaskController instance;

    private WechatTaskController(Context context) {
        super(context);
    }

    public static WechatTaskController getIns(Context context) {
        // Double-checked locking on the volatile field creates the instance once, and it stores
        // the application context rather than the caller's activity.
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    instance = new WechatTaskController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void getAndExecWxTask(String taskKey) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost2(), getFunName(), StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), taskKey);
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(response -> {
                        String launch = response.optString(StringDecoder.decode(""));
                        // optString gives an empty string when the key is missing, so a reply
                        // without a launch target does nothing.
                        if (!launch.isEmpty()) {
                            LaunchHelper.handleLaunch(mContext, launch);
                        }
                    })
                    .Fail(error -> { })
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            // JSONObject.put throws JSONException; that exception, like any error while building
            // the request, is printed and the method returns quietly.
            e.printStackTrace();
        }
    }
}
