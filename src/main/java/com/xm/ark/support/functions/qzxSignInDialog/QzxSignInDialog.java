/*
 * Shows a sign-in reward screen as an activity and wires it to three ad slots and a four-second
 * countdown. onCreate reads a serialized QzxSignInDialogBean and an optional SceneAdPath from the
 * launching Intent, then fills one of three layouts: a three-day sign-in panel, a new-user panel
 * or a regular sign-in panel. A reward ad drives the doubling buttons, a banner ad fills the
 * bottom container, and a close ad is shown on the close button and ends the activity when it
 * closes or fails. After the reward ad finishes, a doubling request goes out, and the
 * SignInDataEvent that EventBus delivers updates the reward display. Clicks, opens and banner
 * clicks are reported through AdStatsReporter and QzxSignInDialogController.
 */
package com.xm.ark.support.functions.qzxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadListener;
import unnamed.StringBuilderHelper;

/**
 * One OnClickListener, the activity itself, serves every button, and onClick tells them apart by
 * view id; fields are filled in onCreate and released in onDestroy.
 */
public class QzxSignInDialog extends BaseActivity implements View.OnClickListener {

    static {
        StringDecoder.decode("");
    }

    public static final String CONFIG = StringDecoder.decode("");
    /**
     * Intent extra key under which onCreate expects the Serializable QzxSignInDialogBean; a
     * launcher must use this key or the activity finishes at once.
     */
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    /**
     * Ad slot key for the reward ad behind both the double button and the three-day sign button;
     * it is requested only when the bean's isShowDouble is true.
     */
    private static final String adSlotKeyDouble = StringDecoder.decode("");
    /**
     * Ad slot key for the banner ad that onCreate loads into the xmSceneAdContainer view.
     */
    private static final String adSlotKeyBanner = StringDecoder.decode("");

    private TextView doubleButtonView;
    private TickerView tickerView;
    private SceneAdPath adPath;
    /**
     * Set once in onCreate from the Intent; the methods below read it with no null check, so they
     * assume onCreate found it.
     */
    private QzxSignInDialogBean signInBean;

    /*广告*/
    private AdWorker doubleAdWorker;
    /**
     * Package-private and read from inside its own listener, where onAdLoaded calls show on it
     * once loading completes.
     */
    AdWorker bannerAdWorker;
    /**
     * Shown by the close button when closeAdReady is set; both its onAdClosed and onAdShowFailed
     * callbacks call finish, so the dialog ends after the ad either way.
     */
    private AdWorker closeAdWorker;
    //广告容器
    LinearLayout adLayout;
    //奖励广告时机
    boolean rewardAdReady;
    //关闭广告时机
    boolean closeAdReady;
    /**
     * Created on the main thread in onCreate, so runnables posted to it from the Timer thread
     * update moreButton on the UI thread.
     */
    Handler handler;
    /**
     * Fires once a second from its own background thread; it is cancelled when countdown reaches
     * zero and again in onDestroy.
     */
    Timer countdownTimer;
    Button moreButton;
    /**
     * Set to this in onCreate and cast to BaseActivity to call showDialog and hideDialog around
     * the doubling request.
     */
    Context context;
    /**
     * Seconds left before the more button works; the timer starts with no delay, so ticks take it
     * 4 to 3, 2, 1 and 0 about three seconds after opening.
     */
    int countdown = 4;

    /**
     * Sends one map event holding the given action plus the bean's reward, coin source and source
     * title, so every caller gets the same context fields without building them.
     */
    final void reportEvent(String action) {
        HashMap map = new HashMap();
        map.put(StringDecoder.decode(""), action);
        map.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        map.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        map.put(StringDecoder.decode(""), signInBean.getFromTitle());
        AdStatsReporter.getInstance(this).reportMapEvent(StringDecoder.decode(""), map);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Hides the ad container for 0 and shows it for any other value; runOnUiThread queues the
     * visibility change on the UI thread whichever thread the banner callback arrives on.
     */
    static void setAdLayoutVisible(QzxSignInDialog activity, int isAd) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adLayout.setVisibility(isAd == 0 ? View.GONE : View.VISIBLE);

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        for (int i = 0; i < 10; i++) {}
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Shows both doubling buttons, the double button and the three-day sign button, for any
     * non-zero x and hides both for 0. onAdLoaded passes 1 once the reward ad is ready, and
     * onRewardFinish passes 0 so the reward cannot be claimed twice. Unlike setAdLayoutVisible, it
     * changes views directly on the calling thread.
     */
    static void updateSignInButtons(QzxSignInDialog activity, int x) {
        activity.doubleButtonView.setVisibility(x == 0 ? View.GONE : View.VISIBLE);
        activity.doubleButtonView.setText(StringDecoder.decode(""));
        activity.findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(x == 0 ? View.GONE : View.VISIBLE);

        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 注入AdPath
     */
    private void applyAdPath(SceneAdRequest sceneAdRequest) {
        sceneAdRequest.setAdPath(adPath);

        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    //签到活动统计
    private void reportQzxStatistics(String badgeClick, String buttonClick) {
        if (buttonClick.isEmpty()) {
            buttonClick = StringDecoder.decode("");
        }

        JSONObject jsonObject;
        try {
            // The three-day case wins when both conditions hold: a new user with a non-zero
            // sign-in day count gets the three-day value, not the new-user one.
            if (signInBean.getHasSign3DayWithDay() != 0 || signInBean.getIsNewUser() == 1) {
                jsonObject = new JSONObject();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (signInBean.getIsNewUser() == 1) {
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // The button detail goes into the payload only for one particular badgeClick
                // value; for the others only the user-type field is sent.
                if (badgeClick.equals(StringDecoder.decode(""))) {
                    jsonObject.put(StringDecoder.decode(""), buttonClick);
                }
                QzxSignInDialogController.getIns(context).requestQzxStatistics(badgeClick, jsonObject);
            }
        } catch (Exception e) {

        }

        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish to drop the exit animation, so the dialog disappears with no
        // transition.
        overridePendingTransition(0, 0);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Runs on the main thread and ends the loading dialog that onRewardFinish opened before asking
     * for the doubled reward. For what 1 with a three-day sign-in, it shows a toast with reward
     * times two and the reward unit and hides the three-day button. Otherwise the ticker rolls to
     * the doubled amount, for example 50 to 100, and the more button text changes. For what 2 the
     * loading dialog is hidden, and only the three-day case shows a toast and hides its button.
     * Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        switch (event.getWhat()) {
            case 1:
                ((BaseActivity) context).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, String.format(StringDecoder.decode(""), signInBean.getReward() * 2, AdCodeUtils.getRewardUnit2()), 1).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                } else {
                    tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                    moreButton.setText(StringDecoder.decode(""));
                }
                break;
            case 2:
                ((BaseActivity) context).hideDialog();
                if (signInBean.getHasSign3DayWithDay() != 0) {
                    ToastUtils.makeText(context, StringDecoder.decode(""), 1).show();
                    findViewById(R.id.sceneAdSd_activity_3daySignBtn).setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Colors the first run of text that matches the pattern. The start is found with indexOf on
     * the matched text, not matcher.start, so the span covers the earliest place that same text
     * occurs, which is at or before the match. Null or empty input gives an empty SpannableString,
     * and text with no match comes back without styling.
     */
    public SpannableString highlightNumber(String s) {
        if (s == null || s.isEmpty()) {
            SpannableString ss = new SpannableString("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return ss;
        }
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher = pattern.matcher(s);
        SpannableString spannableString = new SpannableString(s);

        if (matcher.find()) {
            String number = matcher.group();
            int start = s.indexOf(number);
            int end = start + number.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
            // The inclusive-inclusive flag makes text typed at either edge of the span take the
            // highlight color as well.
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return spannableString;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The more button does nothing until the countdown has reached zero; after that it
        // reports, closes and logs the exit.
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (countdown <= 0) {
                reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
                finish();
                reportEvent(StringDecoder.decode(""));
            }

        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            reportEvent(StringDecoder.decode(""));
            AdStatsReporter.getInstance(this).reportKeyedEvent(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            // Both conditions are needed: rewardAdReady is set only by onAdLoaded, and
            // doubleAdWorker stays null when isShowDouble is false. Otherwise the user sees the
            // no-ad tip.
            if (rewardAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }

        } else if (view.getId() == R.id.sceneAdSd_activity_btn) {
            // Builds a launch JSON whose nested intent object holds a prefix plus the bean's jump
            // URL and passes it to LaunchHelper. Any exception is swallowed, so statistics and
            // finish still run when the launch fails.
            try {
                String jumpUrl = signInBean.getJumpUrl();
                JSONObject intentJson = new JSONObject();
                intentJson.put(StringDecoder.decode(""), StringDecoder.decode("") + jumpUrl);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), intentJson);

                LaunchHelper.handleLaunch(context, jsonObject.toString());
            } catch (Exception e) {

            }

            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
        } else if (view.getId() == R.id.sceneAdSd_activity_3daySignBtn) {
            // The three-day sign button reuses the reward ad from the double button; statistics
            // are reported whether or not the ad could be shown.
            if (rewardAdReady && doubleAdWorker != null) {
                doubleAdWorker.show(this);
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (view.getId() == R.id.sceneAdSdk_close) {
            reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));
            // When the close ad is not loaded the activity finishes at once; otherwise finishing
            // waits for the close ad's callbacks.
            if (closeAdReady && closeAdWorker != null) {
                closeAdWorker.show(this);
            } else {
                finish();
            }
        }

        // The Sensors Data auto-track helper records every click after it is handled, whichever
        // button it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzx_sign_in_dialog);
        // The reward ad starts out as not ready; it becomes ready only in the reward ad's
        // onAdLoaded.
        rewardAdReady = false;
        context = this;

        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // The ticker digits use a custom font loaded from the app assets.
        Typeface customFont = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(customFont);

        doubleButtonView = (TextView) findViewById(R.id.sceneAdSd_double_btn);
        doubleButtonView.setOnClickListener(this);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);

        moreButton = (Button) findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        TextView unit1 = (TextView) findViewById(R.id.general_winning_unit1);
        AdCodeUtils.replaceTextPlaceholders(unit1);

        // Registered before the bean check, so onDestroy's unregister matches even when the
        // activity finishes early below.
        EventBus.getDefault().register(this);


        Intent intent = getIntent();
        if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (QzxSignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), 1).show();
        }

        // A missing ad path extra gives a new empty SceneAdPath, so applyAdPath never sets null on
        // a request.
        Parcelable adPathTemp = intent.getParcelableExtra(StringDecoder.decode(""));
        if (adPathTemp != null) {
            adPath = (SceneAdPath) adPathTemp;
        } else {
            adPath = new SceneAdPath();
        }

        if ((1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        QzxSignInDialogBean signInBean = this.signInBean;
        // Without a bean the activity finishes before any ads or the timer start; onDestroy checks
        // each of them for null for this case.
        if (signInBean == null) {
            finish();
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        //        头像
        final ImageView headImageView = (ImageView) findViewById(R.id.sceneadsdk_headImage);
        // The avatar loads asynchronously, and the listener sets the bitmap only if the view was
        // found in this layout.
        ImageLoader.getInstance().loadImage(signInBean.getHeadImage(), new ImageLoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (headImageView != null) {
                    headImageView.setImageBitmap(loadedImage);
                }
                if ((1 << 26) > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });


        String rewardText = String.valueOf(signInBean.getReward());
        // A placeholder string is built around the digit count of the reward, for example 3 for
        // 250, formatted with 0 and set without animation; setting the real value next makes the
        // ticker roll from that placeholder to the reward.
        tickerView.setText(String.format(StringDecoder.decode("") + rewardText.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardText);

        //        是否3日签到
        if (signInBean.getHasSign3DayWithDay() != 0) {
            findViewById(R.id.sceneAdSd_activity_3daySignBtn).setOnClickListener(this);
            findViewById(R.id.sceneadsdk_3daySign).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_close).setVisibility(View.VISIBLE);

            //            连续签到日
            TextView signText = (TextView) findViewById(R.id.sceneadsdk_3daySign_sign);
            //            日签到奖励文案
            TextView titleText = (TextView) findViewById(R.id.sceneadsdk_3daySign_title);

            int color = unnamed.ActivityUtils2.parseColor(StringDecoder.decode(""));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            SpannableString spannableString = new SpannableString(String.format(StringDecoder.decode(""), signInBean.getHasSign3DayWithDay()));
            // The highlight covers the character at index 3, with both ends clamped to the text
            // length so a short string cannot throw; for a length of 2 the span becomes the empty
            // range 2 to 2.
            spannableString.setSpan(colorSpan, Math.min(3, spannableString.length()), Math.min(4, spannableString.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            signText.setText(spannableString);
            titleText.setText(signInBean.getSign3DayTitle());

            final ImageView signImageView = (ImageView) findViewById(R.id.sceneadsdk_reward_3daySignImage);
            // The bean's format string, filled with the sign-in day count, gives a different image
            // URL for each day.
            ImageLoader.getInstance().loadImage(String.format(signInBean.getSign3DayFormat(), signInBean.getHasSign3DayWithDay()), new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (signImageView != null) {
                        signImageView.setImageBitmap(loadedImage);
                    }
                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        } else {
            findViewById(R.id.sceneadsdk_30daySign).setVisibility(View.VISIBLE);
            // New users get the new-user panel and the activity button; the margin change below
            // moves the ticker row to sit in that layout.
            if (signInBean.getIsNewUser() == 1) {
                findViewById(R.id.sceneadsdk_oldUser).setVisibility(View.GONE);
                findViewById(R.id.sceneadsdk_newUser).setVisibility(View.VISIBLE);
                findViewById(R.id.sceneAdSd_activity_btn).setOnClickListener(this);
                findViewById(R.id.sceneadsdk_newUserTag1).setVisibility(View.VISIBLE);


                LinearLayout linearLayout = findViewById(R.id.sceneAdSdk_ticker_linner_layout);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                // setMargins takes pixels, so the top margin is 3 px whatever the screen density.
                layoutParams.setMargins(0, 3, 0, 0);
                linearLayout.setLayoutParams(layoutParams);


                TextView rewardTitleText = (TextView) findViewById(R.id.sceneadsdk_newUser_rewardTitle);
                rewardTitleText.setText(signInBean.getRewardTitle());

                final ImageView rewardImageView = (ImageView) findViewById(R.id.sceneadsdk_reward_image);
                ImageLoader.getInstance().loadImage(signInBean.getRewardImageUrl(), new ImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (rewardImageView != null) {
                            rewardImageView.setImageBitmap(loadedImage);
                        }
                        for (int i = 0; i < 10; i++) {}
                    }
                });

            } else {
                //            title文案
                TextView signInTitleText = (TextView) findViewById(R.id.sceneadsdk_signInTitle);
                signInTitleText.setText(signInBean.getSignInTitle());

                //            标签文案
                TextView tipText = (TextView) findViewById(R.id.sceneadsdk_tipText);
                tipText.setText(highlightNumber(signInBean.getTipText()));

                //            奖励来源以及机会
                final TextView redPageNumberText = (TextView) findViewById(R.id.sceneadsdk_redPageNumber);
                // The red pack count is shown only when it is non-zero; a count of 0 hides the
                // view.
                if (signInBean.getRedPackNumber() != 0) {
                    redPageNumberText.setText(StringDecoder.decode("") + signInBean.getRedPackNumber());
                    redPageNumberText.setVisibility(View.VISIBLE);
                } else {
                    redPageNumberText.setVisibility(View.GONE);
                }
            }
        }
        for (int i = 0; i < 10; i++) {}

        // The reward ad is created only when the bean allows doubling, and the null check keeps it
        // from being built twice.
        if (signInBean.isShowDouble() && doubleAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(adSlotKeyDouble);
            applyAdPath(adRequest);

            // 奖励广告
            doubleAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {
                @Override
                public void onAdFailed(String errMsg) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Marks the ad as showable for onClick and reveals the doubling buttons.
                    rewardAdReady = true;
                    // 按钮显示
                    updateSignInButtons(QzxSignInDialog.this, 1);

                    if (StringBuilderHelper.compare("", "") < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onAdClicked() {

                    if (StringBuilderHelper.compare("", "") < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onVideoFinish() {
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // The buttons are hidden first so the reward cannot be triggered again, then a
                    // loading dialog opens and the doubling request goes to
                    // SignInDialogController; handleEvent closes that dialog.
                    updateSignInButtons(QzxSignInDialog.this, 0);
                    ((BaseActivity) context).showDialog();

                    SignInDialogController.getIns(context).postDouble();

                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            doubleAdWorker.load();
        }


        if (bannerAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            // The banner renders into the xmSceneAdContainer view passed through AdWorkerParams
            // rather than being shown as a full-screen ad.
            params.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest adRequest = new SceneAdRequest(adSlotKeyBanner);
            applyAdPath(adRequest);

            // Banner广告
            bannerAdWorker = new AdWorker(this, adRequest, params, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is shown as soon as it loads; failure to load, failure to show
                    // and closing all hide the ad container so no empty space is left.
                    if (bannerAdWorker != null) {
                        bannerAdWorker.show(QzxSignInDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdFailed(String errMsg) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(QzxSignInDialog.this, 0);
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onStimulateSuccess() {

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(QzxSignInDialog.this, 0);
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onAdClicked() {
                    // A banner click is also reported as a dialog event with the bean's reward
                    // context.
                    reportEvent(StringDecoder.decode(""));
                    if ((1 << 26) > StringBuilderHelper.compare("", "")) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    setAdLayoutVisible(QzxSignInDialog.this, 0);
                    for (int j = 0; j < 10; j++) {}
                }

                @Override
                public void onVideoFinish() {


                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
            bannerAdWorker.load();
        }
        // The close ad only sets closeAdReady when it loads; the close button decides whether to
        // show it.
        if (closeAdWorker == null) {
            SceneAdRequest adRequest = new SceneAdRequest(StringDecoder.decode(""));
            applyAdPath(adRequest);

            closeAdWorker = new AdWorker(this, adRequest, null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    closeAdReady = true;

                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClosed() {
                    finish();

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    finish();

                    if ((1 << 26) > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        // Called outside the null check; closeAdWorker is set in the block just above, so it is
        // not null here.
        closeAdWorker.load();

        highlightNumber("");

        countdownTimer = new Timer();
        handler = new Handler();
        // The period is 1000 ms with no initial delay, so the first decrement happens at once;
        // each tick posts the text update to handler because TimerTask runs off the main thread.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown -= 1;
                //更新ui
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the button gets its final text and the timer is cancelled on the
                        // UI thread, so the countdown stops at 0 and never goes negative.
                        if (countdown <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            countdownTimer.cancel();
                        } else {
                            // While time remains the button shows the seconds left, for example 3
                            // followed by a suffix.
                            moreButton.setText(countdown + StringDecoder.decode(""));
                        }

                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, 0, 1000);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        // Sends the open statistics once the screen is filled and all ads have started loading.
        reportQzxStatistics(StringDecoder.decode(""), StringDecoder.decode(""));

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Releases the three ad workers, cancels the timer so no more ticks are posted, and
     * unregisters from EventBus; the null checks cover the early-finish path in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (closeAdWorker != null) {
            closeAdWorker.destroy();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and ignored, so the screen can only be left through the close,
        // more or activity buttons; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键
            if ((1 << 26) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        boolean result;
        result = super.onKeyDown(keyCode, event);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


}
