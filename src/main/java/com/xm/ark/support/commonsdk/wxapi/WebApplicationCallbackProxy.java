/*
 * Forwards WeChat login results and SDK responses to one replaceable callback, and drops them
 * while none is set.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.os.Build;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {
    /**
     * Null until setIWxCallback is called. Passing null to the setter clears it again.
     */
    private IWxCallback wxCallback;

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult result) {
        if (wxCallback != null) {
            wxCallback.onWxLoginAuthorizeResult(result);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (wxCallback != null) {
            wxCallback.onResp(resp);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Ignores res. Login results reach the wrapped callback only through onWxLoginAuthorizeResult.
     */
    @Override
    public void loginCallback(WxUserLoginResult res) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Replaces any earlier callback, so later results go only to the new one.
     */
    public void setIWxCallback(IWxCallback wxCallback) {
        this.wxCallback = wxCallback;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
