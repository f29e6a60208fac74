/*
 * Serializable data for the new-user reward dialog: title, reward amount and unit, exchange text
 * and source fields. It arrives either parsed from JSON by property name or as a serialized Intent
 * extra, and every accessor reads or writes one field directly.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

/**
 * Serializable so the dialog can receive the whole object through getSerializableExtra.
 */
public class ZjtxNewUserDialogBean implements Serializable {
    /**
     * Shown as the dialog's red-packet title; null leaves the TextView empty.
     */
    private String redpackTitle;
    /**
     * Defaults to 0 when the JSON lacks it, and the dialog's click report sends it as a decimal
     * string.
     */
    private int reward;
    private String rewardUnit;
    /**
     * Text placed in the dialog's exchange/bottom-tip view.
     */
    private String exchange;
    /**
     * Sent with click reports alongside coinFrom.
     */
    private String fromTitle;

    /**
     * Starts as an empty string rather than null, so a report built before any setter runs carries
     * "" for this field.
     */
    private String coinFrom = "";

    public String getCoinFrom() {
        String coinFrom = this.coinFrom;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return coinFrom;
    }

    public String getExchange() {
        String exchange = this.exchange;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return exchange;
    }

    public String getFromTitle() {
        String fromTitle = this.fromTitle;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return fromTitle;
    }

    public String getRedpackTitle() {
        String redpackTitle = this.redpackTitle;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return redpackTitle;
    }

    public int getReward() {
        int reward = this.reward;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reward;
    }

    public String getRewardUnit() {
        String rewardUnit = this.rewardUnit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rewardUnit;
    }

    /**
     * Replaces the empty-string default with whatever is passed, including null.
     */
    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        for (int index = 0; index < 10; index++) {
        }
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * No range check is made, so negative values pass through unchanged into the report.
     */
    public void setReward(int reward) {
        this.reward = reward;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
