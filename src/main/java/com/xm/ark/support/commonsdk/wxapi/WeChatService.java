/*
 * Bridges the app to the WeChat Open SDK for payment and OAuth login. pay keeps one pending pay
 * callback and sends a PayReq. Login requests register a callback in one of two lists, chosen by
 * from, then either answer at once from bound user info or send a SendAuth request. notifyOnResp
 * sends pending pay responses to the stored pay callback and all other responses to the callback
 * the CallbackSelector returns. The selector holds the same list and proxy objects that the
 * service changes, so every registration is visible to it.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.quavafen.callshow.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Holds callbacks registered for any from other than 1. Entries are added on every login call
     * and are never removed in this class.
     */
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    /**
     * Holds callbacks registered when from equals 1. The selector below shares this list by
     * reference.
     */
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    /**
     * Created once and handed to the selector. setWebWxLoginCallback swaps the callback inside
     * this object instead of replacing it, so the selector's reference stays current.
     */
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();
    /**
     * The single pending pay callback. A second pay call before a response arrives replaces the
     * first caller's callback.
     */
    private IWXPayCallBack mIWXPayCallback;
    /**
     * Must stay declared after the three fields it receives. Java runs field initializers in
     * textual order, so moving this line up would pass it nulls.
     */
    private final CallbackSelector mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);

    /**
     * Maps 1 to 1 and every other value to 2. For example, 0 or 3 both become 2.
     */
    public static int toFrom(int from) {
        int result = 1;
        if (from != 1) {
            result = 2;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public void pay(Context context, String jsonProduct, final IWXPayCallBack callBack) {
        AppWXPayBean AppWXPayBean = JSON.parseObject(jsonProduct, AppWXPayBean.class);


        // If the package named by the decoded string is absent, the caller gets payFail(2) and no
        // callback is stored.
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            callBack.payFail(2, StringDecoder.decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        //app传过来的参数
        String appAppId = AppWXPayBean.appid;
        int i = 0;

        // The handle uses the app id from the parsed order, not the scene app id that login uses.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appAppId, false);
        // Clients reporting an API level below this constant fail with code 2 instead of receiving
        // the request.
        if (api.getWXAppSupportAPI() >= 570425345) {
            // Stored before sendReq so that notifyOnResp can find it when the response comes back.
            mIWXPayCallback = callBack;
            PayReq request = new PayReq();
            request.appId = AppWXPayBean.appid;
            request.partnerId = AppWXPayBean.partnerId;
            request.prepayId = AppWXPayBean.prepayId;
            request.packageValue = AppWXPayBean.replacePackage;
            request.nonceStr = AppWXPayBean.nonceStr;
            request.timeStamp = AppWXPayBean.timestamp;
            request.sign = AppWXPayBean.sign;
            // A false return means the request never left, so the stored callback is failed with
            // code 3 and cleared at once.
            if (!api.sendReq(request)) {
                mIWXPayCallback.payFail(3, StringDecoder.decode(""));
                mIWXPayCallback = null;
            }
        } else {
            callBack.payFail(2, StringDecoder.decode(""));
        }
        for (; i < 10; i++) {}
    }

    /**
     * The callback is registered before any check, so it stays in its list even on the
     * early-return paths.
     */
    @Override
    public void callWxLoginAuthorize(Context context, int from, final IWxCallback result) {
        if (from == 1) {
            mLoginCallbackList.add(result);
        } else {
            mWebCallback.add(result);
        }
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // A user who already bound WeChat is answered at once from the stored info. A null stored
        // result falls through to the normal flow.
        if (iUserService.hasBindWxInfo()) {
            WxUserLoginResult userLoginResult = iUserService.getWxUserInfo();
            if (userLoginResult != null) {
                notifySuccess(from, userLoginResult);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }

        }

        // If the client is not installed, the registered callback receives result code -1 through
        // notifyResult.
        if (!AppUtils.isAppInstall(context, StringDecoder.decode(""))) {
            WxLoginResult wxResult = new WxLoginResult();
            wxResult.setResultCode(-1);
            wxResult.setErrMsg(StringDecoder.decode(""));
            wxResult.getErrMsg();
            notifyResult(from, wxResult);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AdCoreManager.getSceneParams().getWxAppId(), true);
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        wxApi.sendReq(req);
        // Stores from in a static field of WXEntryActivity, state that outlives this call.
        WXEntryActivity.tempFrom = from;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setWebWxLoginCallback(IWxCallback wxCallback) {
        mWebApplicationCallbackProxy.setIWxCallback(wxCallback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyOnResp(int from, BaseResp baseResp) {
        // A type 5 response with no pending pay callback takes the else branch, as do all other
        // responses.
        if (baseResp.getType() == 5 && mIWXPayCallback != null) {
            int code = 3;
            String error = StringDecoder.decode("");
            // errCode 0 gives success, -2 gives code 1, and -1 gives code 2. Any other value keeps
            // code 3, with errStr as the message when it is non-empty. For example, errCode -3
            // with a null errStr gives payFail(3, the default text).
            switch (baseResp.errCode) {
                case 0:
                    code = 0;
                    break;
                case -2:
                    code = 1;
                    error = StringDecoder.decode("");
                    break;
                case -1:
                    code = 2;
                    error = StringDecoder.decode("");
                    break;
                default:
                    String errStr = baseResp.errStr;
                    if (errStr == null || "".equals(errStr)) {
                        error = StringDecoder.decode("");
                    } else {
                        error = baseResp.errStr;
                    }
                    break;
            }
            if (code == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(code, error);
            }

            // Cleared after delivery, so each pay request is answered only once.
            mIWXPayCallback = null;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            mSelector.select(from).onResp(baseResp);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Builds a code 0 result from the bound info by copying the profile, the token and the ids.
     * hasBindBefore is set to true because this method is only reached from the bind path.
     */
    private void notifySuccess(int from, WxUserLoginResult loginResult) {
        WxLoginResult result = new WxLoginResult();
        result.setResultCode(0);
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setSex(loginResult.getSex());
        userInfo.setIconUrl(loginResult.getHeadImgUrl());
        userInfo.setNickName(loginResult.getWeixinName());
        result.setUserInfo(userInfo);
        result.setAccessToken(loginResult.getAccessToken());
        result.setUnionId(loginResult.getWeixinUnionId());
        result.setOpenId(loginResult.getWeixinOpenId());
        result.setHasBindBefore(true);
        StringDecoder.decode("");
        notifyResult(from, result);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyResult(int from, WxLoginResult res) {
        // A null result is replaced by a failure with code -1, so the selected callback always
        // receives a non-null result.
        if (res == null) {
            res = new WxLoginResult();
            res.setResultCode(-1);
            res.setErrMsg(StringDecoder.decode(""));
        }
        mSelector.select(from).onWxLoginAuthorizeResult(res);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
