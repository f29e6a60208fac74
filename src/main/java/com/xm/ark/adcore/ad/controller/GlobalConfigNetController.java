/*
 * Network controller for the global ad configuration: it supplies the function name that
 * NetSeverUtils joins with the third host and a path to form a URL, and sends an empty JSON POST
 * there. Results go to the caller's Volley listeners, with a 30-second timeout and up to three
 * retries.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONObject;

public class GlobalConfigNetController extends BaseNetController {

    static {
        StringDecoder.decode("");
    }

    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String oldUrl) {
        // Joins host, function name and the given path into the full request URL.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), oldUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    /**
     * 请求全局广告配置
     */
    public void requestGlobalConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Uses mContext from the base controller; requests are asynchronous, so
        // requestGlobalConfig returns before either listener runs.
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(getNewUrl(StringDecoder.decode("")))
                .Json(new JSONObject())
                .Success(success)
                .Fail(error)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.f))
                .build();
        request.request();
    }
}
