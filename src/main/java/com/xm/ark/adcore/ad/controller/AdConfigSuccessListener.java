/*
 * Adapts a protobuf config reply to a PositionConfigBean listener. The reply is printed as JSON
 * text, then parsed by fastjson into the bean, so the two match by field name.
 */
package com.xm.ark.adcore.ad.controller;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;

/**
 * 广告位配置的 protobuf 回复转成 {@link PositionConfigBean}（字段同名，经 json 转换）
 */
final class AdConfigSuccessListener implements Response.Listener<AdConfigProto.AdConfigResp> {

    private final Response.Listener<PositionConfigBean> listener;

    AdConfigSuccessListener(Response.Listener<PositionConfigBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(AdConfigProto.AdConfigResp response) {
        PositionConfigBean bean = null;
        // A null reply reaches the listener as a null bean; the listener must accept null.
        if (response != null) {
            bean = JSON.parseObject(JsonFormat.printToString(response), PositionConfigBean.class);
        }
        listener.onResponse(bean);
    }
}
