/*
 * Starts a withdrawal for the current user and reports its progress on the default EventBus. A
 * WithdrawEvent is posted before the request, another carrying the parsed WithdrawBean when a
 * response arrives, and a third after a network error, so subscribers can follow each stage. The
 * request goes through the one WithdrawNetController owned by a lazily created singleton bound to
 * the application context.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    private Context appContext;

    private WithdrawNetController netController;

    /**
     * Volatile so that double-checked locking in getIns publishes a fully constructed instance to
     * other threads.
     */
    private volatile static WithdrawController instance;

    private WithdrawController(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the Activity or Service that called it.
        this.appContext = context.getApplicationContext();
        this.netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        return instance;
    }

    public void withdraw() {
        String userIdentify = AdCoreManager.getUserIdentify();

        // 刚点击提现时发送event
        EventBus.getDefault().post(new WithdrawEvent(1));

        netController.withDraw(userIdentify, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response onto WithdrawBean; the toast below is shown
                // only when the bean carries a non-empty message.
                WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                // 提现成功
                // 发送提现成功
                EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));

                if (!TextUtils.isEmpty(withdrawBean.getMsg())) {
                    ToastUtils.makeText(appContext, withdrawBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 提现失败
                NetErrorHandler.handleNetError(appContext, error);
                // 发送失败event
                EventBus.getDefault().post(new WithdrawEvent(3));


            }
        });
    }

}
