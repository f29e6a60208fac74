/*
 * Shows a guide screen in which a pointer image loops through a demonstration of turning on two
 * switches. onCreate colours part of the tip, picks the pointer image from the ROM version code
 * and sets the switch colours. It also posts a MoveTaskToBackRunnable to run 500 ms later, then
 * starts the loop. startGuideAnimation plays o1 together with o2; when they end it checks
 * switchBtn2 and passes o3, with a second listener, to postAnimatorListener. When that listener
 * ends it checks switchBtn3, unchecks both switches after 1000 ms and restarts the loop after 2000
 * ms. All delayed steps share one Handler, which onDestroy clears before cancelling every
 * animator.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.OptionalValue;

public class PermissionOppoA10AutoStartGuideActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds o1, o2 and o3 so that onDestroy can cancel them; o3 is not part of animatorSet, so
     * this list is its only reference for cleanup.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);
    /**
     * Built on the first call to startGuideAnimation and reused by every later loop, so the
     * animators and the listener are created only once.
     */
    private AnimatorSet animatorSet;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every posted step runs on the main thread and can touch views.
     */
    private Handler handler = new Handler();
    private TextView tipsText1;
    Switch switchBtn2;
    Switch switchBtn3;
    ImageView guideFinger;

    private void startGuideAnimation() {
        // reset first
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());

            // o1 and o2 animate two properties of guideFinger from dp2px(10) and -dp2px(100) back
            // down to 0, each over 600 ms.
            ObjectAnimator o1 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), ActivityUtils2.dp2px(10), 0);
            o1.setDuration(600);
            animators.add(o1);
            ObjectAnimator o2 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), -ActivityUtils2.dp2px(100), 0);
            o2.setDuration(600);
            animators.add(o2);
            // o3 runs from 0 out to dp2px(50) over 500 ms; it is started separately, after
            // switchBtn2 has been checked.
            ObjectAnimator o3 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), 0, ActivityUtils2.dp2px(50));
            o3.setDuration(500);
            animators.add(o3);
            // Only o1 and o2 belong to the set and they run together, so the set's end callback
            // fires after about 600 ms.
            animatorSet.play(o1).with(o2);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    guideFinger.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The first switch is checked when the first move ends; o3 is then handed over
                    // to run after a 200 ms delay.
                    switchBtn2.setChecked(true);
                    postAnimatorListener(PermissionOppoA10AutoStartGuideActivity.this, o3, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            switchBtn3.setChecked(true);
                            // 恢复动画，重复执行
                            handler.postDelayed(() -> { switchBtn2.setChecked(false); switchBtn3.setChecked(false); }, 1000);

                            // The reset at 1000 ms and the restart at 2000 ms leave one second
                            // with both switches off before the pointer moves again; the restart
                            // reuses the existing set.
                            handler.postDelayed(() -> startGuideAnimation(), 2000);
                        }
                    });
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

    /**
     * Posts an AnimatorStartRunnable that carries o3 and its listener, 200 ms later on the
     * activity's handler, so removeCallbacksAndMessages in onDestroy also drops it if it has not
     * run yet.
     */
    static void postAnimatorListener(PermissionOppoA10AutoStartGuideActivity activity, final ObjectAnimator animator,
            final Animator.AnimatorListener animatorListener) {
        activity.handler.postDelayed(new AnimatorStartRunnable(null, animator, animatorListener), 200);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_open_oppo_a11_autostart_guide);
        int taskId = getTaskId();
        // The runnable gets this activity and its task id, and runs 500 ms after creation on the
        // shared handler.
        handler.postDelayed(new MoveTaskToBackRunnable(this, taskId), 500);

        TextView tipsText2 = findViewById(R.id.tips_tv2);
        // findViewById returns null when the layout has no tips_tv2, which is why the view is
        // wrapped before a TipsClickListener is attached.
        OptionalValue.ofNullable(tipsText2).ifPresent(view -> view.setOnClickListener(new TipsClickListener(this)));

        tipsText1 = findViewById(R.id.tips_tv1);
        SpannableString tipsText = new SpannableString(StringDecoder.decode(""));
        int textColor = ActivityUtils2.getHighlightColor(RomPermissionHelper.getInstance().getRomVersionCode());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        // The length check keeps setSpan in range. For example, a 10-character tip gets its 5th to
        // 8th characters in the ROM-specific colour, while a tip shorter than 8 characters is
        // shown uncoloured.
        if (tipsText.length() >= 8) tipsText.setSpan(foregroundColorSpan, 4, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText1.setText(tipsText);
        guideFinger = findViewById(R.id.guide_finger);

        int guideFingerResId = ActivityUtils2.getFingerResId(RomPermissionHelper.getInstance().getRomVersionCode());
        guideFinger.setImageResource(guideFingerResId);
        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")));
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")), ActivityUtils2.parseColor(StringDecoder.decode("")));
        // Runs last because the animation uses guideFinger, switchBtn2 and switchBtn3, which are
        // all assigned above.
        startGuideAnimation();
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending post keeps the delayed o3 start, the switch reset and the loop
        // restart from running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (animatorSet != null) {
            // Listeners are removed before cancel so that no end callback can check a switch or
            // post new work to the handler that was just cleared.
            animatorSet.removeAllListeners();
            // 如果animatorSet没有执行结束，调用cancel不会回调完成动画
            animatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        if (!animators.isEmpty()) {
            for (ObjectAnimator animator : animators) {
                animator.removeAllListeners();
                // 如果没有执行结束，调用cancel不会回调完成动画
                animator.cancel();
            }
            animators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        super.onDestroy();
    }
}
