/*
 * Activity that shows a sign-in reward dialog. It reads a SignInDialogBean from the launching
 * Intent and renders either a three-day or a seven-day progress layout, chosen by the parsed sign
 * count. It also loads up to four ad workers: double-reward, banner, close and video. Ad load
 * callbacks set ready flags that onClick checks before showing an ad, and reward callbacks ask
 * SignInDialogController for results. Those results come back as EventBus events, handled on the
 * main thread, that update the reward ticker or close the dialog. Registration with EventBus in
 * onCreate is paired with unregistration in onDestroy, which also releases the ad workers and the
 * countdown timer.
 */
package com.xm.ark.support.functions.signInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoadListener;

public class SignInDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Keys for the launching Intent's extras: onCreate first tries CONFIG_STRING as JSON text,
     * then CONFIG_JSON_OBJECT as a Serializable bean.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT=StringDecoder.decode("");
    public static final String CONFIG_STRING=StringDecoder.decode("");
    /**
     * Index 0 is a placeholder so that index i maps to day i; updateSignView reads indices 1 to 6
     * and handles day 7 separately.
     */
    private int[] signPointIds = {
            0,
            R.id.sign_point1,
            R.id.sign_point2,
            R.id.sign_point3,
            R.id.sign_point4,
            R.id.sign_point5,
            R.id.sign_point6,
            R.id.sign_point7
    };

    private View winningAnimView;
    private RelativeLayout contentLayout;
    private LinearLayout adLinearLayout;
    private TextView doubleButton;
    private AdWorker doubleAdWorker;
    AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    private AdWorker videoAdWorker;
    private SceneAdPath adPath;

    private SignInDialogBean signInData;
    private TickerView rewardTicker;

    /**
     * Countdown state is written by the timer thread and read on the main thread through
     * CountdownRunnable; the more button only closes the dialog once countdown reaches 0 or below.
     */
    Timer countdownTimer;
    private Handler handler;
    int countdown = 0;
    /**
     * Ready flags are set by the ad load callbacks and checked in onClick and showCloseAdEvent
     * before the matching ad is shown.
     */
    boolean doubleAdLoaded;
    boolean closeAdReady;
    boolean videoAdLoaded;
    Button moreButton;
    TextView videoAdButton;
    Context context;
    private ImageView headImage;
    /**
     * Parsed from the bean's three-day count; it stays 0 when that value is missing or not
     * numeric, which selects the seven-day layout.
     */
    private int signCount = 0;

    /**
     * Only days 1 and 2 of the three-day layout are text points; day 3 is drawn by the separate
     * iv_sign_3day_point3 image.
     */
    private int[] count3PointIds = new int[]{
            R.id.tv_sign_3count_point1,
            R.id.tv_sign_3count_point2
    };
    /**
     * Ad position ids; each is wrapped by newAdRequest, which attaches adPath.
     */
    private static final String doubleAdPosId=StringDecoder.decode("");
    private static final String bannerAdPosId=StringDecoder.decode("");
    private static final String closeAdPosId=StringDecoder.decode("");
    private static final String videoAdPosId=StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_sign_in_dialog);
        // Reset the ready flags so that no ad counts as loaded until its callback fires.
        doubleAdLoaded = false;
        closeAdReady = false;

        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);

        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(),StringDecoder.decode(""));
        rewardTicker.setTypeface(typeface);

        headImage = findViewById(R.id.sceneadsdk_headImage);

        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);

        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);

        videoAdButton = findViewById(R.id.sceneAdSd_video_ad_btn);
        videoAdButton.setOnClickListener(this);

        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);

        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Register before any ad loads or controller calls, so the subscriber methods below can
        // receive the events those calls lead to.
        EventBus.getDefault().register(this);

        // 初始化： 奖励、标题、提示描述、按钮
        Intent intent = getIntent();
        // The JSON string extra takes priority over the Serializable one; if neither is present a
        // toast is shown and signInData stays null, which updateSignView turns into finish().
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInData = JSON.parseObject(intent.getStringExtra(CONFIG_STRING),
                    SignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInData = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(SignInDialog.this, StringDecoder.decode(""), Toast.LENGTH_LONG)
                    .show();
        }

        // The SceneAdPath must be set before any AdWorker is built, because newAdRequest copies it
        // into every request; when absent, an empty default path is used.
        Parcelable obj = intent.getParcelableExtra(StringDecoder.decode(""));
        if (obj == null) {
            adPath = new SceneAdPath();
        } else {
            adPath = (SceneAdPath) obj;
        }
        // A null bean throws a NullPointerException and non-numeric text throws a
        // NumberFormatException; both are swallowed and signCount stays 0.
        try {
            signCount = Integer.valueOf(signInData.getSign3WithCount());
        } catch (Exception e) {

        }

        // Must run after signCount is set, since signCount decides which layout is filled in and
        // whether the countdown starts.
        updateSignView();

        // The double-reward ad exists only in the seven-day phase, and only when the bean's
        // showDouble flag allows it.
        if (!isThreeDayPhase() && (doubleAdWorker == null) && signInData != null && signInData.showDouble()) {
            doubleAdWorker = new AdWorker(this, newAdRequest(doubleAdPosId), null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Once the ad is loaded, updateDoubleButton(…, 1) makes the double button
                    // visible.
                    doubleAdLoaded = true;

                    updateDoubleButton(SignInDialog.this, 1);

                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }

                @Override
                public void onRewardFinish() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // After the reward video completes, the double button is hidden and a progress
                    // dialog is shown. The controller is then asked to post the doubled reward,
                    // which handleEvent case 1 picks up to hide the dialog and double the ticker.
                    updateDoubleButton(SignInDialog.this, 0);
                    ((BaseActivity) context).showDialog();
                    SignInDialogController.getIns(context).postDouble();
                }
            });
            doubleAdWorker.load();
        }

        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner renders into xmSceneAdContainer rather than a container chosen by the
            // worker.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

            bannerAdWorker = new AdWorker(this, newAdRequest(bannerAdPosId), adWorkerParams, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerAdWorker != null) {
                        // The banner is shown as soon as it loads, and then its background view is
                        // revealed with an animation.
                        bannerAdWorker.show(SignInDialog.this);

                        openFlowAdAnimation();

                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // On load failure, show failure or close, the ad area is hidden through
                    // showSignLayout(0).
                    showSignLayout(0);
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    showSignLayout(0);
                }

                @Override
                public void onAdClicked() {
                    reportClickStatistic(StringDecoder.decode(""));

                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    showSignLayout(0);
                }

            });
            bannerAdWorker.load();
        }

        if (closeAdWorker == null) {
            closeAdWorker = new AdWorker(this, newAdRequest(closeAdPosId), null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // closeAdReady gates the close-ad path in onClick and showCloseAdEvent;
                    // without it, those paths finish immediately.
                    closeAdReady = true;
                }

                @Override
                public void onAdClosed() {
                    // Closing the close ad is what ends the activity on the close-ad path.
                    finish();
                }
            });
            closeAdWorker.load();
        }

        if (videoAdWorker == null) {
            videoAdWorker = new AdWorker(this, newAdRequest(videoAdPosId), null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    videoAdLoaded = true;
                }

                @Override
                public void onRewardFinish() {
                    // The button hide goes through runOnUiThread so the view change runs on the
                    // main thread whatever thread delivers the callback. The controller then
                    // requests the three-times award, whose result arrives in showJddAward.
                    runOnUiThread(new HideViewRunnable());
                    SignInDialogController.getIns(context).postJddSignInThreeTimesAward();
                }
            });
            videoAdWorker.load();
        }

        reportQzxStatistic(StringDecoder.decode(""));
    }

    private boolean isThreeDayPhase() {
        // True only for counts 1 to 3 inclusive; for example 0 and 5 both give false and select
        // the seven-day behaviour.
        return signCount > 0 && signCount <= 3 ? true : false;
    }

    class HideViewRunnable implements Runnable {

        @Override
        public void run() {
            videoAdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a request for the given position and attaches the shared adPath, so every ad in this
     * dialog reports the same path.
     */
    private SceneAdRequest newAdRequest(String posId) {
        SceneAdRequest request = new SceneAdRequest(posId);
        request.setAdPath(adPath);
        return request;
    }

    /**
     * Reports only in the three-day phase. The count, action and position go into a JSON object,
     * which is formatted into a string and handed to LaunchHelper.handleLaunch. A JSONException is
     * printed, and nothing is sent.
     */
    private void reportSignStatistic(String action, String position) {
        if (signCount > 0 && signCount <= 3) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), signCount);
                jsonObject.put(StringDecoder.decode(""), action);
                jsonObject.put(StringDecoder.decode(""), position);
                LaunchHelper.handleLaunch(this, String.format(StringDecoder.decode(""), jsonObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Always puts one fixed pair into the payload, and a second pair only when the action matches
     * a specific value. Any exception, including a null action, is swallowed and nothing is sent.
     */
    private void reportQzxStatistic(String qzxAction) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (qzxAction.equals(StringDecoder.decode(""))) {
                jsonObject.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context)
                    .requestQzxStatistics(qzxAction, jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * Type 0 hides the ad area and any other value shows it. The change is posted with
     * runOnUiThread because ad callbacks call this method.
     */
    final void showSignLayout(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The TimerTask starts with no delay and then repeats every second on the timer thread. Each
     * run decrements countdown and posts CountdownRunnable to a Handler created here on the main
     * thread. Trace: 4 becomes 3 at 0s, 2 at 1s and 1 at 2s, when the more button label changes.
     * At 3s it reaches 0, the timer is cancelled and the more button can close the dialog.
     */
    private void startCountdown() {
        countdown = 4;

        countdownTimer = new Timer();
        handler = new Handler();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;

                handler.post(new CountdownRunnable());

            }
        };
        // 每隔1s执行一次
        countdownTimer.schedule(timerTask, 0, 1*1000);
    }

    /**
     * Static helper that takes the dialog explicitly. In the three-day phase it leaves the button
     * untouched; otherwise 0 hides the button and any other value shows it with its label.
     */
    static void updateDoubleButton(SignInDialog signInDialog,int i) {
        if (signInDialog.isThreeDayPhase()) {
            // 3天签到, 不显示翻倍

        } else {
            // 7天签到, 显示翻倍按钮
            signInDialog.doubleButton.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            signInDialog.doubleButton.setText(StringDecoder.decode(""));
        }
    }

    private void updateSignView() {
        // A missing bean closes the dialog before any view is filled in.
        if (signInData == null) {

            finish();
            return;
        }
        // The ticker is first set, without animation, to 0 formatted with a pattern built from the
        // reward's digit count (3 for a reward of 350). It is then set to the real reward.
        String reward = String.valueOf(signInData.getReward());
        String raw = StringDecoder.decode("");
        String repeatString = String.format(raw + (reward.length()) + StringDecoder.decode(""), 0);
        rewardTicker.setText(repeatString, false);
        rewardTicker.setText(reward);

        TextView textView = findViewById(R.id.general_winning_unit1);
        // The bean's unit is used when present; otherwise the placeholders already in the view's
        // text are replaced.
        if (signInData.getRewardUnit() != null) {
            textView.setText(signInData.getRewardUnit());
        } else {
            AdCodeUtils.replaceTextPlaceholders(textView);
        }

        // Three-day phase: a statistic is reported and the three-day panel is shown.
        if (signCount > 0 && signCount <= 3) {
            reportSignStatistic(StringDecoder.decode(""), "");
            findViewById(R.id.sceneadsdk_signIn_3count).setVisibility(View.VISIBLE);

            // The success title appears only on day 3.
            headImage.setImageResource(signCount == 3 ? R.mipmap.sceneadsdk_signin_title_sign_success : R.mipmap.sceneadsdk_signin_title_sign);

            videoAdButton.setVisibility(View.VISIBLE);
            // The video button label uses the scene's reward unit, with a fixed fallback when the
            // scene params are null or the unit is empty.
            String str = AdCoreManager.getSceneParams() != null ? AdCoreManager.getSceneParams().getRewardUnit() : StringDecoder.decode("");
            videoAdButton.setText(String.format(StringDecoder.decode(""), TextUtils.isEmpty(str) ? StringDecoder.decode("") : str));

            TextView sceneadsdk_signInTxt = (TextView) findViewById(R.id.sceneadsdk_signInTxt);

            // On day 3 the close icon becomes visible and clickable, and it is the only extra exit
            // in this phase. Days 1 and 2 instead get a formatted count at text size 13.
            if (signCount == 3) {
                sceneadsdk_signInTxt.setText(Html.fromHtml(StringDecoder.decode("")));
                moreButton.setText(StringDecoder.decode(""));
                View btnIv = findViewById(R.id.iv_dialog_close_btn);
                btnIv.setVisibility(View.VISIBLE);
                btnIv.setOnClickListener(this);
            } else {
                String format = String.format(StringDecoder.decode(""), signCount);
                sceneadsdk_signInTxt.setTextSize(13);
                sceneadsdk_signInTxt.setText(Html.fromHtml(format));
            }

            // Point i (0-based) is lit when signCount is at least i + 1; for example, signCount 2
            // lights both points and signCount 1 lights only the first. Color.parseColor throws on
            // a bad colour string, and catching that per point lets the remaining points still be
            // drawn.
            for (int i = 0; i < count3PointIds.length; i++) {
                TextView signPointView = (TextView) findViewById(count3PointIds[i]);
                signPointView.setText(String.valueOf(i + 1));
                try {
                    if (signCount >= (i + 1)) {
                        signPointView.setBackgroundResource(R.mipmap.scenesdk_signin_3day_signin_icon);
                        signPointView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    } else {
                        signPointView.setBackgroundResource(R.mipmap.scenesdk_signin_3day_no_signin_icon);
                        signPointView.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
            ImageView imageView = findViewById(R.id.iv_sign_3day_point3);
            // On day 3 the third-day image switches to the opened red pack.
            imageView.setBackgroundResource(signCount == 3 ? R.mipmap.scenesdk_open_5rmb_redpack : R.mipmap.scenesdk_signin_5yuan_award);

            // The image pulses between 0.9x and 1.2x around its centre every 300 ms, reversing
            // forever.
            Animation animation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            imageView.setAnimation(animation);

        } else {
            // Seven-day phase, used for every signCount outside 1 to 3.
            findViewById(R.id.sceneadsdk_signIn).setVisibility(View.VISIBLE);

            if (signInData.showDouble()) {
                headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign_success);
            } else {
                headImage.setImageResource(R.mipmap.sceneadsdk_signin_title_sign);
            }

            TextView sceneadsdk_signInTxt = (TextView) findViewById(R.id.sceneadsdk_signInTxt);
            // Spans colour fixed character positions of the formatted text: 2 to 3, 8 to 9, and,
            // when an rmb amount is present, 11 to 11 plus its length (11 to 12 for "5"). Math.min
            // clamps each bound to the text length so that a shorter string cannot make setSpan go
            // out of range.
            if (signInData.getSignDay() != 7) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                SpannableString signInTxt = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode("")
                        , signInData.getSignDay(), 7, (signInData.getRmb() == null ? StringDecoder.decode("") : StringDecoder.decode("") + (signInData.getRmb()) + StringDecoder.decode(""))));
                signInTxt.setSpan(foregroundColorSpan, Math.min(2, signInTxt.length()), Math.min(3, signInTxt.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                signInTxt.setSpan(foregroundColorSpan1, Math.min(8, signInTxt.length()), Math.min(9, signInTxt.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (signInData.getRmb() != null) {
                    ForegroundColorSpan signSpan2 = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                    signInTxt.setSpan(signSpan2, Math.min(11, signInTxt.length()), Math.min(11 + (signInData.getRmb().length()), signInTxt.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                sceneadsdk_signInTxt.setText(signInTxt);
            } else {
                ForegroundColorSpan signSpan = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                SpannableString signInTxt = new SpannableString(String.format(Locale.CHINA, StringDecoder.decode(""), 7));
                signInTxt.setSpan(signSpan, Math.min(5, signInTxt.length()), Math.min(6, signInTxt.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sceneadsdk_signInTxt.setText(signInTxt);
            }

            // Days 1 to 6 are lit when the bean's signDay is at least that day; for example,
            // signDay 4 lights points 1 to 4.
            for (int i = 1; i <= 6; i++) {
                TextView signPointView = (TextView) findViewById(signPointIds[i]);
                signPointView.setText(String.valueOf(i));
                if (signInData.getSignDay() >= i) {
                    signPointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point_light);
                    signPointView.setTextColor(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                } else {
                    signPointView.setTextColor(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                    signPointView.setBackgroundResource(R.mipmap.sceneadsdk_signin_point);
                }
            }

            final ImageView signPoint7 = findViewById(R.id.sign_point7);

            // A red-pack URL takes precedence, and its bitmap is set asynchronously when loading
            // completes. Otherwise day 7 shows the opened gift when signDay is 7 and the closed
            // gift for any other day.
            if (signInData.getRedPackUrl() != null) {
                ImageLoader.getInstance().loadImage(signInData.getRedPackUrl(), new ImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (signPoint7 != null) {
                            signPoint7.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else if (signInData.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_signin_gift);
            }

            // The countdown runs only in this phase. In the three-day phase countdown stays 0, so
            // the more button acts at once.
            startCountdown();
        }

        // Slides the animation view from one parent height above to one below over 1200 ms;
        // fillAfter keeps it at the end position.
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        translateAnimation.setDuration(1200);
        translateAnimation.setFillAfter(true);
        winningAnimView.startAnimation(translateAnimation);

        // The window name is reported only when it is non-empty.
        if (!TextUtils.isEmpty(signInData.getWindowName())) {
            AdStatsReporter.getInstance(getApplicationContext()).reportSimpleEvent(signInData.getWindowName());
        }
    }

    /**
     * Runs on the main thread through the Handler. It changes the more button label once countdown
     * reaches 1 and cancels the timer at 0.
     */
    class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            if (countdown <= 1) {
                moreButton.setText(signCount == 3 ? StringDecoder.decode("") : StringDecoder.decode(""));
            }

            if (countdown <= 0) {
                countdownTimer.cancel();
            }
        }
    }

    public void openFlowAdAnimation(){
        View flowAdBg = findViewById(R.id.sceneAdSd_ad_bg);
        flowAdBg.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this,R.anim.sceneadsdk_ad_bg_anim);
        flowAdBg.startAnimation(anim);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // On day 3 the more button reports, launches its target and finishes. Otherwise it acts
        // only after the countdown has ended, so in the seven-day phase clicks in roughly the
        // first three seconds are ignored. With a close ad ready, the controller is asked with 3;
        // without one, the dialog finishes directly.
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            if (signCount == 3) {
                reportSignStatistic(StringDecoder.decode(""), StringDecoder.decode(""));
                LaunchHelper.handleLaunch(this, StringDecoder.decode(""));
                finish();
            } else if (countdown <= 0) {
                if (closeAdReady) {
                    SignInDialogController.getIns(SignInDialog.this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                reportQzxStatistic(StringDecoder.decode(""));
                reportClickStatistic(StringDecoder.decode(""));
                reportSignStatistic(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        if (view.getId() == R.id.sceneAdSd_double_btn) {
            reportClickStatistic(StringDecoder.decode(""));


            AdStatsReporter.getInstance(SignInDialog.this).reportKeyedEvent(signInData.getFromTitle(), StringDecoder.decode(""), "");

            // The double ad is shown only when its load callback has fired and the worker still
            // exists; either way otherwise, a no-ad tip is shown.
            if (doubleAdLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(SignInDialog.this);
                } else {
                    ToastUtils.showSingleToast(SignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(SignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }

        if (view.getId() == R.id.sceneAdSd_video_ad_btn) {
            reportClickStatistic(StringDecoder.decode(""));

              AdStatsReporter.getInstance(SignInDialog.this).reportKeyedEvent(signInData.getFromTitle(), StringDecoder.decode(""), "");

            // The video ad requires both the loaded flag and a live worker. The sign statistic is
            // reported whether or not the ad was shown.
            if (videoAdLoaded && videoAdWorker != null) {
                videoAdWorker.show(SignInDialog.this);
            } else {
                ToastUtils.showSingleToast(this, StringDecoder.decode(""));
            }

            reportSignStatistic(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // The close icon is visible only on day 3 and follows the same close-ad-or-finish rule as
        // the more button.
        if (view.getId() == R.id.iv_dialog_close_btn) {
            if (closeAdReady) {
                SignInDialogController.getIns(SignInDialog.this).hasShowCloseAd(3);
            } else {
                finish();
            }

            reportSignStatistic(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Click tracking is called for every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * what 2 only hides the progress dialog. what 1 in the seven-day phase hides it, doubles the
     * ticker (350 becomes 700) and relabels the more button. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent objectEvent) {
        if (objectEvent == null) {
            return;
        }
        switch (objectEvent.getWhat()) {
            case 2: {
                ((BaseActivity) context).hideDialog();
                break;
            }
            case 1: {
                if (isThreeDayPhase()) {
                    // 3天签到
                } else {
                    ((BaseActivity) context).hideDialog();
                    rewardTicker.setText(String.valueOf(signInData.getReward() * 2));

                    moreButton.setText(StringDecoder.decode(""));
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog closes only through its buttons or the close ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != doubleAdWorker) {
            doubleAdWorker.destroy();
            doubleAdWorker = null;
        }

        if (null != bannerAdWorker) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }

        if(null != videoAdWorker){
            videoAdWorker.destroy();
            videoAdWorker = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Sends one map event with the clicked element, the reward, the coin source and the source
     * title taken from signInData.
     */
    final void reportClickStatistic(final String element) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), element);
        map.put(StringDecoder.decode(""), String.valueOf(signInData.getReward()));
        map.put(StringDecoder.decode(""), signInData.getCoinFrom());
        map.put(StringDecoder.decode(""), signInData.getFromTitle());

        AdStatsReporter.getInstance(this).reportMapEvent(StringDecoder.decode(""), map);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJddAward(SignInJddDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            // 领取奖励成功
            case 2: {

                SignInJddAwardBean signInJddAwardBean = event.getData();
                if (signInJddAwardBean == null) {
                    ToastUtils.showSingleToast(SignInDialog.this, StringDecoder.decode(""));
                    return;
                }
                int jddAwardCoin = signInJddAwardBean.getCoinCount();
                if (signCount == 3) {
                    ToastUtils.showSingleToast(SignInDialog.this, String.format(StringDecoder.decode(""), (jddAwardCoin)));
                } else {
                    int newReward = signInData.getReward() + jddAwardCoin;
                    rewardTicker.setText(String.valueOf(newReward));
                }
                break;
            }

            case 3:

                Toast.makeText(getApplicationContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent signInShowAdEvent) {
        if (signInShowAdEvent == null) {
            return;
        }
        if (signInShowAdEvent.getWhat() == 1) {
            int isShow = signInShowAdEvent.getData().getIsShow();
            if (isShow == 1 && closeAdReady) {
                if(closeAdWorker != null){
                    closeAdWorker.show(SignInDialog.this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}
