/*
 * Exit-confirmation dialog for the daily reward task. onCreate fills the title, play count, total
 * reward, progress bar and remaining count from the bean passed to show(bean), and makes this
 * dialog the click listener for three buttons. Giving up dismisses the dialog and finishes the
 * activity from the constructor. Close and continue only dismiss. Each choice reports a map event
 * with the module name, the action and the number of awards already used.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.utils.StatusBarUtil;

import java.util.HashMap;

/**
 * 退出提示
 */
public class DayRewardExitTipDialog extends CustomDialog implements View.OnClickListener {

    private AdModuleExcitationBean rewardBean;
    private Activity activity;

    public DayRewardExitTipDialog(Activity context) {
        super(context, R.layout.scenesdk_day_reward_exit_tip_dialog);
        this.activity = context;
    }

    private void reportEvent(String action) {
        // Without a bean nothing is reported.
        if (rewardBean != null) {
            HashMap<String, Object> mapInfo = new HashMap<>();
            mapInfo.put(StringDecoder.decode(""), rewardBean.getModuleName());
            mapInfo.put(StringDecoder.decode(""), action);
            // The used count is total minus usable. For example, 10 total and 3 usable gives 7.
            mapInfo.put(StringDecoder.decode(""), rewardBean.getTotalAwardCount() - rewardBean.getUsableAwardCount());
            AdStatsReporter.getInstance(getContext()).reportMapEvent(StringDecoder.decode(""), mapInfo);
        }
        for (int i = 0; i < 10; i++) {}
    }

    public void show(AdModuleExcitationBean excitationBean) {
        // The bean must be set before show, because onCreate reads it. A later show on the same
        // instance does not refill the texts, since onCreate runs only on the first show.
        rewardBean = excitationBean;
        super.show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.give_up_btn) {
            // The dialog is dismissed and the activity finished before the event is reported. The
            // report still runs even if there is no activity to finish.
            dismiss();
            if (activity != null) {
                activity.finish();
            }
            reportEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.close_btn || v.getId() == R.id.continue_play_btn) {
            dismiss();
            reportEvent(StringDecoder.decode(""));
        }
        // Every click is tracked, including clicks on views that match none of the ids above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        StatusBarUtil.translateDialog(window);
        window.setAttributes(layoutParams);

        TextView titleText = findViewById(R.id.title);
        TextView playTimeText = findViewById(R.id.play_time_tv);
        TextView totalReward = findViewById(R.id.total_reward);
        DayRewardProgressBar progressbar = findViewById(R.id.progress_bar);
        TextView remainTimes = findViewById(R.id.remaing_time_tv);

        // All three buttons must be present in the layout, because they are used here without null
        // checks.
        findViewById(R.id.give_up_btn).setOnClickListener(this);
        findViewById(R.id.continue_play_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        // With a null bean the texts and progress keep their layout defaults. The buttons still
        // work, but reportEvent sends nothing.
        if (rewardBean != null) {
            titleText.setText(String.format(StringDecoder.decode(""), rewardBean.getModuleName()));
            playTimeText.setText(String.format(StringDecoder.decode(""), rewardBean.getModuleAction(), rewardBean.getTotalAwardCount(), AdCodeUtils.getRewardUnit2()));
            totalReward.setText(String.valueOf(rewardBean.getTotalAward()));
            // The total award is passed first and today's award second.
            progressbar.updateProgress(rewardBean.getTotalAward(), rewardBean.getTodayAward());
            remainTimes.setText(String.format(StringDecoder.decode(""), rewardBean.getUsableAwardCount()));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
