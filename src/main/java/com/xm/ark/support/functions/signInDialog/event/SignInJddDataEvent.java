/*
 * Event carrying a SignInJddAwardBean under a status code. The one-argument constructor gives only
 * the status, and the two-argument one attaches the award bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * EventBus事件：签到三天奖励结果（2 成功，3 失败）
 */
public class SignInJddDataEvent extends BaseEvent<SignInJddAwardBean> {

    public SignInJddDataEvent(int what) {
        super(what);
    }

    public SignInJddDataEvent(int what, SignInJddAwardBean data) {
        super(what, data);
    }
}
