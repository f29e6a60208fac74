/*
 * Packages a callback together with its user info result as a Runnable, so the success
 * notification can be handed to another thread and delivered later by run().
 */
package com.xm.ark.coin.controller;

import com.xm.ark.base.common.account.UserInfoBean;

import unnamed.UserInfoCallback;

public final class SuccessRunnable implements Runnable {
    
    public final UserInfoCallback callback;
    
    public final UserInfoBean userInfo;
    
    public final void run() {
        callback.onSuccess(userInfo);
    }

    public SuccessRunnable(UserInfoCallback callback, UserInfoBean userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }
}
