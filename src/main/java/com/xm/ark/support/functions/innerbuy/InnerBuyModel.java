/*
 * Builds and sends the in-app purchase network requests. Each public method resolves its endpoint
 * with getUrl from one of the path constants, builds a JSON body from its arguments and sends a
 * POST through the SecurityNetRequest builder with the caller's listeners. Apart from the context
 * held by the base controller, no state is kept between calls. Results arrive only through the
 * supplied listeners, so callers such as the presenter do all response parsing.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Endpoint path constants; each is passed to getUrl by exactly one request method below.
     */
    private final static String commodityListPath = StringDecoder.decode("");

    private final static String commodityOrderPath = StringDecoder.decode("");

    private final static String orderStatusPath = StringDecoder.decode("");

    private final static String orderHistoryPath = StringDecoder.decode("");

    private final static String commoditySubscribePath = StringDecoder.decode("");

    /**
     * Protected, so it is created from within this package, as the presenter does with the
     * application.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getHost() {
        // Requests from this controller use the commerce host returned by NetSeverUtils.
        return NetSeverUtils.getHostCommerceNew();
    }

    /**
     * Places an order. orderType is sent exactly as given, so the presenter checks and maps order
     * types before calling this.
     */
    public void orderWithCommodity(String userId, String commodityId
            , int commodityNum, int orderType, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        String url = getUrl(commodityOrderPath);
        JSONObject json = new JSONObject();
        // A JSONException from any put is swallowed, and the request still goes out with whatever
        // fields were added before the failure.
        try {
            // The user id field is left out entirely when it is null or empty, rather than sent
            // blank, so such an order carries only commodity, count and type.
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringDecoder.decode(""), userId);
            }
            json.put(StringDecoder.decode(""), commodityId);
            json.put(StringDecoder.decode(""), commodityNum);
            json.put(StringDecoder.decode(""), orderType);
        } catch (JSONException e) {
        }
        // The POST is sent the same way in every method here; success and failure reach only the
        // listeners passed in.
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void queryCommodityList(String commodityType, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        String url = getUrl(commodityListPath);
        JSONObject json = null;
        // With a null or empty commodityType the body stays null and that null is handed to Json,
        // whereas orderWithCommodity, queryOrderHistoryList and subscribeWithCommodity always
        // build an object.
        if (!TextUtils.isEmpty(commodityType)) {
            json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), commodityType);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void queryOrderHistoryList(String userId, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        String url = getUrl(orderHistoryPath);
        JSONObject json = new JSONObject();
        try {
            // If no user id is set, an empty JSON object is sent rather than null.
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringDecoder.decode(""), userId);
            }
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        String url = getUrl(orderStatusPath);
        JSONObject json = null;
        // As in queryCommodityList, a null or empty orderId leaves the body null.
        if (!TextUtils.isEmpty(orderId)) {
            json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), orderId);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Handles the user id the same way as orderWithCommodity, but takes no quantity and always
     * adds a fixed value of 1 under its own key; the presenter calls it with orderType 2.
     */
    public void subscribeWithCommodity(String userId, String commodityId
            , int orderType, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        String url = getUrl(commoditySubscribePath);
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userId)) {
                json.put(StringDecoder.decode(""), userId);
            }
            json.put(StringDecoder.decode(""), commodityId);
            json.put(StringDecoder.decode(""), orderType);
            json.put(StringDecoder.decode(""), 1);
        } catch (JSONException e) {
        }
        SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(json)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
