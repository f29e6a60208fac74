/*
 * Implements the in-app purchase functions on top of InnerBuyModel. Each request method calls the
 * model, parses the JSON reply, and reports either through CallBackListener on success or through
 * CallBackErrorListener with a CommonResp on failure. The only shared state is the user id from
 * setUserId, which the history, order and subscribe requests read at call time. Ordering and
 * subscribing take an encrypted string from the reply, decrypt it with AESUtils and pass it to the
 * WeChat or Alipay service found through ModuleService. Paid orders report success only after the
 * payment SDK calls back.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserIdChangeEvent;

public class InnerBuyPresenter implements FunctionInnerBuy {

    /**
     * Used for the package install check and as the context for WeChat payment; the model is built
     * from the same application.
     */
    private Application application;
    private InnerBuyModel innerBuyModel;
    /**
     * Held in memory only; it is null until setUserId is called.
     */
    private String userId;

    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.innerBuyModel = new InnerBuyModel(application);
    }

    /**
     * 获取用户id
     */
    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * 订单下单
     *
     * @param config
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void orderWithCommodity(OrderConfig config, CallBackListener<OrderResult> successCallback
            , CallBackErrorListener errorCallback) {
        // Uses the current top activity and order type 1, which the full overload routes to WeChat
        // pay.
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, config, successCallback, errorCallback);
    }

    /**
     * 查询商品列表
     *
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void queryCommodityList(String spType, CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        final String params = StringDecoder.decode("");
        // The commodity array is read under a fixed decoded key; a reply without an array there is
        // reported as error code -1 instead of success.
        innerBuyModel.queryCommodityList(spType, response -> {
            JSONArray jsonArray = response.optJSONArray(params);
            if (jsonArray != null) {
                successCallback.onSuccess(jsonArray);
            } else {
                final int respCode = -1;
                final String respMsg = StringDecoder.decode("");
                errorCallback.onError(new CommonResp(respCode, respMsg));
            }

        }, new VolleyErrorForwarder(errorCallback));
    }

    /**
     * 查询订单历史
     *
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        final String params = StringDecoder.decode("");
        // Reads the current userId at call time; the reply is unpacked the same way as the
        // commodity list.
        innerBuyModel.queryOrderHistoryList(userId, response -> {
            JSONArray jsonArray = response.optJSONArray(params);
            if (jsonArray != null) {
                successCallback.onSuccess(jsonArray);
            } else {
                final int respCode = -1;
                final String respMsg = StringDecoder.decode("");
                errorCallback.onError(new CommonResp(respCode, respMsg));
            }

        }, new VolleyErrorAdapter(errorCallback));

    }

    /**
     * 查询指定订单状态
     *
     * @param orderId
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> successCallback
            , CallBackErrorListener errorCallback) {
        innerBuyModel.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response object is mapped onto OrderStatus with fastjson, so the
                // reply's field names must match OrderStatus properties to be filled.
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    /**
     * 设置用户id
     *
     * @param userId
     */
    @Override
    public void setUserId(String userId) {
        // TextUtils.equals treats two nulls as equal, so the event is posted only on a real
        // change: null to "a" posts, and setting "a" again does not.
        boolean changed = !TextUtils.equals(this.userId, userId);
        this.userId = userId;
        if (changed) {
            EventBus.getDefault().post(new UserIdChangeEvent());
        }
    }

    /**
     * 通过支付宝订阅商品
     *
     * @param config
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void subscribeCommodityByAlipay(OrderConfig config, CallBackListener<OrderResult> successCallback
            , CallBackErrorListener errorCallback) {
        // Fails fast with code -1, before any request is sent, when the package checked here is
        // not installed on the device.
        if (!AppUtils.isAppInstall(application, StringDecoder.decode(""))) {
            errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        // Passes order type 2, the same value the full orderWithCommodity overload routes to
        // Alipay.
        innerBuyModel.subscribeWithCommodity(userId, config.getCommodityID(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                    return;
                }
                final String paramsMsg = StringDecoder.decode("");
                final String paramsOrderId = StringDecoder.decode("");
                String msg = response.optString(paramsMsg);
                String orderId = response.optString(paramsOrderId);
                // Any exception from decryption or the subscribe call is turned into error -1
                // after its stack trace is printed.
                try {
                    String decrypt = AESUtils.decrypt(msg);
                    // Success is reported as soon as subscribe returns and carries only the order
                    // id; unlike orderWithCommodity, no payment result callback is awaited.
                    ModuleService.getService(IAliSdkService.class).subscribe(AdCoreManager.getApp(), decrypt);
                    OrderResult orderResult = new OrderResult();
                    orderResult.setOrderId(orderId);
                    successCallback.onSuccess(orderResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    final int respCode = -1;
                    final String respMsg = StringDecoder.decode("");
                    errorCallback.onError(new CommonResp(respCode, respMsg));
                }
            }
        }, new VolleyErrorCallback(errorCallback));
    }

    /**
     * 购买商品
     *
     * @param activity
     * @param orderType
     * @param config
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void orderWithCommodity(Activity activity, int orderType, OrderConfig config, CallBackListener<OrderResult> successCallback
            , CallBackErrorListener errorCallback) {
        // Only types 0, 1 and 2 are accepted; anything else is rejected with code -1 before a
        // request is made.
        if (orderType != 0 && orderType != 1 && orderType != 2) {
            errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
            return;
        }
        // Type 0 is treated as 1. For example, orderType 0 sends 1 to the server and takes the
        // WeChat branch.
        if (orderType == 0) {
            orderType = 1;
        }
        // A final copy is needed because orderType was reassigned above, and the anonymous
        // listener can capture only effectively final locals.
        final int preference = orderType;
        innerBuyModel.orderWithCommodity(userId, config.getCommodityID(), config.getCommodityNum(), orderType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                    return;
                }
                final String paramsOrderId = StringDecoder.decode("");
                final String paramsMsg = StringDecoder.decode("");
                String orderId = response.optString(paramsOrderId);
                String msg = response.optString(paramsMsg);
                try {
                    String decrypt = AESUtils.decrypt(msg);
                    if (preference == 1) {
                        // WeChat pay gets the application as its context, whereas the Alipay
                        // branch below uses the activity passed in.
                        ModuleService.getService(IWeChatService.class).pay(application, decrypt, new IWXPayCallBack() {
                            @Override
                            public void payFail(int errorCode, String msg) {
                                // Payment SDK failures keep the SDK's own error code and message.
                                errorCallback.onError(new CommonResp(errorCode, msg));
                            }

                            @Override
                            public void paySuccess() {
                                OrderResult orderResult = new OrderResult();
                                orderResult.setOrderId(orderId);
                                successCallback.onSuccess(orderResult);
                            }
                        });
                    } else if (preference == 2) {
                        ModuleService.getService(IAliSdkService.class).pay(activity, decrypt, new IAliPayCallBack() {
                            @Override
                            public void payFail(int errorCode, String msg) {
                                errorCallback.onError(new CommonResp(errorCode, msg));
                            }

                            @Override
                            public void paySuccess() {
                                OrderResult orderResult = new OrderResult();
                                orderResult.setOrderId(orderId);
                                successCallback.onSuccess(orderResult);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Covers only exceptions thrown while decrypting or starting payment; payment
                    // outcomes arrive later through the pay callbacks.
                    errorCallback.onError(new CommonResp(-1, StringDecoder.decode("")));
                }
            }
        }, error -> errorCallback.onError(CommonResp.dealByVolleyError(error)));
    }

    /**
     * 查询商品列表
     *
     * @param successCallback
     * @param errorCallback
     */
    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        // Passing null makes the model send a null body instead of a commodity type.
        queryCommodityList(null, successCallback, errorCallback);
    }
}
