package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

/**
 * 账号相关的服务端请求：撤销注销
 */
public class AdConfigProvider extends BaseNetController {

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

    /**
     * 撤销账号注销
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestLogout(Response.Listener listener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getUrl(StringDecoder.decode("")))
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
