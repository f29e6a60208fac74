/*
 * Carries the outcome of a WeChat login: a result code with error message, the OAuth token fields,
 * the user's profile as a nested object and whether the account was bound before. Lombok's @Data
 * generates the accessors, and @Keep stops code shrinking from removing or renaming the class.
 */
package com.xm.ark.base.beans.wx;

import androidx.annotation.Keep;

import lombok.Data;

/**
 * 微信登录结果信息转换对象
 */
@Keep
@Data
public class WxLoginResult {

    /**
     * 结果码，0表示成功
     */
    private int resultCode;
    /**
     * 错误消息
     */
    private String errMsg;

    /**
     * 访问令牌
     */
    private String accessToken;
    /**
     * accessToken过期时间
     */
    private int expireIn;
    /**
     * 刷新accessToken用
     */
    private String refreshToken;
    /**
     * openId
     */
    private String openId;
    /**
     * 授权域
     */
    private String scope;
    /**
     * unionId
     */
    private String unionId;
    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 是否之前已经绑定过
     */
    private boolean hasBindBefore = false;

    /**
     * 微信登录操作是否成功
     */
    public boolean isSuccess() {
        // Only a result code of exactly 0 counts as success, so 0 gives true while -1 or 40029
        // give false.
        return this.resultCode == 0;
    }

    @Data
    @Keep
    public static final class UserInfo {
        private String nickName;
        private int sex;
        private String province;
        private String city;
        private String country;
        private String iconUrl;
        private String language;
        private String[] privilege;
    }
}
