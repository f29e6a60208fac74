/*
 * Process-wide entry point that starts user info and score requests through UserNetController and
 * parses each JSON reply into a UserInfoBean with fastjson. The event-style methods post a start
 * code before the request and a matching result code carrying the bean on success, while failures
 * go to dedicated error listeners. fetchUserInfo instead reports both outcomes to an
 * ICommonRequestListener through NetRequestNotify.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.UserInfoCallback;

public class UserInfoManager {

    private static UserInfoManager instance;

    private Context appContext;

    private UserNetController netController;

    /**
     * Double-checked lazy singleton; only the first caller's context is used, and ctx passed on
     * later calls is ignored.
     */
    public static UserInfoManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(ctx);
                }
            }
        }
        return instance;
    }

    private UserInfoManager(Context ctx) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.appContext = ctx.getApplicationContext();
        this.netController = new UserNetController(appContext);
    }

    /**
     * Posts code 1 at once, then code 2 with the parsed bean on success; errors post code 3
     * through UserEventErrorPoster.
     */
    public void loadUserInfo() {
        EventBus.getDefault().post(new UserEvent(1));
        netController.requestUserInfo(
                (jsonObject) -> {
                    UserInfoBean res = JSON.parseObject(jsonObject.toString(),
                            UserInfoBean.class);
                    syncCoinBean(res);
                    EventBus.getDefault().post(new UserEvent(2, res));
                },
                UserEventErrorPoster.INSTANCE);
    }

    /**
     * Same pattern around submitEvent with codes 21 and 22; failures post code 23 through
     * UserEventErrorNotifier.
     */
    public void bindUserAccount(int scoreType, int count, String packageName) {
        EventBus.getDefault().post(new UserEvent(21));
        netController.submitEvent(scoreType, count, packageName,
                (jsonObject) -> {
                    UserInfoBean res = JSON.parseObject(jsonObject.toString(),
                            UserInfoBean.class);
                    syncCoinBean(res);
                    EventBus.getDefault().post(new UserEvent(22, res));
                },
                UserEventErrorNotifier.INSTANCE);
    }

    /**
     * Codes 11 and 12 around submitActionRecord; on success the callback also gets the bean on the
     * UI thread, after the EventBus post.
     */
    public void refreshUserInfo(int scoreType, int count, String packageName, UserInfoCallback callback) {
        EventBus.getDefault().post(new UserEvent(11));
        netController.submitActionRecord(scoreType, count, packageName,
                (jsonObject) -> {
                    UserInfoBean res = JSON.parseObject(jsonObject.toString(),
                            UserInfoBean.class);
                    syncCoinBean(res);
                    EventBus.getDefault().post(new UserEvent(12, res));
                    // A null callback is allowed and skips only this direct notification.
                    if (callback != null) {
                        ThreadUtils.runInUIThread(new SuccessRunnable(callback, res));
                    }
                },
                new CoinErrorListener(callback));

    }

    public void fetchUserInfo(ICommonRequestListener<UserInfoBean> listener) {
        // No EventBus events here; both success and failure reach the caller only through the
        // given listener.
        netController.requestUserInfo(
                (result) -> handleUserInfoResponse(listener, result),
                new CommonErrorListener(listener));
    }

    private void handleUserInfoResponse(ICommonRequestListener<UserInfoBean> listener, JSONObject result) {
        UserInfoBean res = JSON.parseObject(result.toString(), UserInfoBean.class);
        syncCoinBean(res);
        NetRequestNotify.success(listener, res);
    }

    private void syncCoinBean(UserInfoBean userInfo) {
        if (userInfo != null) {
            // Only takes the CoinBean lock; nothing is copied here.
            synchronized (CoinBean.class) {
            }
        }
    }
}
