/*
 * Shows a guide screen with the app's name and icon, two tip texts with colored spans, four preset
 * Switch widgets and an animated guide finger. onCreate builds all of this once and starts an
 * AnimatorSet whose first two animators play together; the other five, plus the first two again,
 * go to a GuideAnimatorListener that can use startAnimatorDelayed to start an animator 200 ms
 * later through the shared handler. onDestroy drops pending handler posts and strips and cancels
 * every animator. finish schedules a guide toast before closing, so every close path shows it.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppInfo;

public class PermissionHwGuideActivity extends AppCompatActivity {

    ImageView guideFinger;

    private TextView tipsText1;
    private TextView tipsText2;
    /**
     * Holds all seven animators built in onCreate so onDestroy can reach each one to remove
     * listeners and cancel it; the initial capacity of 10 fits them all.
     */
    private List<ObjectAnimator> fingerAnimators = new ArrayList<>(10);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity;
     * startAnimatorDelayed posts here and onDestroy clears it.
     */
    Handler handler = new Handler();
    Switch switchBtn1;
    Switch switchBtn2;
    Switch switchBtn3;
    Switch switchBtn4;
    /**
     * Built lazily in onCreate and reused if it already exists; stays null if the activity was
     * already finishing when onCreate ran.
     */
    AnimatorSet guideAnimatorSet;

    @Override
    public void finish() {
        // Runs before super.finish on every close path, including onClick, so the toast is
        // scheduled whenever the guide is left this way.
        GuideToastManager.scheduleToast(StringDecoder.decode(""), false);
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
        setContentView(R.layout.activity_permission_hw_guide);
        String appName = AppInfo.getAppLabel(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfo.getAppIcon(getApplicationContext(), getPackageName());

        tipsText1 = findViewById(R.id.tips_tv1);
        // The app name is wrapped between two decoded strings, and the indexes of the first
        // occurrence of two decoded markers bound the colored span, which starts one character
        // after start and ends before end; e.g. start 4 and end 10 color characters 5 to 9. If
        // either marker is missing or end is not after start, the text is shown uncolored.
        String appNameBlock = StringDecoder.decode("") + appName + StringDecoder.decode("");
        int start = appNameBlock.indexOf(StringDecoder.decode(""));
        int end = appNameBlock.indexOf(StringDecoder.decode(""));
        if (start >=0 && end > start)
        {
            SpannableString sp = new SpannableString(appNameBlock);
            // The span color is derived by ActivityUtils2.toColor from the ROM version code that
            // RomPermissionHelper reports.
            sp.setSpan(new ForegroundColorSpan(ActivityUtils2.toColor(RomPermissionHelper.getInstance().getRomVersionCode())), start + 1, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText1.setText(sp);
        }
        else
        {
            tipsText1.setText(appNameBlock);
        }

        String textBlock = StringDecoder.decode("");
        // Fixed offsets color exactly one character, at index 8; the length check keeps end within
        // the string, since setSpan throws IndexOutOfBoundsException when end exceeds the length.
        int start2 = 8, end2 = 9;
        tipsText2 = findViewById(R.id.tips_tv2);
        SpannableString sp2 = new SpannableString(textBlock);
        if (textBlock.length() >= end2) sp2.setSpan(new ForegroundColorSpan(ActivityUtils2.toColor(RomPermissionHelper.getInstance().getRomVersionCode())), start2, end2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText2.setText(sp2);

        TextView tvAppName = findViewById(R.id.tv_app_name);
        ImageView ivAppIcon = findViewById(R.id.iv_app_icon);
        tvAppName.setText(appName);
        ivAppIcon.setImageDrawable(appIcon);
        guideFinger = findViewById(R.id.guide_finger);

        switchBtn1 = findViewById(R.id.switch_btn_1);
        // Only the first switch starts checked; each switch gets four colors parsed from decoded
        // strings.
        switchBtn1.setChecked(true);
        switchBtn1.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")));

        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn2.setChecked(false);
        switchBtn2.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")));

        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn3.setChecked(false);
        switchBtn3.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")));

        switchBtn4 = findViewById(R.id.switch_btn_4);
        switchBtn4.setChecked(false);
        switchBtn4.setColors(ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode("")));

        // Skips the animation if the activity is already being torn down, so no animator is
        // created against a dying view.
        if (!(isDestroyed() || isFinishing())) {
            // Resets the finger to its layout position so the animation always starts from the
            // same place.
            guideFinger.setTranslationX(0);
            guideFinger.setTranslationY(0);

            if (guideAnimatorSet == null) {
                guideAnimatorSet = new AnimatorSet();
                guideAnimatorSet.setInterpolator(new LinearInterpolator());
                // Each animator drives a decoded property of guideFinger with dp offsets converted
                // by dp2px: the first two run 600 ms (10 to 0 dp and -100 to 0 dp), the third runs
                // 1000 ms (0 to 142 dp), the next three chain in 500 ms steps through 138, 182,
                // 227 and 274 dp, and the last runs 500 ms from 0 to -100 dp.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        ActivityUtils2.dp2px(10), 0);
                animator1.setDuration(600);
                fingerAnimators.add(animator1);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        -ActivityUtils2.dp2px(100), 0);
                animator2.setDuration(600);
                fingerAnimators.add(animator2);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        0, ActivityUtils2.dp2px(142));
                animator3.setDuration(1000);
                fingerAnimators.add(animator3);
                ObjectAnimator animator4 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        ActivityUtils2.dp2px(138), ActivityUtils2.dp2px(182));
                animator4.setDuration(500);
                fingerAnimators.add(animator4);
                ObjectAnimator animator5 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        ActivityUtils2.dp2px(182), ActivityUtils2.dp2px(227));
                animator5.setDuration(500);
                fingerAnimators.add(animator5);
                ObjectAnimator animator6 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        ActivityUtils2.dp2px(227), ActivityUtils2.dp2px(274));
                animator6.setDuration(500);
                fingerAnimators.add(animator6);
                ObjectAnimator animator7 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""),
                        0, -ActivityUtils2.dp2px(100));
                animator7.setDuration(500);
                fingerAnimators.add(animator7);

                // The set itself plays only animator1 with animator2; the listener receives
                // animators 3 to 7 followed by 1 and 2, so when the others run is decided by
                // GuideAnimatorListener.
                guideAnimatorSet.play(animator1).with(animator2);
                guideAnimatorSet.addListener(new GuideAnimatorListener(this, animator3, animator4, animator5, animator6, animator7, animator1, animator2));
            }
            guideAnimatorSet.start();
        }
    }

    // Starts the given animator with the listener after a short delay.
    static void startAnimatorDelayed(
            PermissionHwGuideActivity activity,
            ObjectAnimator animator3,
            Animator.AnimatorListener listener) {
        // Posting through the activity's handler rather than starting directly means onDestroy can
        // drop a start that is still waiting.
        activity.handler.postDelayed(new AnimatorStartRunnable(activity, animator3, listener), 200);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so no delayed animator start
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (guideAnimatorSet != null) {
            // Listeners are removed before cancel because cancelling dispatches cancel and end
            // callbacks, which would otherwise let the listener react during teardown.
            guideAnimatorSet.removeAllListeners();
            guideAnimatorSet.cancel();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Every animator is stripped and cancelled, and the list is then emptied so the objects
        // are no longer referenced.
        if (!fingerAnimators.isEmpty()) {
            for (ObjectAnimator animator : fingerAnimators) {
                animator.removeAllListeners();
                animator.cancel();
            }
            fingerAnimators.clear();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        super.onDestroy();
    }
}
