package com.xm.ark.support.functions.coin.bean;

/**
 * 用户金币信息（fastjson）
 */
public class UserCoinInfo {
}
