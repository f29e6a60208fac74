/*
 * A lazily created singleton network controller. getUrl builds request addresses from the
 * getHostSdkYingzhong host, getFunName and a path through NetSeverUtils. requestLogout uses that
 * address to send a POST through SecurityNetRequest.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONObject;

/**
 * 账号相关的配置请求：注销账号
 */
public class AdConfigProvider extends BaseNetController {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance. The
     * Context of the first call is the one kept; later contexts are ignored.
     */
    private static volatile AdConfigProvider instance;

    private AdConfigProvider(Context context) {
        super(context);
    }

    public static AdConfigProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigProvider.class) {
                if (instance == null) {
                    instance = new AdConfigProvider(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), path);
    }

    /**
     * 确认注销账号
     */
    public void requestLogout(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // POSTs an empty JSON object, and success and error go straight to the caller's listeners.
        SecurityNetRequest.requestBuilder(mContext)
                .Url(getUrl(StringDecoder.decode("")))
                .Json(new JSONObject())
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
