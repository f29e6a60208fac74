/*
 * Result of adding or subtracting coins; actualCoin is private and reached only through its getter
 * and setter.
 */
package com.xm.ark.support.functions.coin.bean;

/**
 * 加减金币的结果（fastjson）
 */
public class OperateCoinInfo {

    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
