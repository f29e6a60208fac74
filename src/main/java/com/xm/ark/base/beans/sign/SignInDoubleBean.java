/*
 * Holds one int coin amount, which stays 0 until it is set through the setter during parsing.
 */
package com.xm.ark.base.beans.sign;

/**
 * 签到翻倍的返回（fastjson解析）
 */
public class SignInDoubleBean implements java.io.Serializable {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }


}
