/*
 * Debug screen that loads one ad for the id passed in the launching Intent and shows it inside a
 * FrameLayout. onCreate builds an AdWorker with that container and a listener, then starts the
 * load. On load the listener shows the ad and prints the worker's debug message, on failure it
 * prints only the message, and on close it finishes the activity. onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class SplashTestActivity extends AppCompatActivity {

    public static final int ZERO = 0;
    private AdWorker adWorker;

    private TextView debugMessageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        debugMessageView = findViewById(R.id.debug_message);

        TextView textView = findViewById(R.id.test_ad_num);
        // The id is null when the extra is absent, and it is still passed to the label and the
        // request.
        String adId = getIntent().getStringExtra(StringDecoder.decode(""));
        textView.setText(StringDecoder.decode("") + adId);


        FrameLayout frameLayout = findViewById(R.id.fl_ad_container);

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(frameLayout);
        SceneAdRequest sceneAdRequest = new SceneAdRequest(adId);
        // The callbacks read the adWorker field rather than a local, so once onDestroy clears it
        // they skip the worker.
        adWorker = new AdWorker(this, sceneAdRequest, adWorkerParams, new AdEventListener() {
            @Override
            public void onAdLoaded() {

                if (adWorker != null) {
                    adWorker.show(SplashTestActivity.this);
                    debugMessageView.setText(adWorker.getDebugMessage());

                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                if (adWorker != null) {
                    debugMessageView.setText(adWorker.getDebugMessage());
                }
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashTestActivity.this.finish();
                if (64 * 1024 * 1024L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        // load runs only after the field is assigned, so the null checks in the callbacks see the
        // worker.
        adWorker.load();

        int i = 0;
        while (i < 10) {

            ++i;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            // Destroying and then nulling the field releases the worker once and leaves later
            // callbacks nothing to use.
            adWorker.destroy();
            adWorker = null;
        }
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
