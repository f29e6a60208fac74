/*
 * Builds and sends the withdrawal-related POST requests: the two exchange page queries, the
 * withdrawal itself and the withdrawal applications. Each method puts the caller's values into a
 * JSON body under decoded keys, passes the body and the caller's success and error listeners to
 * the inherited request builder, and fires the request. Results reach the caller only through
 * those listeners. URLs come either from NetSeverUtils with the commerce host or from the
 * inherited getUrl. Exceptions raised while building the body or the request are caught and only
 * printed, and are never passed to the error listener.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {

    private static final String funName = StringDecoder.decode("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /********************现金兑换页面*********************/

    public void pointsWithdrawPage(String uid, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        // The URL is the commerce host plus two decoded path segments, not the inherited getUrl
        // that withDraw uses.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), uid);
            // The listeners are attached before build, so the response or error goes straight back
            // to the caller; this class keeps no state about the request.
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            // A JSONException from put or any failure in the builder ends here, so the caller's
            // listeners hear nothing about it.
            e.printStackTrace();
        }
    }


    /********************现金兑换页面*********************/
    public void pointsAllWithdrawPage(String uid, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        // Uses the same steps as pointsWithdrawPage: commerce host with decoded segments, a body
        // holding only uid, and POST.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), uid);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void withDraw(String uid, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        // Unlike the other methods, the URL comes from the inherited getUrl, using this
        // controller's own settings rather than NetSeverUtils directly.
        String url = getUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), uid);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .SuccessCode(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*******************提现申请***********************/
    public void withdrawApplyWithdrawId(String uid, String amount, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // The amount is sent as the string the caller passed, not as a number.
            jsonObject.put(StringDecoder.decode(""), uid);
            jsonObject.put(StringDecoder.decode(""), amount);

            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Overload that adds the int type to the same uid and amount body; type is stored as a JSON
     * number.
     */
    public void withdrawApplyWithdrawId(int type, String uid, String amount, final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), uid);
            jsonObject.put(StringDecoder.decode(""), amount);
            jsonObject.put(StringDecoder.decode(""), type);

            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(responseListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
