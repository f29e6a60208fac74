/*
 * Shows a dialog-style activity that announces a coin reward, runs a countdown and displays a
 * scene ad. open() puts the coin count, the remaining milliseconds and a SceneAdPath into an
 * Intent. onCreate reads them back, shows the coins on a TickerView, starts a one-second countdown
 * in tipView and loads an AdWorker banner. Ad callbacks for load failure, show failure and close
 * go through setAdContainerVisibility. The more button opens a link whose JSON carries the ad
 * path, and onDestroy releases the ad worker and the timer.
 */
package com.xm.ark.support.functions.jddFirstDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.AdCodeUtils;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.support.R;
import com.xm.ark.support.views.ticker.TickerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the click listener for the close and more buttons, so one onClick dispatches
 * on the view id.
 */
public class JddFirstDialog extends BaseActivity implements View.OnClickListener {


    /**
     * Switched between GONE and VISIBLE only through setAdContainerVisibility, which posts to the
     * UI thread because ad callbacks may arrive on another thread.
     */
    LinearLayout adContainer;
    TextView tipView;
    /**
     * Created at most once per instance in onCreate and destroyed in onDestroy.
     */
    AdWorker adWorker;
    private TickerView ticker;

    static {
        StringDecoder.decode("");
    }

    public static final String USER_GET_COIN = StringDecoder.decode("");

    public static final String USER_TIME =StringDecoder.decode("");

    /**
     * Countdown length in milliseconds, taken from the intent; it is 0 when the extra is missing,
     * and then no timer is created.
     */
    private long remainingTime;

    /**
     * Stays null unless remainingTime is positive, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer countDownTimer;

    private static final String adSceneId = StringDecoder.decode("");

    /**
     * Read by the ad request in onCreate and by the more-button JSON in onClick.
     */
    private SceneAdPath adPath;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == R.id.sceneAdSdk_close) {
            finish();
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // JSONObject.put declares JSONException, so a failure here prints the stack trace and
            // opens no link.
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put(StringDecoder.decode(""), StringDecoder.decode(""));

                // The activity entrance and source are nested in their own object, which is then
                // put into extraJson.
                JSONObject pathJson = new JSONObject();

                // adPath.getActivityEntrance() 请传入当前Activity或Fragment活动入口
                pathJson.put(StringDecoder.decode(""),
                        adPath.getActivityEntrance());

                // adPath.getActivitySource() 请传入当前Activity或Fragment活动来源
                pathJson.put(StringDecoder.decode(""),
                        adPath.getActivitySource());

                extraJson.put(StringDecoder.decode(""), pathJson);
                // The link handler gets the whole JSON as a string, so extraJson must be complete
                // before this call.
                AdCoreManager.openLink(
                        this,
                        extraJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs after either branch, so close clicks are also tracked, even though finish() was
        // already called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    // Hides the ad container when passed 0 (View.VISIBLE), shows it otherwise.
    static void setAdContainerVisibility(final JddFirstDialog obj, final int visibility) {
        obj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility == View.VISIBLE) {
                    obj.adContainer.setVisibility(View.GONE);
                } else {
                    obj.adContainer.setVisibility(View.VISIBLE);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * open(ctx, 300, 90000, path) shows 300 coins and a countdown that starts at 0 h 1 min 30 s.
     */
    public static void open(Context context, int coin, long remainingTime, SceneAdPath adPath) {
        Intent intent = new Intent(context, JddFirstDialog.class);
        // 传入金币
        intent.putExtra(USER_GET_COIN, coin);
        //传入还有多久
        intent.putExtra(USER_TIME, remainingTime);

        intent.putExtra(StringDecoder.decode(""), adPath);

        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_jdd_first_dialog);
        adContainer = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        ticker = findViewById(R.id.sceneAdSdk_ticker_view);
        tipView = findViewById(R.id.sceneadsdk_show_tip);

        // The ticker uses a custom font loaded from the app assets. Typeface.createFromAsset
        // throws at runtime if that asset is missing.
        Typeface font = Typeface.createFromAsset(getAssets(),StringDecoder.decode(""));
        ticker.setTypeface(font);

        AdCodeUtils.replaceTextPlaceholders((TextView) findViewById(R.id.general_winning_unit1));

        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
        findViewById(R.id.sceneAdSd_more_btn).setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 coins if the extra is absent, so the ticker then shows "0".
            int userCoin = intent.getIntExtra(USER_GET_COIN, 0);
            ticker.setText(String.valueOf(userCoin));
            remainingTime = intent.getLongExtra(USER_TIME,0);
            if (remainingTime>0){
                SystemClock.elapsedRealtime();
                // onTick fires about every 1000 ms with the milliseconds left.
                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Hours are not taken modulo 24, so long countdowns stay in the hour
                        // field. For example, 3725000 ms gives hours 1, minutes 62 % 60 = 2 and
                        // seconds 3725 % 60 = 5.
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        // A fixed locale keeps digit formatting the same on every device language.
                        tipView.setText(String.format(Locale.CHINA,StringDecoder.decode(""),hours,minutes,seconds));
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }.start();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }


            // When no path was passed, a default SceneAdPath is used, so the ad request and the
            // more-button JSON get a non-null path.
            Parcelable p = intent.getParcelableExtra(StringDecoder.decode(""));
            if (p != null) {
                adPath = (SceneAdPath) p;
            } else {
                adPath = new SceneAdPath();
            }
        } else {
            finish();
        }

        //场景广告请求对象
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // The banner is rendered into xmSceneAdContainer, a different view from adContainer,
            // which only the callbacks toggle.
            adWorkerParams.setBannerContainer((ViewGroup) (findViewById(R.id.xmSceneAdContainer)));
            SceneAdRequest loadAdRequest = new SceneAdRequest(adSceneId, adPath);
            // The listener is an anonymous inner class, so it holds this activity until
            // adWorker.destroy() in onDestroy.
            adWorker = new AdWorker(this, loadAdRequest, adWorkerParams, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the ad only after loading finishes, because load() is asynchronous and
                    // the result arrives here.
                    if (adWorker != null) {
                        adWorker.show(JddFirstDialog.this);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
                @Override
                public void onAdFailed(String message) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Passing View.VISIBLE makes the helper hide adContainer, so a failed load
                    // removes the ad area.
                    setAdContainerVisibility(JddFirstDialog.this, View.VISIBLE);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onAdShowFailed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // A show failure collapses the ad area the same way a load failure does.
                    setAdContainerVisibility(JddFirstDialog.this, View.VISIBLE);
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdClosed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    // Closing the ad also hides adContainer, leaving the reward and countdown
                    // visible.
                    setAdContainerVisibility(JddFirstDialog.this, View.VISIBLE);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onVideoFinish() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShowed() {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });

            // Starts loading. Success leads to onAdLoaded and show(); failure leads to onAdFailed.
            adWorker.load();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker is released and the timer cancelled here, so neither ad callbacks nor ticks
        // reach views after the activity is destroyed.
        if (adWorker != null) {
            adWorker.destroy();
        }
        if (countDownTimer !=null){
            countDownTimer.cancel();
        }
        for (int i = 0; i < 10; i++) {}
    }


}
