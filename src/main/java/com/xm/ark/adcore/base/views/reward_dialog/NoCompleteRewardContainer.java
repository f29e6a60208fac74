/*
 * Shows progress toward the daily reward before it is complete. bind writes HTML-formatted play
 * and remaining-count text, the user's coins and the title, and passes the total and today's award
 * to the progress bar. The continue-play button dismisses the dialog and sends an event. The close
 * button only dismisses.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardDialog;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;
import java.util.Locale;

import unnamed.StringBuilderHelper;

public class NoCompleteRewardContainer extends BaseRewardContainer implements View.OnClickListener {
    private final TextView remainingTimeTv;
    private final TextView totalCoinTv;
    private DayRewardProgressBar rewardProgressBar;
    private TextView playTimeTv;
    private final TextView titleTv;

    public NoCompleteRewardContainer(Context context, ViewGroup rootView, RewardDialogHost dialogHost) {
        super(context, null, dialogHost);
        playTimeTv = findView(R.id.play_time_tv);
        rewardProgressBar = findView(R.id.reward_progress);
        this.remainingTimeTv = findView(R.id.remaing_time_tv);
        this.totalCoinTv = findView(R.id.total_coin_tv);
        this.titleTv = findView(R.id.title);

        View continueBtn = findView(R.id.continue_play_btn);
        continueBtn.setOnClickListener(this);

        View closeBtn = findView(R.id.close_btn);
        closeBtn.setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return R.layout.scenesdk_day_reward_no_complete_layout;
    }

    private AdModuleExcitationBean excitationBean;

    @Override
    public void bind(AdModuleExcitationBean excitationBean) {
        // The bean is stored before the null check, so binding null clears it and later
        // continue-play clicks send no event.
        this.excitationBean = excitationBean;
        if (excitationBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (playTimeTv != null) {
            // A fixed Locale.CHINESE keeps number formatting independent of the device locale.
            // Html.fromHtml lets the template carry markup. Arguments go in the order action,
            // award count, total award, unit.
            playTimeTv.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""),
                    excitationBean.getModuleAction(), excitationBean.getTotalAwardCount(), excitationBean.getTotalAward(), AdCodeUtils.getRewardUnit2())));
        }
        if (remainingTimeTv != null) {
            remainingTimeTv.setText(Html.fromHtml(String.format(Locale.CHINESE, StringDecoder.decode(""), excitationBean.getUsableAwardCount())));
        }
        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(StringDecoder.decode(""), AdCodeUtils.getRewardUnit2(), excitationBean.getUserCoin()));
        }
        if (rewardProgressBar != null) {
            // The total is passed first and today's award second, so the bar presumably receives
            // both the target and the current value.
            rewardProgressBar.updateProgress(excitationBean.getTotalAward(), excitationBean.getTodayAward());
        }
        // titleTv is dereferenced without the null checks used for the views above.
        titleTv.setText(String.format(StringDecoder.decode(""), excitationBean.getModuleName()));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.continue_play_btn) {
            if (dialogHost != null) {
                ((DayRewardDialog) dialogHost).dismissDialog();
            }
            // The event is sent even when dialogHost is null, unlike CompleteRewardContainer,
            // where the continue report sits inside the host check.
            if (excitationBean != null) {
                HashMap<String, Object> propertiesMap = new HashMap<>();
                propertiesMap.put(StringDecoder.decode(""), excitationBean.getModuleName());
                propertiesMap.put(StringBuilderHelper.putAndDecode("", propertiesMap,
                                StringBuilderHelper.putAndDecode("", propertiesMap, StringDecoder.decode(""), ""),
                                ""),
                        StringDecoder.decode(""));
                AdStatsReporter.getInstance(v.getContext())
                        .reportMapEvent(StringDecoder.decode(""), propertiesMap);
            }
        } else if (vid == R.id.close_btn) {
            if (dialogHost != null) {
                ((DayRewardDialog) dialogHost).dismissDialog();
            }
        }
        // Records every click for the SensorsData tracker after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
