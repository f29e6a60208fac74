/*
 * Sends a POST to the commerce endpoint through the request builder inherited from
 * BaseNetController. The host comes from getHostCommerceNew, and getFunName supplies the function
 * name the base class asks for.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    protected CommerceNetController(Context context) {
        super(context);
        StringDecoder.decode("");
    }

    @Override
    protected String getFunName() {
        String urlName = StringDecoder.decode("");
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
        return urlName;
    }

    protected void requestCommerce(Response.Listener<JSONObject> success,
                                   Response.ErrorListener fail) {
        String host = getHostCommerceNew(StringDecoder.decode(""));
        // The caller's success and fail listeners go to the builder unchanged. Nothing here parses
        // or retries, so callers get Volley's raw JSONObject or VolleyError.
        requestBuilder()
                .Url(host)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
