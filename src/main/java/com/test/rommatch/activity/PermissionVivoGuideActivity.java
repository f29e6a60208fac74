/*
 * Animated guide screen that shows the app's name, icon and a permission name in a mock settings
 * layout and moves a tapping finger across up to four positions. onCreate binds the views, may
 * post VivoGuideTaskRunnable to bring this task to the front after 500 ms, and posts startGuide
 * after one second. startGuide starts a 10 s GuideCountDownTimer and calls advanceStep, whose
 * click animation set calls playFollowUpAnimation when it ends; VivoGuideFollowUpListener is
 * attached to that follow-up animator. finish() schedules a toast with the permission name, and
 * onDestroy drops pending posts and cancels the animators.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomDetector;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppInfo;

/**
 * vivo权限设置引导页。
 */
public class PermissionVivoGuideActivity extends AppCompatActivity {

    /**
     * 引导步骤。
     */
    public static final int DEFAULT_STEP = 0;

    private TextView stepThreeText;
    private TextView permissionNameText;
    private TextView stepFourText;
    private TextView appNameText;
    private ImageView appIconView;
    private Switch switchButton;
    private TextView setButton;

    /**
     * 倒计时文案。
     */
    TextView countDownText;

    /**
     * 点击动画。
     */
    private AnimatorSet animatorSet;

    /**
     * Created once in startGuide and started again on every startGuide call.
     */
    private CountDownTimer countDownTimer;

    /**
     * Keeps the three click animators so onDestroy can strip their listeners and cancel them; 10
     * is only the initial capacity.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);

    private View animationView;
    private View clickView;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so every posted
     * runnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * Built lazily by playFollowUpAnimation and reused afterwards.
     */
    private ObjectAnimator followUpAnimator;

    /**
     * Step markers; advanceStep shows exactly one of dashStep2 to dashStep4 and hides the rest,
     * while dashStep1 keeps its layout visibility until the second call.
     */
    private View dashStep1;
    private View dashStep2;
    private View dashStep3;
    private View dashStep4;

    /**
     * Count of advanceStep calls that advanced the guide, from 0 to 4; any value above 3 makes
     * advanceStep reset the views instead.
     */
    private int currentStep = DEFAULT_STEP;

    /**
     * 开始执行动画。
     */
    static void playFollowUpAnimation(PermissionVivoGuideActivity a) {
        // Created once, so the listener is added a single time and later calls just restart the
        // same animator on animationView, from 1 to 0 over 500 ms.
        if (a.followUpAnimator == null) {
            a.followUpAnimator = ObjectAnimator.ofFloat(a.animationView, StringDecoder.decode(""), 1, 0);
            a.followUpAnimator.setInterpolator(new LinearInterpolator());
            a.followUpAnimator.setDuration(500);
            a.followUpAnimator.addListener(new VivoGuideFollowUpListener(a));
        }
        a.followUpAnimator.start();
    }

    final void advanceStep() {
        // Past the fourth step, both animators are cancelled and the views return to full alpha
        // and scale; currentStep stays unchanged, so every later call repeats this reset.
        if (currentStep > 3) {
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            if (followUpAnimator != null) {
                followUpAnimator.cancel();
            }
            clickView.setAlpha(1);
            clickView.setScaleX(1);
            clickView.setScaleY(1);
            animationView.setAlpha(1);
            return;
        } else {
            // currentStep is incremented first, so the switch sees the old value: the first call
            // (0) keeps the initial position, the second moves the finger 130 dp with dashStep2,
            // the third 250 dp with dashStep3, and the fourth 360 dp with dashStep4.
            currentStep = currentStep + 1;
            switch (currentStep - 1) {
                case 1:
                    animationView.setTranslationY(ActivityUtils2.dp2px(130));
                    dashStep1.setVisibility(View.INVISIBLE);
                    dashStep2.setVisibility(View.VISIBLE);
                    dashStep3.setVisibility(View.INVISIBLE);
                    dashStep4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    animationView.setTranslationY(ActivityUtils2.dp2px(250));
                    dashStep1.setVisibility(View.INVISIBLE);
                    dashStep2.setVisibility(View.INVISIBLE);
                    dashStep3.setVisibility(View.VISIBLE);
                    dashStep4.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    animationView.setTranslationY(ActivityUtils2.dp2px(360));
                    dashStep1.setVisibility(View.INVISIBLE);
                    dashStep2.setVisibility(View.INVISIBLE);
                    dashStep3.setVisibility(View.INVISIBLE);
                    dashStep4.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }

            // Restores full alpha and scale so each run starts from the same look, whatever a
            // previous click or follow-up run left on these views.
            clickView.setAlpha(1);
            clickView.setScaleX(1);
            clickView.setScaleY(1);
            animationView.setAlpha(1);

            // Built on the first step only; later steps restart the same set, so its children and
            // end listener are not added again.
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateInterpolator());
                // Duration and interpolator set on the set apply to each child, so every click
                // animator runs 1000 ms with acceleration.
                animatorSet.setDuration(1000);

                ObjectAnimator firstClickAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 3);
                firstClickAnimator.setRepeatMode(ValueAnimator.RESTART);
                // Repeat count 1 plays each child twice, restarting from its start value, about 2
                // s in total.
                firstClickAnimator.setRepeatCount(1);
                animators.add(firstClickAnimator);

                ObjectAnimator secondClickAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 3);
                secondClickAnimator.setRepeatMode(ValueAnimator.RESTART);
                secondClickAnimator.setRepeatCount(1);
                animators.add(secondClickAnimator);

                ObjectAnimator thirdClickAnimator = ObjectAnimator.ofFloat(clickView, StringDecoder.decode(""), 1, 0);
                thirdClickAnimator.setRepeatMode(ValueAnimator.RESTART);
                thirdClickAnimator.setRepeatCount(1);
                animators.add(thirdClickAnimator);

                // All three start together, and the set ends only after all of them finish.
                animatorSet.play(firstClickAnimator).with(secondClickAnimator).with(thirdClickAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Also reached when a running set is cancelled, because cancel reports end
                        // after cancel; the reset branch above and onDestroy both cancel the set
                        // before followUpAnimator, so any follow-up started here is cancelled
                        // right away.
                        playFollowUpAnimation(PermissionVivoGuideActivity.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            animatorSet.start();
        }
    }

    /**
     * Every close path, including setButton and the enabled countdown label, goes through here, so
     * the toast always carries the permission name currently displayed.
     */
    @Override
    public void finish() {
        GuideToastManager.scheduleToast(permissionNameText.getText(), true);
        super.finish();
    }

    /**
     * Runs one second after onCreate; the timer has a 10 s total with 500 ms ticks.
     */
    public void startGuide() {
        final PermissionVivoGuideActivity a = this;
        {
            // 启动倒计时
            if (a.countDownTimer == null) {
                a.countDownTimer = new GuideCountDownTimer(a, 10000, 500);
            }
            a.countDownTimer.start();
            // 开始步骤动画
            a.advanceStep();
        }
    }

    /**
     * Shared click handler for setButton and countDownText; it closes the screen and then reports
     * the click to analytics.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_vivo_guide);

        // 满足条件时延迟将本任务移回前台
        if (RomDetector.isTertiaryRom()) {
            int taskId = getTaskId();
            // The task id is read now, before the 500 ms delay, so the runnable targets this
            // activity's task.
            handler.postDelayed(new VivoGuideTaskRunnable(this, taskId), 500L);
        }

        stepThreeText = findViewById(R.id.tv_step_3);
        permissionNameText = findViewById(R.id.tv_permission_name);
        stepFourText = findViewById(R.id.tv_step_4);

        {
            String appName = AppInfo.getAppLabel(this, this.getPackageName());
            stepFourText.setText(String.format(StringDecoder.decode(""), appName));
            appNameText = findViewById(R.id.tv_app_name);
            appNameText.setText(appName);

            appIconView = findViewById(R.id.iv_app_icon);
            Drawable appIcon = AppInfo.getAppIcon(this, this.getPackageName());
            appIconView.setImageDrawable(appIcon);
        }

        switchButton = findViewById(R.id.switch_btn);
        switchButton.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")));
        switchButton.setChecked(true);

        setButton = findViewById(R.id.btn_set);
        setButton.setOnClickListener(this::onClick);

        countDownText = findViewById(R.id.tv_count_down);
        // Disabled until GuideCountDownTimer.onFinish enables it, so tapping the countdown does
        // nothing while it counts.
        countDownText.setEnabled(false);
        countDownText.setOnClickListener(this::onClick);

        dashStep1 = findViewById(R.id.dash_step_1);
        dashStep2 = findViewById(R.id.dash_step_2);
        dashStep3 = findViewById(R.id.dash_step_3);
        dashStep4 = findViewById(R.id.dash_step_4);

        animationView = findViewById(R.id.animation_view);
        findViewById(R.id.guide_finger);
        clickView = findViewById(R.id.click_view);

        // Delays the guide by one second after the layout is set.
        handler.postDelayed(this::startGuide, 1000L);

        Intent intent = getIntent();
        // Without an intent or a non-empty extra, both permission text views keep their layout
        // text, which finish() then uses for its toast.
        if (intent != null) {
            String permissionName = intent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(permissionName)) {
                stepThreeText.setText(String.format(StringDecoder.decode(""), permissionName));
                permissionNameText.setText(permissionName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending startGuide and VivoGuideTaskRunnable posts so neither runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);

        if (animatorSet != null) {
            animatorSet.cancel();
            // Listeners are removed only after cancel, so the set's end callback still fires once
            // during cancel.
            animatorSet.removeAllListeners();
            animatorSet = null;
        }

        if (followUpAnimator != null) {
            followUpAnimator.cancel();
            followUpAnimator.removeAllListeners();
            followUpAnimator = null;
        }

        if (!animators.isEmpty()) {
            // Listeners are removed before each cancel, so these child animators report their
            // cancellation to no listener.
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }

        super.onDestroy();
    }
}
