/*
 * Event carrying a SignInShowAdBean under a status code. The one-argument constructor gives only
 * the status, and the two-argument one attaches the bean.
 */
package com.xm.ark.support.functions.signInDialog.event;

import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.common.BaseEvent;

/**
 * EventBus事件：签到详情：是否显示关闭广告（0 请求中，1 成功，2 失败）
 */
public class SignInShowAdEvent extends BaseEvent<SignInShowAdBean> {

    public SignInShowAdEvent(int what) {
        super(what);
    }

    public SignInShowAdEvent(int what, SignInShowAdBean data) {
        super(what, data);
    }
}
