/*
 * Runs a background service that keeps the home-screen widget fresh and records widget clicks.
 * Once started, it calls NewAppWidget.refresh every 3 seconds through a self-reposting Handler
 * message, and onDestroy stops that loop. A start intent whose extras carry one of the two
 * click-type values reports an analytics event pair and writes a log line for the matching widget
 * size. Binding is not supported.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.statistics.AdStatsReporter;

public class AppWidgetUpdateService extends Service {

    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");

    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");

    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    /**
     * The no-arg Handler binds to the looper of the thread that creates the service, which for a
     * Service is the main thread. Message 1 is the only code acted on, and each time it is handled
     * it reposts itself 3000 ms later, so the refresh runs until the message is removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.refresh(AppWidgetUpdateService.this);
                sendEmptyMessageDelayed(1,3000);
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String TAG = NewAppWidget.TAG;
        StringDecoder.decode("");
        // Removing the pending message 1 breaks the self-reposting chain; without this the handler
        // would keep refreshing the widget after the service is destroyed.
        handler.removeMessages(1);

        long min = 1024 * 1024 * 64L;
        if (min > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Analytics hook that lets the Sensors Data SDK see each start command with its intent and
        // flags.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // the 3 s widget refresh loop starts with the service
        if (!handler.hasMessages(1)) handler.sendEmptyMessage(1);

        String TAG = NewAppWidget.TAG;
        StringDecoder.decode("");
        // a sticky restart delivers a null intent
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            // A missing key gives null, which matches neither constant below, so such starts only
            // keep the refresh loop going and report nothing.
            String type = bundle.getString(EXTRA_TYPE);
            bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            // The constant is on the left of equals, so a null type is handled without a null
            // check.
            if (TYPE_1X1_CLICK.equals(type)) {
                AdStatsReporter.getInstance(this).reportPairEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                Logger.logInfo(TAG, StringDecoder.decode(""));
                if (Build.BRAND.equals("")){
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                }
            } else if (TYPE_3X1_CLICK.equals(type)) {
                AdStatsReporter.getInstance(this).reportPairEvent(StringDecoder.decode(""),StringDecoder.decode(""));
                Logger.logInfo(TAG, StringDecoder.decode(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
            }
        }

        // Returns the default start mode from Service, which for current target SDKs is
        // START_STICKY, so the system may restart the service later with a null intent.
        int result = super.onStartCommand(intent, flags, startId);
        for (int i = 0; i < 10; i++) {

        }
        return result;
    }
}
