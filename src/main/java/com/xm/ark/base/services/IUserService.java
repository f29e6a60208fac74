/*
 * Contract for user data: login results, binding flags, attribution time, user info and cdid
 * updates.
 */
package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * 用户模块服务：登录信息、绑定状态、归因时间
 */
public interface IUserService extends IModuleService {

    WxUserLoginResult getWxUserInfo();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    /**
     * Results come back through Volley listeners rather than ICommonRequestListener.
     */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void saveAliInfoToAccount(String aliUserId);

    /**
     * The time stored here is the one getUserAttributionTime returns in the default
     * implementation.
     */
    void saveUserSecondAttributionTime(long time);

    long getUserAttributionTime();

    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
