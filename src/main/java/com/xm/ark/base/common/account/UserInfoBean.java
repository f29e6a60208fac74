/*
 * Serializable user snapshot that nests a CoinBean and a balance string.
 */
package com.xm.ark.base.common.account;

import java.io.Serializable;

/**
 * 用户信息：金币与余额（fastjson解析）
 */
public class UserInfoBean implements Serializable {

    /**
     * Null until set, so callers must check it before calling getCoin().
     */
    private CoinBean userCoin;
    private String balance;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(CoinBean userCoin) {
        this.userCoin = userCoin;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
