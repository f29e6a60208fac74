/*
 * Contract for the WeChat module: payment from a JSON product, login authorization, and delivery
 * of responses and results.
 */
package com.xm.ark.base.services;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 微信模块服务：登录授权、支付
 */
public interface IWeChatService extends IModuleService {

    void pay(Context context, String jsonProduct, IWXPayCallBack callBack);

    /**
     * The same from value is passed to notifyOnResp and notifyResult.
     */
    void callWxLoginAuthorize(Context context, int from, IWxCallback callback);

    void setWebWxLoginCallback(IWxCallback wxCallback);

    void notifyOnResp(int from, BaseResp baseResp);

    void notifyResult(int from, WxLoginResult result);
}
