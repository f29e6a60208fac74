/*
 * Routes login, binding and user-data calls to one lazily created UserBindManager and fetches user
 * info through UserInfoManager. The attribution time is kept in shared preferences. Every path
 * needs init to have set the Application first.
 */
package com.xm.ark.base.services;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.coin.controller.UserBindManager;
import com.xm.ark.coin.controller.UserInfoManager;

import org.json.JSONObject;

/**
 * {@link IUserService} 的默认实现：用户模块没有给出自己的实现时由 {@link ModuleService} 使用。
 * <p>
 * 登录、绑定状态走 {@link UserBindManager}；归因时间存在本地；用户信息走 {@link UserInfoManager} 的请求。
 */
public class DefaultUserService extends BaseModuleService implements IUserService {

    /**
     * Preference key under which the attribution time is stored.
     */
    private static final String KEY_ATTRIBUTION_TIME = "user_attribution_time";

    private UserBindManager bindManager;

    /**
     * Creates the manager once, on first use; synchronized so that threads racing on the first
     * call share one instance.
     */
    private synchronized UserBindManager bindManager() {
        if (bindManager == null) {
            bindManager = new UserBindManager(mApplication);
        }
        return bindManager;
    }

    /**
     * Makes a new wrapper on each call, always over the same preference file named after this
     * class, so all calls share one store.
     */
    private SharePrefenceUtils prefs() {
        return new SharePrefenceUtils(mApplication, DefaultUserService.class.getName());
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return bindManager().getLoginResult();
    }

    @Override
    public boolean hasBindWxInfo() {
        return bindManager().isBindWeixinFlag();
    }

    @Override
    public boolean hasBindAliInfo() {
        return bindManager().isBindAliFlag();
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        bindManager().fetchLoginResult(listener, errorListener);
    }

    @Override
    public void saveAliInfoToAccount(String aliUserId) {
        bindManager().setAliUserId(aliUserId);
    }

    /**
     * The time saved here is the value getUserAttributionTime reads back.
     */
    @Override
    public void saveUserSecondAttributionTime(long time) {
        prefs().putLong(KEY_ATTRIBUTION_TIME, time);
    }

    @Override
    public long getUserAttributionTime() {
        return prefs().getLong(KEY_ATTRIBUTION_TIME);
    }

    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        UserInfoManager.getInstance(mApplication).fetchUserInfo(listener);
    }

    /**
     * The cdid is passed to queryUserData, and results come back through the Volley listeners.
     */
    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        bindManager().queryUserData(cdid, listener, errorListener);
    }
}
