/*
 * EventBus event carrying a UserInfoBean; the single-argument constructor leaves the data null.
 */
package com.xm.ark.base.common.account;

import com.xm.ark.base.common.BaseEvent;

/**
 * 用户信息的EventBus事件
 */
public class UserEvent extends BaseEvent<UserInfoBean> {

    public UserEvent(int what) {
        super(what);
    }

    public UserEvent(int what, UserInfoBean data) {
        super(what, data);
    }
}
