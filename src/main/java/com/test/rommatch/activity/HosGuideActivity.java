/*
 * Shows the guide screen for turning on the accessibility service: it binds the app name and wires
 * close and finish. An endless two-second linear animator feeds its updates to
 * HosGuideTextAnimListener, which animates the two tip texts. The animator is kept in a field so
 * onDestroy can detach and cancel it. launch opens the screen in a new task with a step extra.
 */
package com.test.rommatch.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;

import unnamed.AppInfo;
import unnamed.OptionalValue;

/**
 * 鸿蒙系统开启无障碍的引导页：提示文字随动画闪现，关闭或完成按钮结束引导
 */
public class HosGuideActivity extends AppCompatActivity {

    public static final int GUIDE_FLAG = 0;
    private static final String EXTRA_STEP = StringDecoder.decode("");

    private ValueAnimator tipsAnimator;

    public static void launch(Context context, int step) {
        Intent intent = new Intent(context, HosGuideActivity.class);
        // The new-task flag allows launching from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_STEP, step);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hos_guide);
        String appName = AppInfo.getAppLabel(getApplicationContext(), getPackageName());
        OptionalValue.ofNullable((TextView) findViewById(R.id.tv_app_name)).ifPresent(new TextFormatBinder(appName));
        OptionalValue.ofNullable(findViewById(R.id.close_iv)).ifPresent(new HosGuideClickBinder(this));
        View finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new HosGuideFinishClickListener(this));

        TextView firstTips = findViewById(R.id.tips_tv1);
        TextView secondTips = findViewById(R.id.tips_tv2);
        // Runs from 0 to 1 over 2000 ms and restarts forever, so each update gives the listener
        // the position in the current cycle; at 500 ms the value is 0.25.
        tipsAnimator = ValueAnimator.ofFloat(0f, 1f);
        tipsAnimator.setInterpolator(new LinearInterpolator());
        tipsAnimator.setDuration(2000);
        tipsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tipsAnimator.addUpdateListener(new HosGuideTextAnimListener(this, firstTips, secondTips));
        tipsAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // An infinite animator keeps running until cancelled and holds its listener, which holds
        // this activity and its views. Both steps are needed before the activity goes away.
        if (tipsAnimator != null) {
            tipsAnimator.removeAllUpdateListeners();
            tipsAnimator.cancel();
        }
        super.onDestroy();
    }
}
