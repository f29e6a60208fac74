/*
 * Event carrying a SignInDoubleBean under a status code. The one-argument constructor gives only
 * the status, and the two-argument one attaches the bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * EventBus事件：签到翻倍结果（0 请求中，1 成功，2 失败）
 */
public class SignInDataEvent extends BaseEvent<SignInDoubleBean> {

    public SignInDataEvent(int what) {
        super(what);
    }

    public SignInDataEvent(int what, SignInDoubleBean data) {
        super(what, data);
    }
}
