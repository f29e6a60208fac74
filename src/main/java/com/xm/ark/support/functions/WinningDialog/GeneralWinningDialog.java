/*
 * Runs a full-screen reward popup: it shows a reward amount in a ticker, handles an optional close
 * countdown, and manages up to three ad slots. These are a reward video behind the double button,
 * a feed ad in an inline container, and an ad shown on close or from the more button. onCreate
 * reads a GeneralWinningDialogBean from the launching Intent, sets up the views from its fields,
 * then creates and loads AdWorkers. Their listeners set shared flags (isDoubleAdReady, isAdLoaded,
 * isSimulateClickReady) that onClick checks later. After the double video's reward finishes, a
 * doubling request goes out by one of three routes, and the doubled amount is written back to the
 * ticker by IDoubleListener or by the EventBus handlers. EventBus registration in onCreate is
 * paired with unregistration in onDestroy, which also releases the timer, two ad workers and the
 * delayed more-button runnable.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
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
import com.xm.ark.adcore.ad.view.AdaptationImageView;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.base.common.ad.IDoubleListener;
import com.xm.ark.base.common.ad.IGeneralDialogDoubleRequest;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.functions.wechatTask.WechatTaskController;
import com.xm.ark.support.functions.WinningDialog.controller.WinningDialogController;
import com.xm.ark.support.views.CommonRewardGiftView;
import com.xm.ark.support.views.ticker.TickerView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageLoadListener;

/**
 * The back key is swallowed, so the screen ends only through the close button, the more button, a
 * closed close-ad, or an EventBus event; finish drops the exit transition.
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    /**
     * Attached to every SceneAdRequest through applyAdPath; comes from the Intent parcelable, or
     * is a new SceneAdPath when that extra is absent.
     */
    private SceneAdPath adPath;
    /**
     * Created only when the bean has a close-dialog position; the close button, more-button types
     * 1 and 3 and SignInShowAdEvent show it, and closing it finishes the activity.
     */
    private AdWorker closeDialogAdWorker;
    /**
     * Computed once, when the close ad loads, by calculateOpenSimulateClick; onClick for
     * more-button type 3 requires it together with isAdLoaded.
     */
    boolean isSimulateClickReady;
    private CommonRewardGiftView rewardGiftView;
    /**
     * Set true only in the double ad's onAdLoaded; the double button shows the video only when
     * this is true, otherwise it shows a no-ad toast.
     */
    boolean isDoubleAdReady;
    /**
     * Created with the activity on the main thread; the countdown TimerTask posts through it so
     * view changes leave the timer thread.
     */
    Handler handler = new Handler();
    // 双倍按钮及其倍数标签
    private TextView doubleBtn, doubleNumText;
    private Button moreBtn;
    LinearLayout adLayout;
    private View animImage;
    private TextView rewardTipText;
    private TextView tipsText;
    TextView countDownCloseText;
    ImageView closeButton;
    /**
     * Scheduled only for closeType 1; cancelled when the countdown reaches zero and again in
     * onDestroy.
     */
    Timer countDownTimer;
    private RelativeLayout contentLayout;
    Context context;
    /**
     * Stays null when parseIntent finds no usable extra or throws; onCreate then finishes before
     * any ad is requested.
     */
    GeneralWinningDialogBean dialogBean;
    TickerView tickerView;
    AdWorker flowAdWorker;
    private AdWorker doubleAdWorker;
    AdWorker afterDoubleAdWorker;
    /**
     * Read from DoubleRequestSaver at the end of onCreate and cleared in onDestroy; when non-null
     * it is the second choice for doubling, after a request JSON string.
     */
    IGeneralDialogDoubleRequest doubleRequest;
    /**
     * True once the close-dialog ad has loaded; the close button and more-button types 1 and 3
     * fall back to finish() while it is false.
     */
    boolean isAdLoaded;
    private ImageView newUserTag;
    /**
     * Seconds left before the close button appears; decremented on the timer thread and read in
     * runnables posted to the main thread.
     */
    int countDown = 3;
    /**
     * Posted with a delay from onCreate when the bean asks for the more button to appear late;
     * removed in onDestroy so it cannot run after teardown.
     */
    private Runnable showMoreBtnRunnable = () -> {
        ViewUtils.show(moreBtn);
    };
    /**
     * Intent extra keys: parseIntent reads CONFIG_STRING as JSON text first and falls back to
     * CONFIG_JSON_OBJECT as a Serializable bean.
     */
    public static final String CONFIG = StringDecoder.decode("");
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");
    public static final String CONFIG_STRING = StringDecoder.decode("");
    public static final int DOUBLE_CODE = 10004;
    /**
     * Compared with getHasShowTitleImage; a match keeps the layout's own title image instead of
     * loading one from a URI.
     */
    private static final String noTitleImageValue = StringDecoder.decode("");

    /**
     * Sends a single map event carrying the given key plus reward, coin source and source title
     * from dialogBean; it reads dialogBean without a null check, so it is called only after
     * onCreate has passed its bean check.
     */
    final void reportWinningEvent(String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), key);
        map.put(StringDecoder.decode(""), String.valueOf(dialogBean.getReward()));
        map.put(StringDecoder.decode(""), dialogBean.getCoinFrom());
        map.put(StringDecoder.decode(""), dialogBean.getFromTitle());
        AdStatsReporter.getInstance(this).reportMapEvent(StringDecoder.decode(""), map);
    }

    /**
     * A JSON string extra wins over a Serializable one; with neither, a long toast is shown and
     * dialogBean stays null.
     */
    private void parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent.getStringExtra(CONFIG_STRING) != null) {
                dialogBean = JSON.parseObject(intent.getStringExtra(CONFIG_STRING), GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(CONFIG_JSON_OBJECT) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(CONFIG_JSON_OBJECT);
            } else {
                ToastUtils.makeText(GeneralWinningDialog.this, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
            // The ad path extra is optional; without it a new SceneAdPath is used so applyAdPath
            // has a value.
            Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));
            if (parcelable != null) {
                adPath = (SceneAdPath) parcelable;
            } else {
                adPath = new SceneAdPath();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gives every ad request built here the same path, including the after-double request in the
     * static loadAfterDoubleAd.
     */
    private void applyAdPath(SceneAdRequest request) {
        request.setAdPath(adPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_winning_dialog);
        isDoubleAdReady = false;
        isAdLoaded = false;
        context = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        tickerView = findViewById(R.id.sceneAdSdk_ticker_view);
        // Loads a font from the app assets for the ticker; createFromAsset throws if that asset
        // cannot be found.
        Typeface typeFont = Typeface.createFromAsset(this.getAssets(), StringDecoder.decode(""));
        tickerView.setTypeface(typeFont);
        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeButton = findViewById(R.id.sceneAdSdk_close);
        closeButton.setOnClickListener(this);
        countDownTimer = new Timer();
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);
        doubleBtn = findViewById(R.id.sceneAdSd_double_btn);
        doubleBtn.setOnClickListener(this);
        doubleNumText = findViewById(R.id.sceneAdSd_num_anim);
        moreBtn = findViewById(R.id.sceneAdSd_more_btn);
        moreBtn.setOnClickListener(this);
        adLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        animImage = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        rewardTipText = findViewById(R.id.tv_reward_tip);
        tipsText = findViewById(R.id.tv_tips);
        EventBus.getDefault().register(this);
        parseIntent();
        // Nothing below can be configured without a bean, so the activity ends here before any ad
        // worker is created.
        if (dialogBean == null) {
            finish();
            return;
        }
        // With no unit in the bean, both unit labels keep their layout text after
        // AdCodeUtils.replaceTextPlaceholders; otherwise only the first label takes the bean's
        // unit.
        if (dialogBean.getRewardUnit() == null) {
            TextView str = findViewById(R.id.general_winning_unit1);
            AdCodeUtils.replaceTextPlaceholders(str);

            TextView f = findViewById(R.id.general_winning_unit2);
            AdCodeUtils.replaceTextPlaceholders(f);

        } else {
            TextView str = findViewById(R.id.general_winning_unit1);
            str.setText(dialogBean.getRewardUnit());

        }

        // Tips are rendered as HTML, and the view is made visible only when the text is non-empty.
        if (!TextUtils.isEmpty(dialogBean.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(Html.fromHtml(dialogBean.getTips()));
        }


        if (dialogBean == null) {
            finish();
        } else {
            // closeType -1 hides both the countdown and the X; 0 shows the X at once; 1 shows the
            // countdown first; any other value leaves the layout defaults.
            int closeType = dialogBean.getCloseType();
            // 不显示关闭按钮
            if (closeType == -1) {
                countDownCloseText.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }
            //立即
            if (closeType == 0) {
                countDownCloseText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else if (closeType == 1) {
                countDownCloseText.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                countDownCloseText.setText(String.format(StringDecoder.decode(""), countDown));
                // With countDown at 3, the ticks at 1 s and 2 s set it to 2 and 1 and update the
                // text; the tick at 3 s sets it to 0, hides the text, shows the X and cancels the
                // timer.
                TimerTask countDownTask = new TimerTask() {
                    @Override
                    public void run() {
                        countDown--;
                        // The decrement runs on the Timer thread, but the view changes are posted
                        // to the main-thread handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (countDown <= 0) {
                                    countDownCloseText.setVisibility(View.GONE);
                                    closeButton.setVisibility(View.VISIBLE);
                                    countDownTimer.cancel();
                                } else {
                                    countDownCloseText.setText(String.format(StringDecoder.decode("CFdE"), countDown));
                                }
                            }
                        });
                    }
                };
                // The first tick comes one second after scheduling, then every second.
                countDownTimer.schedule(countDownTask, 1000, 1000);
            }

            // 处理是否新用户样式
            int newUser = dialogBean.getNewUser();
            if (newUser == 0) {
                newUserTag.setVisibility(View.GONE);
            } else if (newUser == 1) {
                newUserTag.setImageResource(R.mipmap.scene_ad_sdk__general_winning_new_tag);
                newUserTag.setVisibility(View.VISIBLE);
                // 将个人隐私政策接入到金币弹窗中
                if (AdCodeUtils.isAdCodeValid()) {
                    TextView textView = findViewById(R.id.user_private);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(Html.fromHtml(StringDecoder.decode("")));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //个人信息处理
                            String productId = StringDecoder.decode("") + AdCoreManager.getProductId();
                            // Builds the link by replacing a placeholder in a template with a
                            // prefix plus the product id from AdCoreManager, then opens it through
                            // LaunchHelper.
                            String uri = StringDecoder.decode("").replace(StringDecoder.decode(""), productId);
                            LaunchHelper.handleLaunch(getApplicationContext(), uri);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            //显示提示
            String showTip = dialogBean.getShowTip();
            TextView tip = findViewById(R.id.sceneadsdk_show_tip);
            // A null or empty tip hides the tip view; any other text is shown as plain text.
            if (showTip == null || showTip.isEmpty()) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setText(showTip);
                tip.setVisibility(View.VISIBLE);
            }

            // 不显示弹窗头图
            if (1 == dialogBean.getHasHideHeadImage()) {

                AdaptationImageView imageBg = findViewById(R.id.bg_view);
                findViewById(R.id.bg_view).setVisibility(View.GONE);
                // The casts assume both views' layout params are MarginLayoutParams, which depends
                // on their parent layouts.
                ViewGroup.MarginLayoutParams bg_rl_Params = (ViewGroup.MarginLayoutParams) imageBg.getLayoutParams();
                bg_rl_Params.setMargins(0, 0, 0, 0);
                imageBg.setLayoutParams(bg_rl_Params);

                findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);

                LinearLayout topSpace = findViewById(R.id.sceneadsdk_top_space);
                ViewGroup.MarginLayoutParams top_ll_Layout_space = (ViewGroup.MarginLayoutParams) topSpace.getLayoutParams();
                top_ll_Layout_space.setMargins(0, 0, 0, 0);
                topSpace.setLayoutParams(top_ll_Layout_space);
            }

            //修改标题图
            String hasShowTitleImage = dialogBean.getHasShowTitleImage();
            ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
            // null hides the title image; the sentinel value keeps the default drawable; any other
            // value is treated as an image URI, loaded asynchronously, and shows the default until
            // the bitmap arrives.
            if (hasShowTitleImage == null) {
                titleImage.setVisibility(View.GONE);
            } else if (hasShowTitleImage.equals(noTitleImageValue)) {
                // 显示默认标题图
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(hasShowTitleImage, new ImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (titleImage != null) {
                            titleImage.setImageBitmap(loadedImage);
                        }
                    }
                });
            }

            //显示更多按钮
            int isShowMoreBtn = dialogBean.getIsShowMoreBtn();
            String moreBtnText = dialogBean.getMoreBtnText();
            // Only value 1 shows the more button; an empty or null text from the bean is replaced
            // with a fixed fallback label.
            if (isShowMoreBtn == 1) {
                if (moreBtnText == null || moreBtnText.isEmpty()) {
                    moreBtnText = StringDecoder.decode("");
                }
                moreBtn.setText(moreBtnText);
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }

            final String s;

            // ThirdPartyDouble优先展示
            if (dialogBean.getThirdPartyDoubleBefore() != null && dialogBean.getThirdPartyDoubleBefore() != null) {
                s = dialogBean.getThirdPartyDoubleBefore();
                tickerView.setText(String.format(StringDecoder.decode("") + s.length() + StringDecoder.decode(""), 0), false);
                tickerView.setText(s);
            } else {
                s = String.valueOf(dialogBean.getReward());
                tickerView.setText(String.format(StringDecoder.decode("") + s.length() + StringDecoder.decode(""), 0), false);
                tickerView.setText(s);
            }
            //更新金币数量后面的提示
            if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
                findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
                findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
                rewardTipText.setVisibility(View.VISIBLE);

                rewardTipText.setText(dialogBean.getRewardTip());
            }

            // 是否显示信息流广告
            final int isShowAd = dialogBean.getIsShowAd();
            // isShowAd 0 hides the ad area and any other value shows it, although the feed ad
            // below is loaded only for exactly 1.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adLayout.setVisibility(isShowAd == 0 ? View.GONE : View.VISIBLE);

                }
            });

            // A reward of -1 hides the whole ticker row.
            if (dialogBean.getReward() == -1) {
                findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
            }
            // 加载一个缓入的动画
            if (animImage != null) {
                // Moves the image from one parent height above its place to one below over 1200
                // ms; fill-after leaves it at the end position.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f);
                translateAnimation.setDuration(1200);
                translateAnimation.setFillAfter(true);
                animImage.startAnimation(translateAnimation);
            }

            // Reports one exposure event named after the window when a window name is present.
            if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
                // 统计【XXX】样式的弹窗曝光数量
                AdStatsReporter.getInstance(getApplicationContext()).reportSimpleEvent(dialogBean.getWindowName());
            }

        }
        // 双倍按钮广告
        if (dialogBean != null && 1 == dialogBean.getIsShowDoubleBtn() && doubleAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(dialogBean.getPosition());
            applyAdPath(request);
            doubleAdWorker = new AdWorker(this, request, null, new AdEventListener() {

                @Override
                public void onAdLoaded() {
                    if (dialogBean != null) {
                        isDoubleAdReady = true;
                        // Shows the double button and the multiplier tag only after the video is
                        // ready to play.
                        updateDoubleButtons(GeneralWinningDialog.this, dialogBean.getIsShowDoubleBtn());
                    }
                }

                @Override
                public void onAdShowed() {
                    // Starts loading the follow-up ad while the video plays, so it can be shown
                    // once the video closes.
                    loadAfterDoubleAd(GeneralWinningDialog.this);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String errMsg) {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onAdClosed() {
                    // Shows the follow-up ad only if loadAfterDoubleAd created a worker, which
                    // requires a non-empty after-double position.
                    if (afterDoubleAdWorker != null) {
                        afterDoubleAdWorker.show(GeneralWinningDialog.this);
                    }
                }

                @Override
                public void onRewardFinish() {
                    // Hides the double button so the reward cannot be doubled twice, and calls
                    // showDialog while the doubling request runs.
                    updateDoubleButtons(GeneralWinningDialog.this, 0);
                    showDialog();
                    // A request JSON string goes to the controller's third-party route first;
                    // otherwise a saved doubleRequest is used; otherwise a wheel-coin doubling
                    // request is sent with the bean's detail id, business type and detail type.
                    if (dialogBean.getRequestDoubleJsonString() != null) {
                        WinningDialogController.getIns(context).thirdPartyDouble(dialogBean.getRequestDoubleJsonString());
                    } else if (doubleRequest != null) {
                        // 优先取doubleRequest
                        requestDouble(GeneralWinningDialog.this);
                    } else {
                        WinningDialogController.getIns(context).requestWheelCoinDouble(dialogBean.getCoinDetailId(),
                                dialogBean.getBusinessType(), dialogBean.getCoinDetailType()
                        );
                    }
                }

                @Override
                public void onVideoFinish() {
                }
            });
            doubleAdWorker.load();
        }
        // 信息流广告
        if (dialogBean != null && dialogBean.getIsShowAd() == 1 && flowAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(findViewById(R.id.xmSceneAdContainer));
            SceneAdRequest request = new SceneAdRequest(dialogBean.getFlowPosition());
            applyAdPath(request);
            flowAdWorker = new AdWorker(GeneralWinningDialog.this, request, adWorkerParams, new AdEventListener() {

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it loads and reveals its animated background.
                    if (flowAdWorker != null) {
                        flowAdWorker.show(GeneralWinningDialog.this);
                        openFlowAdAnimation();
                    }
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClicked() {
                    // Each feed-ad click is reported through reportWinningEvent.
                    reportWinningEvent(StringDecoder.decode(""));
                }

                @Override
                public void onAdFailed(String errMsg) {
                    // A failed load, a failed show or a closed ad all hide the ad area, so no
                    // empty frame is left.
                    updateAdLayoutVisibility(GeneralWinningDialog.this, 0);
                }

                @Override
                public void onAdShowFailed() {
                    updateAdLayoutVisibility(GeneralWinningDialog.this, 0);
                }

                @Override
                public void onAdClosed() {
                    updateAdLayoutVisibility(GeneralWinningDialog.this, 0);
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }
            });
            flowAdWorker.load();
        }
        // 更多按钮广告
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            SceneAdRequest request = new SceneAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(request);
            closeDialogAdWorker = new AdWorker(GeneralWinningDialog.this, request, null, new AdEventListener() {

                @Override
                public void onAdLoaded() {
                    isAdLoaded = true;
                    // The simulate-click rule is evaluated once, at load time, using the bean's
                    // counters.
                    isSimulateClickReady = calculateOpenSimulateClick();
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdFailed(String errMsg) {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onAdClosed() {
                    // Closing this ad ends the screen, which completes every flow that showed it
                    // instead of calling finish().
                    GeneralWinningDialog.this.finish();
                }

                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onVideoFinish() {
                }
            });
            closeDialogAdWorker.load();
        }

        // 延迟显示 更多按钮
        long delayDisplayMoreBtnTime = dialogBean.getDelayDisplayMoreBtnTime();
        if (delayDisplayMoreBtnTime > 0) {
            ViewUtils.hide(moreBtn);
            ThreadUtils.runInUIThreadDelayed(showMoreBtnRunnable, delayDisplayMoreBtnTime);
        }
        // Read after the ad workers are set up; onRewardFinish can run only after the user taps
        // the double button, so it sees this value.
        doubleRequest = DoubleRequestSaver.peek();
    }

    /**
     * True only for more-button jump type 3 with simulate-click data, when count = currentCount
     * minus afterHowMannyTimes is positive and everyNumTimes is 0 or divides count. For example,
     * current 7, after 3, every 2 gives count 4, which is true; current 6 gives count 3, which is
     * false; every 0 is true for any positive count. When true it also relabels the more button.
     */
    public boolean calculateOpenSimulateClick() {
        if (dialogBean.getMoreBtnJumpType() == 3 && dialogBean.getSimulateClick() != null) {
            int count = dialogBean.getSimulateClick().getCurrentCount() - dialogBean.getSimulateClick().getAfterHowMannyTimes();
            int multiple = dialogBean.getSimulateClick().getEveryNumTimes();
            if (count > 0 && (multiple == 0 || (count % multiple == 0))) {
                moreBtn.setText(StringDecoder.decode(""));
                return true;
            }
        }
        return false;
    }

    /**
     * visibility 0 hides both the double button and its multiplier tag, and any other value shows
     * them; the text, the multiplier label from getMultiple and the tag animation are set on every
     * call, including when hiding.
     */
    static void updateDoubleButtons(GeneralWinningDialog winningDialog, int visibility) {

        winningDialog.doubleBtn.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        winningDialog.doubleBtn.setText(StringDecoder.decode(""));

        winningDialog.doubleNumText.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
        winningDialog.doubleNumText.setText(String.format(StringDecoder.decode(""), winningDialog.dialogBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(winningDialog, R.anim.sceneadsdk_double_btn_tag_anim);
        winningDialog.doubleNumText.startAnimation(animation);
    }


    /**
     * Requires a non-empty after-double position; the worker has no params or listener and
     * replaces any earlier one, and it is shown from the double ad's onAdClosed.
     */
    static void loadAfterDoubleAd(GeneralWinningDialog winningDialog) {
        if (winningDialog.dialogBean != null && !TextUtils.isEmpty(winningDialog.dialogBean.getAdPositionAfterDouble())) {
            SceneAdRequest request = new SceneAdRequest(winningDialog.dialogBean.getAdPositionAfterDouble());
            winningDialog.applyAdPath(request);
            winningDialog.afterDoubleAdWorker = new AdWorker(winningDialog, request);
            winningDialog.afterDoubleAdWorker.load();
        }
    }

    // visibility 为 0 时隐藏广告区域，否则显示
    static void updateAdLayoutVisibility(GeneralWinningDialog winningDialog, int visibility) {

        // runOnUiThread runs at once when called on the main thread and posts the change
        // otherwise.
        winningDialog.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                winningDialog.adLayout.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);

            }
        });
    }

    /**
     * Callers ensure doubleRequest is non-null. On success the result is dropped if the activity
     * is already destroyed; otherwise the progress dialog is hidden and the ticker shows the
     * returned amount. On failure only the dialog is hidden and the ticker keeps its old value.
     */
    static void requestDouble(GeneralWinningDialog winningDialog) {
        winningDialog.doubleRequest.doRequest(new IDoubleListener() {
            @Override
            public void onSuccess(int amount) {
                if (winningDialog.isDestory()) {
                    return;
                }
                winningDialog.hideDialog();
                if (winningDialog.tickerView != null) {
                    winningDialog.tickerView.setText(String.valueOf(amount));
                }
            }

            @Override
            public void onFail(String err) {

                winningDialog.hideDialog();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 不做任何事
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接收到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WheelEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 11:
                ((BaseActivity) context).hideDialog();
                break;
            case 12:
                //成功
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCloseAdEvent(SignInShowAdEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                //显示关闭弹窗广告
                if (event.getData().getIsShow() == 1) {
                    closeDialogAdWorker.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }

                break;
            case 2:
                finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdPartyDouble(ThirdPartyDataEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                //成功
                ((BaseActivity) context).hideDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    tickerView.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    tickerView.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            case 2:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AdCoreManager.postStringEvent(StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdWorker != null) {
            doubleAdWorker.destroy();
        }

        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }

        doubleRequest = null;

        ThreadUtils.removeFromUiThread(showMoreBtnRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            if (dialogBean.getCloseDialogPosition() != null && isAdLoaded) {
                closeDialogAdWorker.show(this);
                contentLayout.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }

            LaunchHelper.handleLaunch(this, StringDecoder.decode(""));
            reportWinningEvent(StringDecoder.decode(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) { //更多按钮
            // Jump types: -1 reports and finishes; 1 shows the close ad with an optional toast; 0
            // runs a WeChat task, reports and finishes; 2 finishes; 3 plays a gift animation
            // before the ad; 4 reports, launches a fixed URI and finishes. Any other value does
            // nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String moreBtnText = dialogBean.getMoreBtnText();
                AdStatsReporter.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                //跳转到广告
                if (dialogBean.getCloseDialogPosition() != null && isAdLoaded && closeDialogAdWorker != null) {
                    closeDialogAdWorker.show(this);
                    String closeTip = dialogBean.getCloseAdTip();
                    if (!TextUtils.isEmpty(closeTip)) {
                        ToastUtils.showSingleToast(this, closeTip);
                    }
                } else {
                    finish();
                }
                reportWinningEvent(StringDecoder.decode(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String moreBtnText = dialogBean.getMoreBtnText();
                WechatTaskController.getIns(getApplicationContext()).getAndExecWxTask(StringDecoder.decode(""));
                reportWinningEvent(StringDecoder.decode(""));
                AdStatsReporter.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                //模拟点击
                if (isSimulateClickReady && isAdLoaded && closeDialogAdWorker != null) {
                    // The gift view is created once, added full size (-1, -1) to the window's
                    // decor view, and reused on later taps.
                    if (rewardGiftView == null) {
                        rewardGiftView = new CommonRewardGiftView(this);
                        ((ViewGroup) getWindow().getDecorView()).addView(rewardGiftView, -1, -1);
                    }
                    // The close ad is shown only from the animation's completion callback, after
                    // the gift animation ends.
                    rewardGiftView.openGiftAnimation(() -> {
                        if (closeDialogAdWorker != null) {
                            closeDialogAdWorker.show(this);
                        }

                    });
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }

            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String moreBtnText = dialogBean.getMoreBtnText();
                AdStatsReporter.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringDecoder.decode("") + moreBtnText, "");
                LaunchHelper.handleLaunch(this, StringDecoder.decode(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            // A double-button tap is reported through two event channels before the video is
            // tried.
            reportWinningEvent(StringDecoder.decode(""));
            //双倍按钮点击
            AdStatsReporter.getInstance(this).reportKeyedEvent(dialogBean.getFromTitle(), StringDecoder.decode(""), "");
            // Without a loaded video, or with no worker, the user gets a no-ad toast and the
            // dialog stays open.
            if (isDoubleAdReady) {
                if (doubleAdWorker != null) {
                    doubleAdWorker.show(this);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
                }

            } else {
                ToastUtils.showSingleToast(this, getString(R.string.sceneadsdk_winning_dialog_no_ad_tip));
            }
        }
        // Runs for every click handled here, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Reveals the background behind the feed ad and plays its entry animation; it is called only
     * after the feed ad loads and is shown.
     */
    public void openFlowAdAnimation() {
        View bg = findViewById(R.id.sceneAdSd_ad_bg);
        bg.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sceneadsdk_ad_bg_anim);
        bg.startAnimation(animation);
    }

}
