/*
 * Sends a statistics report through QzxSignInNetController and reports its progress as WheelEvent
 * codes on the default EventBus. Code 1 is posted before the request. Code 3 follows a server
 * response, and code 2 follows a network error. The single instance wraps the application context.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.common.events.WheelEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/***
 * 签到弹窗的控制器
 *  发起统计请求，并通过事件通知请求状态
 */
public class QzxSignInDialogController {

    private static volatile QzxSignInDialogController instance;
    private QzxSignInNetController netController;

    static {
        StringDecoder.decode("");
    }

    private QzxSignInDialogController(Context context) {
        context.getApplicationContext();
        netController = new QzxSignInNetController(context.getApplicationContext());
    }
    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used.
     */
    public static QzxSignInDialogController getIns(Context mContext) {
        if (instance == null) {
            synchronized (QzxSignInDialogController.class) {
                if (instance == null) {
                    instance = new QzxSignInDialogController(mContext);
                }
            }
        }

        return instance;
    }



    /**
     * 统计接口调用
     * @param type  类型
     */
    public void requestQzxStatistics(String type, JSONObject jsonObject){
        // Posted synchronously, before the request is queued. If sendStatistics fails to build the
        // request, this is the only event subscribers receive, with no 2 or 3 after it.
        EventBus.getDefault().post(new WheelEvent(1));

        netController.sendStatistics(type,jsonObject
                , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unlike the other two events, this one uses the two-argument constructor
                        // and passes null.
                        EventBus.getDefault().post(new WheelEvent(3,null));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new WheelEvent(2));
                    }
                });
    }
}
