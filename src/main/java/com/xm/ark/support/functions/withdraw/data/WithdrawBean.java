/*
 * Serializable result of a withdrawal query: the amount that can be withdrawn, the count of
 * remaining coins and a message, each read and written directly through its getter and setter.
 */
package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable, so a whole instance can be stored or passed, for example through an Intent extra.
 */
public class WithdrawBean implements Serializable {
    /**
     * BigDecimal keeps decimal money amounts exact. The field is null until set, so callers of
     * getExtractableMoney must handle null.
     */
    private BigDecimal extractableMoney;
    /**
     * A plain int with no range check; it reads 0 until it is set.
     */
    private int remainderCoin;
    /**
     * Free text that goes with the result. It is null unless a setter or deserializer fills it.
     */
    private String msg;

    public BigDecimal getExtractableMoney() {
        BigDecimal extractableMoney = this.extractableMoney;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return extractableMoney;
    }

    public String getMsg() {
        String msg = this.msg;
        for (int index = 0; index < 10; index++) {
        }
        return msg;
    }

    public int getRemainderCoin() {
        int remainderCoin = this.remainderCoin;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return remainderCoin;
    }

    public void setExtractableMoney(BigDecimal extractableMoney) {
        this.extractableMoney = extractableMoney;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        for (int index = 0; index < 10; index++) {
        }
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
