/*
 * Shows a full-screen sign-in reward dialog: it reads a SignInDialogBean from the launching Intent
 * and renders the reward, the seven-day progress and the header art. It also loads three AdWorker
 * instances: a rewarded "double" ad, a bottom banner and a close ad. onCreate finds the views,
 * registers with EventBus, parses the Intent and renders, then starts the ad loads and a
 * one-second countdown that gates the more button. Ad callbacks set the adLoaded and closeAdReady
 * flags that onClick reads, and finishing the reward video sends a doubling request through
 * SignInDialogController. SignInDataEvent and SignInShowAdEvent are received on the main thread,
 * and onDestroy cancels the timer, destroys the double and banner workers and unregisters from
 * EventBus.
 */
package com.xm.ark.support.functions.zjtxSignInDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.qzxSignInDialog.controller.QzxSignInDialogController;
import com.xm.ark.support.functions.signInDialog.controller.SignInDialogController;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ImageLoadListener;

/**
 * 提现签到窗
 */
public class ZjtxSignInDialog extends BaseActivity implements View.OnClickListener {

    public final static String CONFIG = StringDecoder.decode("");

    public final static String TYPE = StringDecoder.decode("");

    /**
     * Ad position codes that buildAdRequest turns into requests for the rewarded double ad, the
     * bottom banner and the close ad, in that order.
     */
    private final static String doubleAdPosition = StringDecoder.decode("");
    private final static String bannerAdPosition = StringDecoder.decode("");
    private final static String closeAdPosition = StringDecoder.decode("");

    /**
     * Intent extra keys read by parseIntentData: the CONFIG_STRING extra holds the bean as JSON
     * text and is checked first, and CONFIG_JSON_OBJECT holds it as a Serializable.
     */
    public final static String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public final static String CONFIG_STRING = StringDecoder.decode("");

    private RelativeLayout contentLayout;
    private TickerView tickerView;
    private ImageView headImage;
    private TextView doubleButtonText;
    private SceneAdPath adPath;
    LinearLayout adLayout;
    private View animView;

    Button moreButton;

    private SignInDialogBean signInBean;

    private AdWorker doubleAdWorker;
    AdWorker bannerAdWorker;
    private AdWorker closeAdWorker;
    /**
     * Set only by the double ad's onAdLoaded; onClick shows the double ad only once this is true.
     */
    boolean adLoaded;
    /**
     * Set only by the close ad's onAdLoaded; it decides whether the more button asks the
     * controller about the close ad or finishes at once.
     */
    boolean closeAdReady;

    /**
     * Assigned to this in onCreate and cast to BaseActivity to show and hide the loading dialog
     * around the doubling request.
     */
    Context context;

    /**
     * Index 0 is a placeholder so index i maps to day i; showSignInInfo reads entries 1 to 6 as
     * TextView day markers, and day 7 is an ImageView found separately.
     */
    private int[] signPointIds = new int[]{
            0,
            R.id.sign_point1,
            R.id.sign_point2,
            R.id.sign_point3,
            R.id.sign_point4,
            R.id.sign_point5,
            R.id.sign_point6,
            R.id.sign_point7
    };


    /**
     * 上报统计事件
     *
     * @param evenName
     */
    private void reportQzxStatistics(String evenName) {
        // Any exception from building the JSON, from a null name or from the controller call is
        // caught and dropped, so reporting cannot break the dialog flow.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // One particular event name gets an extra property added before the request is sent.
            if (evenName.equals(StringDecoder.decode(""))) {
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            QzxSignInDialogController.getIns(context).requestQzxStatistics(evenName, jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 设置底边广告显示状态
     *
     * @param visibilityType 0-隐藏  其他-显示
     */
    static void setAdLayoutVisible(ZjtxSignInDialog context, int visibilityType) {
        // The visibility change goes through runOnUiThread, so ad callbacks on any thread still
        // change the view on the main thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.adLayout.setVisibility(visibilityType == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 倍数激励按钮展示
     *
     * @param state 0-隐藏  其他-显示
     */
    static void setDoubleButtonState(ZjtxSignInDialog context, int state) {
        // Unlike setAdLayoutVisible, this touches the view on the caller's thread, and the label
        // is reset whether the button is shown or hidden.
        context.doubleButtonText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        context.doubleButtonText.setText(StringDecoder.decode(""));
    }

    /**
     * 展示签到详情等信息
     */
    private void showSignInInfo() {
        // A null bean means parseIntentData found neither extra; the activity closes here and
        // onCreate returns right after this call.
        if (signInBean == null) {
            finish();
            return;
        }
        String rewardString = String.valueOf(signInBean.getReward());
        // The reward's digit count is spliced into the format pattern and 0 is formatted into it,
        // set without animation; the next setText then animates from that start to the reward,
        // e.g. reward 520 gives a count of 3.
        tickerView.setText(String.format(StringDecoder.decode("") + rewardString.length() + StringDecoder.decode(""), 0), false);
        tickerView.setText(rewardString);

        TextView generalWinningUnit1 = findViewById(R.id.general_winning_unit1);//奖励单位
        if (signInBean.getRewardUnit() != null) {
            generalWinningUnit1.setText(signInBean.getRewardUnit());
        } else {
            // Without a unit from the bean, the layout's own text is kept after its placeholders
            // are replaced.
            AdCodeUtils.replaceTextPlaceholders(generalWinningUnit1);
        }

        //根据存在翻倍标识，可显示不同背景图
        if (signInBean.showDouble()) {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign_success);
        } else {
            headImage.setImageResource(R.mipmap.sceneadsdk_zjtx_signin_title_sign);
        }

        // Days other than 7 show the progress sentence; day 7 hides it and the ticker row and
        // shows the two day-seven texts instead.
        if (signInBean.getSignDay() != 7) {
            TextView signin = findViewById(R.id.sceneadsdk_signInTxt);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));

            // The format receives the sign day, the total of 7 and the rmb text, or a default text
            // when rmb is null.
            SpannableString msp = new SpannableString(String.format(StringDecoder.decode(""), signInBean.getSignDay(), 7, signInBean.getRmb() == null ? StringDecoder.decode("") : signInBean.getRmb()));
            // Span bounds are clamped with Math.min so a short formatted string cannot throw; e.g.
            // with length 8 the second span becomes 8 to 8 and colours nothing.
            msp.setSpan(colorSpan, Math.min(2, msp.length()), Math.min(3, msp.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            msp.setSpan(colorSpan2, Math.min(8, msp.length()), Math.min(9, msp.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (signInBean.getRmb() != null) {
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                // The rmb span starts at index 10 and covers rmb's length, clamped the same way;
                // rmb "1.5" gives 10 to 13.
                msp.setSpan(colorSpan3, Math.min(10, msp.length()), Math.min(10 + signInBean.getRmb().length(), msp.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            signin.setText(msp);
        } else {
            findViewById(R.id.sceneadsdk_signInTxt).setVisibility(View.GONE);
            findViewById(R.id.sceneadsdk_signIn7Txt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneadsdk_signIn7subTxt).setVisibility(View.VISIBLE);
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        }

        // Markers up to the sign day are lit and the rest dimmed; e.g. sign day 3 lights 1, 2 and
        // 3 and dims 4 to 6.
        for (int i = 1; i <= 6; i++) {
            TextView txt = findViewById(signPointIds[i]);
            txt.setText(String.valueOf(i));
            if (signInBean.getSignDay() >= i) {
                txt.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point_light);
                txt.setTextColor(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
            } else {
                txt.setTextColor(unnamed.ActivityUtils2.parseColor(StringDecoder.decode("")));
                txt.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_point);
            }
        }

        // Day 7 uses a remote red-pack bitmap when a URL is given; otherwise its background shows
        // an opened gift once day 7 is reached.
        final ImageView signPoint7 = findViewById(R.id.sign_point7);
        if (signInBean.getRedPackUrl() != null) {
            ImageLoader.getInstance().loadImage(signInBean.getRedPackUrl(), new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (signPoint7 != null) {
                        signPoint7.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            if (signInBean.getSignDay() == 7) {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift_open);
            } else {
                signPoint7.setBackgroundResource(R.mipmap.sceneadsdk_zjtx_signin_gift);
            }
        }

        // Slides animView from one parent height above to one below over 1.2 seconds, and
        // setFillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_PARENT,
                -1f, Animation.RELATIVE_TO_PARENT,
                1f);
        animation.setDuration(1200);
        animation.setFillAfter(true);
        animView.startAnimation(animation);


        //上报弹窗曝光事件
        if (!TextUtils.isEmpty(signInBean.getWindowName())) {
            AdStatsReporter.getInstance(getApplicationContext()).reportSimpleEvent(signInBean.getWindowName());
        }

    }


    /**
     * 提现签到事件上报
     *
     * @param evenName
     */
    final void trackEvent(String evenName) {
        // Reads signInBean without a null check, so it may only run after onCreate found a bean.
        HashMap eventMap = new HashMap<>();
        eventMap.put(StringDecoder.decode(""), evenName);
        eventMap.put(StringDecoder.decode(""), String.valueOf(signInBean.getReward()));
        eventMap.put(StringDecoder.decode(""), signInBean.getCoinFrom());
        eventMap.put(StringDecoder.decode(""), signInBean.getFromTitle());
        AdStatsReporter.getInstance(this).reportMapEvent(StringDecoder.decode(""), eventMap);
    }


    /**
     * Every ad request carries the adPath set in parseIntentData, so this must run after that
     * call.
     */
    private SceneAdRequest buildAdRequest(String codeId) {
        final SceneAdRequest adRequest = new SceneAdRequest(codeId);
        adRequest.setAdPath(adPath);

        return adRequest;
    }

    /**
     * 解析传递的参数
     */
    private void parseIntentData() {
        // If neither config extra is present, a toast shows and signInBean stays null, which
        // showSignInInfo turns into finish.
        Intent intent = getIntent();
        //获取弹框数据
        if (intent.getStringExtra(CONFIG_STRING) != null) {
            signInBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), SignInDialogBean.class);
        } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
            signInBean = (SignInDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
        } else {
            ToastUtils.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }

        //获取传递的广告路径信息
        Parcelable parcelableExtra = intent.getParcelableExtra(StringDecoder.decode(""));
        // Without a path extra a new SceneAdPath is used, so buildAdRequest never sets a null
        // path.
        if (parcelableExtra != null) {
            adPath = (SceneAdPath) parcelableExtra;
        } else {
            adPath = new SceneAdPath();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.sceneAdSd_more_btn) {
            // Until the countdown reaches 0, taps on the more button do nothing.
            if (countdown <= 0) {
                //展示 退出弹框广告
                if (closeAdReady) {
                    // The dialog stays open here; showCloseAdEvent is where a SignInShowAdEvent
                    // either shows the close ad or finishes.
                    SignInDialogController.getIns(ZjtxSignInDialog.this).hasShowCloseAd(3);
                } else {
                    finish();
                }
                //统计退出签到窗
                reportQzxStatistics(StringDecoder.decode(""));
                trackEvent(StringDecoder.decode(""));
            }

        } else if (view.getId() == R.id.sceneAdSd_double_btn) {
            // Both the not-loaded case and the loaded-but-no-worker case show the same no-ad
            // toast.
            trackEvent(StringDecoder.decode(""));
            AdStatsReporter.getInstance(this).reportKeyedEvent(signInBean.getFromTitle(), StringDecoder.decode(""), "");
            //广告加载完毕
            if (adLoaded) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(this);
                } else {
                    ToastUtils.showSingleToast(ZjtxSignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }
            } else {
                ToastUtils.showSingleToast(ZjtxSignInDialog.this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }

        // Runs for every click, whichever button it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(SignInDataEvent event) {
        if (event == null) {
            return;
        }

        // The what value 1 hides the loading dialog from onRewardFinish and shows twice the
        // reward, e.g. 520 becomes 1040; the value 2 only hides the dialog.
        switch (event.getWhat()) {

            case 1:
                ((BaseActivity) context).hideDialog();

                //翻倍成功
                tickerView.setText(String.valueOf(signInBean.getReward() * 2));
                moreButton.setText(StringDecoder.decode(""));
                break;

            case 2:
                ((BaseActivity) context).hideDialog();
                break;

            default:
                break;
        }
    }


    Handler handler;
    Timer countdownTimer;
    /**
     * Starts at 4 and the first tick runs at once, so the button reads 3, 2, 1 and then its final
     * text about three seconds after onCreate.
     */
    int countdown = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_zjtx_sign_in_dialog);

        adLoaded = false;
        closeAdReady = false;
        context = this;

        // Views are looked up before parseIntentData and showSignInInfo because rendering writes
        // to them.
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeface);
        headImage = findViewById(R.id.sceneadsdk_headImage);
        doubleButtonText = findViewById(R.id.sceneAdSd_double_btn);
        doubleButtonText.setOnClickListener(this);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);

        // Registration happens before the early return for a missing bean, so the unregister in
        // onDestroy always has a matching register.
        EventBus.getDefault().register(this);

        parseIntentData();

        showSignInInfo();

        //没有签到数据时窗口已关闭
        if (signInBean == null) {
            return;
        }

        //请求双倍广告
        if (signInBean.showDouble() && doubleAdWorker == null) {
            doubleAdWorker = new AdWorker(this, buildAdRequest(doubleAdPosition), null, new AdEventListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String errorMsg) {
                }

                @Override
                public void onAdLoaded() {
                    adLoaded = true;

                    // The double button only appears after its ad has loaded.
                    setDoubleButtonState(ZjtxSignInDialog.this, 1);
                }

                @Override
                public void onAdShowFailed() {
                    //广告展示失败
                }

                @Override
                public void onAdShowed() {

                }

                // On reward completion the button is hidden, a loading dialog shows and postDouble
                // is sent; handleEvent hides the dialog again.
                @Override
                public void onRewardFinish() {
                    //视频完播
                    setDoubleButtonState(ZjtxSignInDialog.this, 0);
                    ((BaseActivity) context).showDialog();

                    //加倍请求
                    SignInDialogController.getIns(context).postDouble();
                }

                @Override
                public void onVideoFinish() {

                }
            });
            doubleAdWorker.load();
        }

        //加载底边广告
        if (bannerAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner is drawn into this container, and the surrounding strip is hidden by the
            // failure and close callbacks.
            adWorkerParams.setBannerContainer((ViewGroup) findViewById(R.id.xmSceneAdContainer));

            bannerAdWorker = new AdWorker(this, buildAdRequest(bannerAdPosition), adWorkerParams, new AdEventListener() {
                @Override
                public void onAdClicked() {
                    //多统计一个底边广告点击事件
                    trackEvent(StringDecoder.decode(""));
                }

                // A closed banner, a load failure or a show failure all hide the bottom strip
                // through setAdLayoutVisible.
                @Override
                public void onAdClosed() {
                    //关闭底边刘海
                    setAdLayoutVisible(ZjtxSignInDialog.this, 0);
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    setAdLayoutVisible(ZjtxSignInDialog.this, 0);
                }

                // The banner is shown as soon as it loads, and the flow animation starts with it.
                @Override
                public void onAdLoaded() {
                    //广告显示之后显示流动特效
                    if (bannerAdWorker != null) {
                        bannerAdWorker.show(ZjtxSignInDialog.this);
                        openFlowAdAnimation();
                    }

                }

                @Override
                public void onAdShowFailed() {
                    setAdLayoutVisible(ZjtxSignInDialog.this, 0);
                }

                @Override
                public void onAdShowed() {
                    //广告展示成功

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoFinish() {

                }
            });
            bannerAdWorker.load();
        }

        //加载关闭广告
        closeAdWorker = new AdWorker(this, buildAdRequest(closeAdPosition), null, new AdEventListener() {
            @Override
            public void onAdClicked() {
            }

            // Closing the close ad is what finishes the activity after it was shown.
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdFailed(String errorMsg) {
            }

            @Override
            public void onAdLoaded() {
                closeAdReady = true;
            }

            @Override
            public void onAdShowFailed() {
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onStimulateSuccess() {

            }

            @Override
            public void onVideoFinish() {

            }
        });
        closeAdWorker.load();

        //启动倒计时
        countdownTimer = new Timer();
        handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                // The decrement runs on the Timer's thread, so the button update is posted through
                // handler, which was created on the main thread in onCreate.
                countdown = countdown - 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown <= 0) {
                            moreButton.setText(StringDecoder.decode(""));
                            // Cancelling stops further ticks, so countdown stays at 0 and the more
                            // button stays enabled.
                            countdownTimer.cancel();
                        } else {
                            moreButton.setText(countdown + StringDecoder.decode(""));
                        }

                    }
                });
            }
        };
        // No initial delay and a one-second period.
        countdownTimer.schedule(timerTask, 0, 1000);

        //上报统计事件 展曝光提现签到窗
        reportQzxStatistics(StringDecoder.decode(""));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick posts to a destroyed activity's views.
        super.onDestroy();
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and returns true, so it never closes the dialog; other keys get the
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 底部广告流量动画提示
     */
    public void openFlowAdAnimation() {

        // The highlight view starts hidden and becomes visible only when a banner loads.
        View animImg = findViewById(R.id.sceneAdSd_ad_bg);
        animImg.setVisibility(View.VISIBLE);
        animImg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }

        // With the value 1, an isShow of 1 and a worker present, the close ad is shown and the
        // content hidden, and its onAdClosed finishes later; any other case finishes at once. The
        // value 2 finishes directly.
        switch (event.getWhat()) {

            case 1:

                if (event.getData().getIsShow() == 1) {

                    if (closeAdWorker != null) {
                        closeAdWorker.show(this);
                        // INVISIBLE rather than GONE hides the content while the ad covers it but
                        // keeps its layout space.
                        contentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;

            case 2:
                //关闭签到窗
                finish();
                break;

            default:
                break;
        }
    }

}
