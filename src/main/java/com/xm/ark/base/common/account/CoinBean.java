/*
 * Serializable holder of a single coin count, an int that stays 0 until set.
 */
package com.xm.ark.base.common.account;

import java.io.Serializable;

/**
 * 用户的金币
 */
public class CoinBean implements Serializable {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
