/*
 * Network controller for position-level ad configuration: it provides the URL builder that
 * AdConfigManager uses for all its config requests, and it sends the preload-config request
 * itself. URLs are built by joining the third host, this controller's function name and a path
 * chosen by the scene's group-package support. Requests are empty JSON POSTs with a 30-second
 * timeout and up to three retries, and they report asynchronously through the caller's listeners.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

public class PositionConfigNetController extends BaseNetController {
    /**
     * Set to 0 in the static initializer rather than at the declaration.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        StringDecoder.decode("");
    }

    public PositionConfigNetController(Context context) {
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
        // Joins host, function name and the given path; AdConfigManager calls this directly for
        // its fetch URLs.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), oldUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }


    public void requestPositionConfig(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String targetUrl;
        // Which path is used depends on whether the scene supports group packages.
        if (AdCoreManager.getSceneParams().isSupportGroupPackages()) {
            targetUrl = getNewUrl(StringDecoder.decode(""));
        } else {
            targetUrl = getNewUrl(StringDecoder.decode(""));
        }

        JSONObject jsonObject = new JSONObject();
        // Built with the application from AdCoreManager rather than the base controller's context;
        // DefaultRetryPolicy(30000, 3, 1f) keeps every attempt at 30 seconds.
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest.requestBuilder(AdCoreManager.getApp())
                .Url(targetUrl)
                .Json(jsonObject)
                .Success(success)
                .Fail(error)
                .Method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1.f))
                .build();

        request.request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
