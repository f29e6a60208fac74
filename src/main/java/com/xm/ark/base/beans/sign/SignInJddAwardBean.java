/*
 * Holds a single coinCount value from a parsed response; it stays 0 if the field is absent.
 */
package com.xm.ark.base.beans.sign;

/**
 * 签到3天奖励的返回（fastjson解析）
 */
public class SignInJddAwardBean implements java.io.Serializable {

    private int coinCount;

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }


}
