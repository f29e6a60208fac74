/*
 * Decides whether the reward dialog after a video pops up by itself, and records when it did.
 * Timestamps are kept in shared preferences by one app-wide instance.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.Calendar;

/**
 * 额外奖励：视频播完后的奖励弹窗是否自动弹出（有可领的奖励，且今天还没自动弹过）
 */
public class ExtraRewardController {

    private static final String KEY_LAST_AUTO_SHOW = StringDecoder.decode("");

    private static volatile ExtraRewardController instance;

    private final SharePrefenceUtils prefs;

    private ExtraRewardController(Context context) {
        // The application context is kept because the instance lives as long as the process; any
        // context passed to later getIns calls is ignored.
        prefs = new SharePrefenceUtils(context.getApplicationContext(), StringDecoder.decode(""));
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController(context);
                }
            }
        }
        return instance;
    }

    public boolean needShowPlayEndDialog(AdModuleExcitationBean excitationBean) {
        // A usable count of zero or less never shows the dialog.
        if (excitationBean == null || excitationBean.getUsableAwardCount() <= 0) {
            return false;
        }
        // Only the plain key is checked, not the per-position one, so one auto show anywhere
        // blocks the dialog for the rest of that calendar day.
        return !isToday(prefs.getLong(KEY_LAST_AUTO_SHOW));
    }

    /**
     * 记下本广告位最近一次自动弹出奖励弹窗的时间
     */
    public void recordLastAutoShowRewardDialogTime(String adPosId) {
        long now = System.currentTimeMillis();
        // Writes the same time under the key with the position id appended and under the plain
        // key; needShowPlayEndDialog reads only the plain one.
        prefs.putLong(KEY_LAST_AUTO_SHOW + adPosId, now);
        prefs.putLong(KEY_LAST_AUTO_SHOW, now);
    }

    private static boolean isToday(long time) {
        // Zero or negative times count as not today.
        if (time <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Compares calendar days in the local time zone; checking YEAR as well keeps day 5 of two
        // different years apart.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
