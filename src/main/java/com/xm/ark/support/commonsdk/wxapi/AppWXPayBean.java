/*
 * WeChat pay request fields parsed from the app's JSON; the field names must match the JSON keys.
 */
package com.xm.ark.support.commonsdk.wxapi;

/**
 * 微信支付参数（应用传入的 JSON，fastjson 解析）
 */
public class AppWXPayBean {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String replacePackage;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
