/*
 * Parses a JSON reply into a PreLoadBean with fastjson and reports success or failure to an
 * ICommonRequestListener.
 */
package com.xm.ark.adcore.ad.controller;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.base.net.ICommonRequestListener;

import org.json.JSONObject;

/**
 * 预加载配置的回复转成 {@link PreLoadBean}
 */
final class PreLoadResponseListener implements Response.Listener<JSONObject> {

    private final ICommonRequestListener<PreLoadBean> listener;

    PreLoadResponseListener(ICommonRequestListener<PreLoadBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        PreLoadBean bean = null;
        // toString is inside the try, so a null reply also ends in onFail. The message passed may
        // be null.
        try {
            bean = JSON.parseObject(response.toString(), PreLoadBean.class);
        } catch (Exception e) {
            listener.onFail(e.getMessage());
            // Returning here means a failure never also calls onSuccess.
            return;
        }
        listener.onSuccess(bean);
    }
}
