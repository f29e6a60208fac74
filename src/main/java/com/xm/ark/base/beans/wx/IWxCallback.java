package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录的回调
 */
public interface IWxCallback {

    /** 微信授权结果 */
    void onWxLoginAuthorizeResult(WxLoginResult result);

    /** 微信SDK的原始返回 */
    default void onResp(BaseResp resp) {
    }

    /** 绑定/登录后服务端返回的用户信息 */
    void loginCallback(WxUserLoginResult result);
}
