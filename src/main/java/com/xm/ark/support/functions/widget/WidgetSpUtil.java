/*
 * Wraps one SharePrefenceUtils file that holds the widget feature's boolean flags and last-check
 * day numbers. The day checks store Calendar.DAY_OF_YEAR and compare it with today's value, so a
 * stored day also matches on the same day number of a later year. Each flag read gives an explicit
 * default, which is false for most reads and true for isFlagDefaultTrue.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.Calendar;

class WidgetSpUtil {

    /**
     * The first call to getInstance creates the instance with its context. Contexts passed on
     * later calls are ignored.
     */
    private static WidgetSpUtil instance;
    private SharePrefenceUtils prefs;

    private WidgetSpUtil(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    /**
     * True only when the stored day number equals today's. For example, a stored 45 gives true on
     * day 45 and false on day 46.
     */
    boolean isCheckedToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == day;
    }

    boolean isFlagSetA() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    boolean isFlagSetB() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    boolean isFlagSetC() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Pairs with isCheckedToday: after this call, that check returns true until the day of the
     * year changes.
     */
    void saveTodayDate() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    void clearFlagA() {
        prefs.putBoolean(StringDecoder.decode(""), false);
    }

    void setFlagA(boolean flag) {
        prefs.putBoolean(StringDecoder.decode(""), flag);
    }

    void setFlagB(boolean flag) {
        prefs.putBoolean(StringDecoder.decode(""), flag);
    }

    boolean isCheckedTodayAlt() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return prefs.getInt(StringDecoder.decode("")) == day;
    }

    /**
     * WidgetGuideDialog.onDismiss calls this when its checkbox is ticked. It only ever writes
     * true.
     */
    void setFlagTrue() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    void saveTodayDateAlt() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringDecoder.decode(""), day);
    }

    void setFlagTrueAlt() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    boolean isFlagDefaultTrue() {
        // A missing value counts as true here, while every other boolean reader in this class
        // defaults to false.
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }
}
