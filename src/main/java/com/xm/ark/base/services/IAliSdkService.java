/*
 * Contract for the payment module: login authorization, payment from an order string, and
 * subscription with an authorization code.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.IModuleService;

/**
 * 支付宝模块服务：登录授权、支付、签约
 */
public interface IAliSdkService extends IModuleService {

    /**
     * Authorization needs an Activity and is told whether the user is new.
     */
    void callAliLoginAuthorize(Activity activity, boolean isNewUser, IAliCallback callback);

    void pay(Activity activity, String orderStr, IAliPayCallBack callBack);

    void subscribe(Context context, String authorCode);
}
