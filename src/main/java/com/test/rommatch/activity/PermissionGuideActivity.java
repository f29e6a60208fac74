/*
 * Shows a guide screen that animates a finger scrolling a mock settings list and turning on a
 * switch or radio button, to show the user how to enable a permission for this app. The static
 * openGuideForRom picks a tips text from a ROM version code, then either starts this activity or
 * sends the user to one of several other guide activities; launchGuide starts this activity
 * directly. The launchers write two static flags, guideFromSettings and radioMode, before the
 * activity starts, and onCreate and finish read them, so the last launch decides what any instance
 * shows. onCreate picks a layout, fills in the app name, icon and tips text, and starts an
 * animation loop that onDestroy stops.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityGuideHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.test.rommatch.R;
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;
import com.test.rommatch.util.RomDetector;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.ActivityUtils2;
import unnamed.OptionalValue;
import unnamed.RomVersionInfo;

public class PermissionGuideActivity extends AppCompatActivity {

    /**
     * Assigned 0 in the static initializer below and not read anywhere in this class.
     */
    public static final int DEFAULT_INDEX;
    private ImageView guideFinger;
    private Switch switchBtn;
    private NestedScrollView scrollView;
    private Group permissionGroup;
    private TextView tipsText;
    private ValueAnimator scrollAnimator;
    /**
     * Holds the three finger animators so onDestroy can cancel each one and drop its listeners; it
     * is filled only once, when the AnimatorSet is first built.
     */
    private List<ObjectAnimator> fingerAnimators = new ArrayList<>(10);
    private AnimatorSet fingerAnimatorSet;
    /**
     * Runs both the delayed replay of the animation and the delayed task move; onDestroy clears
     * every pending message on it.
     */
    private Handler uiHandler = new Handler();

    private TextView radioBtn;

    private TextView name1Text;
    private TextView name2Text;
    private TextView name3Text;
    private TextView name4Text;
    /**
     * Static, so it is set by the launchers before the intent is delivered. True hides nothing and
     * shows permissionGroup, and makes finish schedule a guide rather than a toast.
     */
    private static boolean guideFromSettings;
    /**
     * Set true only by openGuideForRom for code 2 when RomDetector.isTertiaryRom() is true, and
     * reset to false at the start of each openGuideForRom call; when true, onCreate shows radioBtn
     * in place of switchBtn.
     */
    private static boolean radioMode;

    static {
        DEFAULT_INDEX = 0;
    }

    public PermissionGuideActivity() {
    }

    public static void launchGuide(Context context, String tips) {
        // startGuideActivity clears guideFromSettings, so the flag is set to true only after it
        // returns. Putting the assignment first would leave it false.
        startGuideActivity(context, tips);
        guideFromSettings = true;
    }


    final void startAnimations() {
        // A replay posted from onAnimationEnd can fire after the activity begins to close, so this
        // check makes that late call do nothing.
        if (isDestroyed() || isFinishing()) return;

        // Each run first returns the finger, the scroll position, the switch and the radio
        // drawable to their starting state, so every loop begins from the same picture.
        guideFinger.setTranslationX(0);
        guideFinger.setTranslationY(0);
        scrollView.scrollTo(0, 0);
        switchBtn.setChecked(false);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_radiobutton_uncheck);
        // Compound drawables set through setCompoundDrawables need explicit bounds, or they are
        // not drawn; the minimum size of the drawable is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioBtn.setCompoundDrawables(null, null, drawable, null);


        // The animators are built lazily on the first run and reused on every replay, so repeated
        // calls never add extra listeners.
        if (scrollAnimator == null) {
            // Scrolls the list from 0 to 54 dp over 700 ms, in step with the first finger move.
            // Each frame passes the current value to smoothScrollTo.
            scrollAnimator = ValueAnimator.ofInt(0, ActivityUtils2.dp(54));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.setDuration(700);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    scrollView.smoothScrollTo(0, value);
                }
            });
        }

        if (fingerAnimatorSet == null) {
            fingerAnimatorSet = new AnimatorSet();
            fingerAnimatorSet.setInterpolator(new LinearInterpolator());
            // The second argument of each ObjectAnimator is the name of the property it animates
            // on guideFinger. These values are in dp converted to pixels.
            android.animation.ObjectAnimator animator1 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), 0f, -ActivityUtils2.dp(54));
            animator1.setDuration(500);
            fingerAnimators.add(animator1);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), 0f, ActivityUtils2.dp(100));
            fingerAnimators.add(animator2);
            animator2.setDuration(500);

            ObjectAnimator animator3 = ObjectAnimator.ofFloat(guideFinger, StringDecoder.decode(""), -ActivityUtils2.dp(54), ActivityUtils2.dp(27));
            animator3.setDuration(800);
            fingerAnimators.add(animator3);
            // Runs animator1 (500 ms) first, then animator2 (500 ms) and animator3 (800 ms)
            // together, so the finger sequence lasts 500 + 800 = 1300 ms, while the 700 ms scroll
            // runs beside it.
            fingerAnimatorSet.play(animator2).with(animator3).after(animator1);
            fingerAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of the finger sequence marks the toggle as switched on. Both the
                    // switch and the radio drawable are updated because only one of them is
                    // visible.
                    switchBtn.setChecked(true);

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_radiobutton_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    radioBtn.setCompoundDrawables(null, null, drawable, null);

                    // replay the guide animation after a short pause
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAnimations();
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Both animations start in the same frame, so the scroll and the finger's first move begin
        // together.
        fingerAnimatorSet.start();
        scrollAnimator.start();
    }

    private static void startGuideActivity(Context context, String tips) {
        // Every launch through here defaults to the non-settings mode; launchGuide sets the flag
        // back to true after this returns.
        guideFromSettings = false;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        // NEW_TASK is needed because the context passed in may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), tips);
        context.startActivity(intent);
    }

    /**
     * 显示各ROM的权限开启引导
     */
    public static void openGuideForRom(int romVersionCode, Context context) {
        radioMode = false;
        String oldPanId = "";
        String tips;
        switch (romVersionCode) {
            case 1:
                if (RomDetector.isTertiaryRom()) {
                    tips = String.format(StringDecoder.decode(""),
                            AppInfo.getAppLabel(RomPermissionHelper.getInstance().getAppContext(),
                                    RomPermissionHelper.getInstance().getAppContext().getPackageName()));
                } else if (RomDetector.isPrimaryRom()) {
                    tips = StringDecoder.decode("");
                } else {
                    tips = StringDecoder.decode(RomDetector.isSecondaryRom() ? "" : "");
                }
                break;
            case 2:
                if (RomDetector.isTertiaryRom()) {
                    radioMode = true;
                    tips = String.format(StringDecoder.decode(""),
                            AppInfo.getAppLabel(RomPermissionHelper.getInstance().getAppContext(),
                                    RomPermissionHelper.getInstance().getAppContext().getPackageName()));
                } else {
                    tips = String.format(StringDecoder.decode(""),
                            AppInfo.getAppLabel(RomPermissionHelper.getInstance().getAppContext(),
                                    RomPermissionHelper.getInstance().getAppContext().getPackageName()));
                }
                break;
            case 3:
                tips = String.format(StringDecoder.decode(""),
                        AppInfo.getAppLabel(RomPermissionHelper.getInstance().getAppContext(),
                                RomPermissionHelper.getInstance().getAppContext().getPackageName()));
                break;
            case 31:
            case 32:
            case 100:
                if (RomDetector.isPrimaryRom()) {
                    tips = StringDecoder.decode("");
                } else {
                    tips = StringDecoder.decode("");
                }
                break;
            default:
                // Any code not listed leaves tips empty, and the check below then returns without
                // starting anything.
                tips = "";
                break;
        }

        // An empty text from any branch also ends here, so no guide opens and the static flags
        // keep the values set above.
        if (TextUtils.isEmpty(tips)) {
            return;
        }

        int vivoVersion = RomPermissionUtil.NONE;
        // Example: code 3, RomDetector.isQuinaryRom() true, ROM not supported, SDK 23 gives true
        // and opens the step guide. The same case on SDK 24 is false and falls through to the else
        // branch.
        boolean needGuide = RomDetector.isQuinaryRom() && !RomPermissionHelper.getInstance().isRomSupported() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && (romVersionCode == 3 || romVersionCode == 32 || romVersionCode == 100 || romVersionCode == 1);
        if (needGuide) {
            // Only this path and startGuideActivity reset guideFromSettings; the other guide
            // activities started below leave it as it was.
            guideFromSettings = false;
            int step = PermissionVivoGuideActivity.DEFAULT_STEP;
            // Each of the four codes allowed by needGuide picks its own oldPanId, which is passed
            // in the intent with the code.
            switch (romVersionCode) {
                case 1:
                    oldPanId = StringDecoder.decode("");
                    break;
                case 3:
                    oldPanId = StringDecoder.decode("");
                    break;
                case 32:
                    oldPanId = StringDecoder.decode("");
                    break;
                case 100:
                    oldPanId = StringDecoder.decode("");
                    break;
            }
            Intent intent = new Intent(context, PermissionVivoGuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), romVersionCode);
            intent.putExtra(StringDecoder.decode(""), oldPanId);
            context.startActivity(intent);
        } else {
            // For code 3 on the secondary ROM, SDK 25 or lower uses this guide screen. Newer
            // versions go to HosAutoStartGuideActivity when the ROM name contains the decoded
            // text, and to PermissionHwGuideActivity otherwise.
            if (romVersionCode == 3 && RomDetector.isSecondaryRom()) {
                if (RomDetector.isSecondaryRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    startGuideActivity(context, tips);
                } else {
                    if (RomDetector.getRomName().contains(StringDecoder.decode(""))) {
                        HosAutoStartGuideActivity.start(context, 1);
                    } else {
                        Intent intent = new Intent(context, PermissionHwGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            } else if (RomDetector.isTertiaryRom() && romVersionCode == 3) {

                RomPermissionHelper romPermissionHelper = RomPermissionHelper.getInstance();
                RomVersionInfo currentRomHelper = RomVersionInfo.getInstance(romPermissionHelper.getAppContext());
                // Uses the device's own ROM version from RomVersionInfo, not romVersionCode: 351
                // and the pair 354/356 each get their own guide, and every other value gets the
                // default one.
                switch (currentRomHelper.getVersionCode()) {
                    case 351:
                        // The intent variable declared in case 351 stays in scope for the later
                        // cases, which assign it again without redeclaring it.
                        Intent intent = new Intent(context, PermissionOppoA10MoreAutoStartGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 354:
                    case 356:
                        intent = new Intent(context, PermissionOppoA10AutoStartGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    default:
                        intent = new Intent(context, PermissionOppoAutoStartGuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
            } else {
                startGuideActivity(context, tips);
            }
        }
    }


    @Override
    public void finish() {
        // When opened from settings, a guide is scheduled. Otherwise the current tips text, which
        // may be a highlighted span, is scheduled as a toast. Either way this runs before
        // super.finish().
        if (guideFromSettings) {
            GuideToastManager.scheduleGuide(true);
        } else {
            GuideToastManager.scheduleToast(tipsText.getText(), false);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the version code held by RomPermissionHelper, not from the code
        // passed to openGuideForRom. Codes 5 and 7 share style5, and all other codes use the
        // default layout.
        int romVersionCode = RomPermissionHelper.getInstance().getRomVersionCode();
        int layoutId;
        switch (romVersionCode) {
            case 1:
                layoutId = R.layout.activity_permission_open_guide_style1;
                break;
            case 2:
                layoutId = R.layout.activity_permission_open_guide_style2;
                break;
            case 3:
                layoutId = R.layout.activity_permission_open_guide_style3;
                break;
            case 4:
                layoutId = R.layout.activity_permission_open_guide_style4;
                break;
            case 5:
            case 7:
                layoutId = R.layout.activity_permission_open_guide_style5;
                break;
            default:
                layoutId = R.layout.activity_permission_open_guide;
                break;
        }
        setContentView(layoutId);

        // On the tertiary ROM, this task is moved back to the front after 500 ms. The runnable is
        // posted on uiHandler, so onDestroy drops it if the activity closes first.
        if (RomDetector.isTertiaryRom()) {
            int taskIndex = getTaskId();
            Runnable restartTaskRunnable = new Runnable() {

                @Override
                public void run() {
                    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        activityManager.moveTaskToFront(taskIndex, 0);
                    }
                }
            };
            uiHandler.postDelayed(restartTaskRunnable, 500);
        }
        String appName = AppInfo.getAppLabel(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfo.getAppIcon(getApplicationContext(), getPackageName());
        radioBtn = findViewById(R.id.radio_btn);
        permissionGroup = findViewById(R.id.group);
        tipsText = findViewById(R.id.tips_tv1);
        TextView appNameText = findViewById(R.id.app_name_tv);
        ImageView appImg = findViewById(R.id.app_icon_iv);
        name1Text = findViewById(R.id.name1);
        name2Text = findViewById(R.id.name2);
        name3Text = findViewById(R.id.name3);
        name4Text = findViewById(R.id.name4);

        // Default text built around the app name. A non-empty tips extra below replaces it.
        tipsText.setText(StringDecoder.decode("") + appName + StringDecoder.decode(""));
        appNameText.setText(appName);
        appImg.setImageDrawable(appIcon);
        scrollView = findViewById(R.id.scroll_view);
        guideFinger = findViewById(R.id.guide_finger);
        switchBtn = findViewById(R.id.switch_btn);
        // The first two colors come from the version code for the false and true states; the last
        // two are fixed colors parsed from decoded strings.
        switchBtn.setColors(ActivityUtils2
                        .getSwitchColor(RomPermissionHelper.getInstance().getRomVersionCode(), false),
                ActivityUtils2
                        .getSwitchColor(RomPermissionHelper.getInstance().getRomVersionCode(), true),
                ActivityUtils2.parseColor(StringDecoder.decode("")),
                ActivityUtils2.parseColor(StringDecoder.decode(""))
        );

        Intent intent = getIntent();
        if (intent != null) {
            String tips = intent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(tips)) {
                // One specific tips value switches to the animated variant: the toast container is
                // hidden, and the Lottie view is shown and played. Each view is looked up and
                // skipped if the chosen layout does not contain it.
                if (tips.equals(StringDecoder.decode(""))) {
                    OptionalValue.ofNullable((ViewGroup) findViewById(R.id.cl_toast_container))
                            .ifPresent(viewGroup -> viewGroup.setVisibility(View.GONE));
                    LottieAnimationView lottieAnimationView =
                            findViewById(R.id.lottie_anime);
                    OptionalValue.ofNullable(lottieAnimationView).ifPresent(lottieView -> {
                        lottieView.setVisibility(View.VISIBLE);
                        ViewGroup miuiPermissionGuideLayout =
                                findViewById(R.id.miui_permission_guide_layout);
                        if (miuiPermissionGuideLayout != null) {
                            miuiPermissionGuideLayout.setVisibility(View.VISIBLE);

                            // These name views are filled only when the layout has this guide
                            // group. Their texts wrap the app name from RomPermissionHelper
                            // between decoded prefix and suffix strings.
                            name1Text.setText(RomPermissionHelper.getAppName());
                            name2Text.setText(StringDecoder.decode("") +
                                    RomPermissionHelper.getAppName() + StringDecoder.decode(""));
                            name3Text.setText(StringDecoder.decode("") +
                                    RomPermissionHelper.getAppName() + StringDecoder.decode(""));
                            name4Text.setText(StringDecoder.decode("") +
                                    RomPermissionHelper.getAppName() + StringDecoder.decode(""));
                        }
                        lottieView.setAnimation(StringDecoder.decode(""));
                        lottieView.playAnimation();
                    });
                } else {
                    // Finds two markers in the tips. The highlight starts one character after the
                    // first marker and stops before the second; for example, markers at index 3
                    // and 8 color indices 4 to 7.
                    int start = tips.indexOf(StringDecoder.decode(""));
                    int end = tips.indexOf(StringDecoder.decode(""));
                    // If either marker is missing or they are out of order, the text is shown
                    // plain and no span is applied.
                    if (start >= 0 && end > start) {
                        SpannableString spannableString = new SpannableString(tips);
                        spannableString.setSpan(new
                                        ForegroundColorSpan(ActivityUtils2
                                        .getHighlightColor(RomPermissionHelper.getInstance().getRomVersionCode())),
                                start + 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // On the primary ROM, a launch not made from settings also colors the last
                        // two characters of the tips.
                        if (!guideFromSettings) {
                            if (RomDetector.isPrimaryRom()) {
                                spannableString.setSpan(new
                                                ForegroundColorSpan(ActivityUtils2
                                                .getHighlightColor(RomPermissionHelper.getInstance().getRomVersionCode())),
                                        tips.length() - 2, tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                        tipsText.setText(spannableString);
                    } else {
                        tipsText.setText(tips);
                    }
                }
            }
        }
        // Starts the loop after every view is bound, because startAnimations reads guideFinger,
        // scrollView, switchBtn and radioBtn.
        startAnimations();
        if (guideFromSettings) {
            permissionGroup.setVisibility(View.VISIBLE);
        } else {
            permissionGroup.setVisibility(View.GONE);
        }
        if (radioMode) {
            switchBtn.setVisibility(View.GONE);
            radioBtn.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            radioBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending replays and the task move first, so none of them runs after the views are
        // gone.
        uiHandler.removeCallbacksAndMessages(null);
        AccessibilityGuideHelper.getInstance().release();
        if (fingerAnimatorSet != null) {
            // Cancelling first lets any end callback run while startAnimations still rejects the
            // closing activity; the listeners are then removed so no further callbacks reach this
            // instance.
            fingerAnimatorSet.cancel();
            fingerAnimatorSet.removeAllListeners();
        }
        LottieAnimationView lottieAnimationView =
                findViewById(R.id.lottie_anime);
        OptionalValue.ofNullable(lottieAnimationView).ifPresent(lottieView -> lottieView.cancelAnimation());
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();
        }
        // The child animators are cleaned up one by one as well, and the list is emptied so no
        // references to them remain.
        if (!fingerAnimators.isEmpty()) {
            for (ObjectAnimator objectAnimator : fingerAnimators) {
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
            }
            fingerAnimators.clear();
        }
        super.onDestroy();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
