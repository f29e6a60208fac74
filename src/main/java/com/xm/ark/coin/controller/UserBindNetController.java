/*
 * Sends POST requests to the commerce host for binding operations: bindWx with four profile
 * fields, unbinding, fetching user info, and binding with an arbitrary key/value set. Each public
 * method builds an optional JSON body and resolves its URL through getNewUrl. It then passes the
 * caller's success and error listeners to the builder from BaseNetController, so results arrive
 * asynchronously through those listeners, never as return values.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBindNetController extends BaseNetController {

    /**
     * Per-endpoint names appended after getFunName() when getNewUrl builds a URL; each is decoded
     * once, when the class loads.
     */
    private static final String bindWxFunName = StringDecoder.decode("");
    private static final String userInfoFunName = StringDecoder.decode("");
    private static final String unbindFunName = StringDecoder.decode("");
    private static final String bindParamsFunName = StringDecoder.decode("");

    /**
     * Protected, so instances come only from subclasses or same-package code.
     */
    protected UserBindNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String func) {
        // Every request here goes through this method: the URL is the commerce host, then this
        // controller's function name, then the per-call func, joined by NetSeverUtils.getUrl.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), func);
    }

    public void bindWx(String nickname, String unionId, String headImg, String openId,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged, and the request is still sent with whichever fields were
        // added before the failure.
        try {
            jsonObject.put(StringDecoder.decode(""), nickname);
            jsonObject.put(StringDecoder.decode(""), unionId);
            jsonObject.put(StringDecoder.decode(""), headImg);
            jsonObject.put(StringDecoder.decode(""), openId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder()
                .Url(getNewUrl(bindWxFunName))
                .Json(jsonObject)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();

    }

    public void requestUnbind(Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getNewUrl(unbindFunName))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void requestUserInfo(Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {

        requestBuilder()
                .Url(getNewUrl(userInfoFunName))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void bindWithParams(Map<String, String> parameters, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // Each map entry becomes its own two-field object in a JSON array, in the map's iteration
        // order. An empty map sends an empty array, for example {a=1, b=2} yields two objects.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            JSONObject item = new JSONObject();
            try {
                item.put(StringDecoder.decode(""), entry.getKey());
                item.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                // The item is still appended even if a put failed, so the array can hold a partly
                // filled object.
                e.printStackTrace();
            }
            jsonArray.put(item);
        }

        requestBuilder()
                .Url(getNewUrl(bindParamsFunName))
                .JsonArray(jsonArray)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
