/*
 * Holds the user profile returned after a login as plain Serializable properties, filled through
 * the setters and read by callers; it performs no checks or conversions. Missing JSON fields leave
 * strings null, numbers 0 and flags false, so a false bind flag can mean either not bound or not
 * sent.
 */
package com.xm.ark.base.beans.wx;

import java.io.Serializable;

/**
 * 登录（微信/广告头登录）后服务端返回的用户信息（fastjson解析）
 */
public class WxUserLoginResult implements Serializable {

    private String userId;
    /**
     * The token is kept in memory only; this class neither persists nor refreshes it.
     */
    private String accessToken;
    private String headImgUrl;
    /**
     * An int code; this class holds no mapping of its values.
     */
    private int sex;
    private String weixinName;
    private String weixinOpenId;
    private String weixinUnionId;
    private String currentIp;
    private String currentCity;
    /**
     * The Alipay user id sits in the same record as the WeChat ids, so one response can describe
     * both bindings.
     */
    private String aliUserId;
    /**
     * Primitive booleans, so a response that omits these flags parses as false.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Both timestamps are longs, so values beyond the int range fit; the class neither states nor
     * converts their units.
     */
    private long currentTimeStamp;
    private long ctime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getWeixinUnionId() {
        return weixinUnionId;
    }

    public void setWeixinUnionId(String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
