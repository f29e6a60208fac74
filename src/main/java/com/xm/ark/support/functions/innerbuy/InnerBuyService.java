/*
 * Exposes in-app purchasing as a module service. init creates an InnerBuyPresenter from the
 * application, and every other method forwards its arguments unchanged to that presenter, so
 * parsing, validation and callbacks all happen there. init must run before any other call, because
 * the presenter field is null until then.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * 应用内购买功能服务类
 */
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {

    /**
     * Created in init. Calling init again replaces it, which also drops the stored user id.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public String getUserId() {
        return innerBuyPresenter.getUserId();
    }


    @Override
    public void init(Application app) {
        // The base class init runs before the presenter is built.
        super.init(app);
        innerBuyPresenter = new InnerBuyPresenter(app);
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig config, CallBackListener<FunctionInnerBuy.OrderResult> successCallback
            , CallBackErrorListener errorCallback) {
        // With this short overload, the presenter picks the top activity and order type 1.
        innerBuyPresenter.orderWithCommodity(config, successCallback, errorCallback);
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String spType, CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        // spType is passed through as is; a null or empty value leads the model to send no body.
        innerBuyPresenter.queryCommodityList(spType,successCallback, errorCallback);
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        innerBuyPresenter.queryOrderHistoryList(successCallback, errorCallback);
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> successCallback
            , CallBackErrorListener errorCallback) {
        innerBuyPresenter.queryOrderStatus(orderId, successCallback, errorCallback);
    }

    @Override
    public void setUserId(String userId) {
        // The presenter posts a UserIdChangeEvent only when the id actually changes.
        innerBuyPresenter.setUserId(userId);
    }

    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig config, CallBackListener<FunctionInnerBuy.OrderResult> successCallback
            , CallBackErrorListener errorCallback) {
        innerBuyPresenter.subscribeCommodityByAlipay(config,successCallback, errorCallback);
    }

    @Override
    public void orderWithCommodity(Activity activity, int orderType, FunctionInnerBuy.OrderConfig config
            , CallBackListener<FunctionInnerBuy.OrderResult> successCallback, CallBackErrorListener errorCallback) {
        innerBuyPresenter.orderWithCommodity(activity,orderType,config,successCallback,errorCallback);
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> successCallback
            , CallBackErrorListener errorCallback) {
        innerBuyPresenter.queryCommodityList(successCallback, errorCallback);
    }
}
