/*
 * Sends two POST requests to the commerce host: one fetches a login sign with no body, and the
 * other binds an account by sending the id and auth code as JSON. Each URL is joined from the
 * host, a decoded service segment and a path that the static block decodes once. Responses and
 * errors go straight to the caller's Volley listeners, and the class keeps no response state.
 * Requests are assembled through requestBuilder inherited from BaseNetController.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {

    /**
     * Both paths are decoded once when the class loads and then reused for every request.
     */
    private static final String aiLoginSignPath;
    private static final String bindAliPath;

    static {
        StringDecoder.decode("");
        aiLoginSignPath = StringDecoder.decode("");
        bindAliPath = StringDecoder.decode("");
    }

    public AliLoginNetController(Context context) {
        super(context);
    }

    public void getAiLoginSign(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // NetSeverUtils.getUrl joins the commerce host, a decoded service segment and the sign
        // path into the request URL.
        String path = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), aiLoginSignPath);
        // A null JSON body is passed, unlike bindAli, which posts a filled object.
        requestBuilder().Url(path).Json(null).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 绑定支付宝账号
     * @param aliId 支付宝id
     * @param auth_code 支付宝code
     */
    public void bindAli(String aliId, String auth_code, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        JSONObject json = new JSONObject();
        // If a put fails, the error is only printed and the request is still sent with the fields
        // added so far.
        try {
            json.put(StringDecoder.decode(""), aliId);
            json.put(StringDecoder.decode(""), auth_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), bindAliPath);
        // The result is delivered only through the two listeners; this method returns nothing and
        // does not wait for the reply.
        requestBuilder().Url(path).Json(json).Success(successListener).Fail(errorListener).Method(Request.Method.POST).build().request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String getFunName() {
        // Overrides the BaseNetController hook with a decoded name.
        String name = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return name;
    }
}
