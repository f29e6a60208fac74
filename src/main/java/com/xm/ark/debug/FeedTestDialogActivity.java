/*
 * Debug screen that loads an ad for an id passed in the launching intent and renders it inside
 * this activity's frame container. onCreate builds an AdWorker with that container and a listener,
 * then calls trackMPrepare, load and trackMGet in that order. On load the listener shows the ad
 * and copies the worker's debug message into a text view; on failure it copies only the message.
 * onDestroy destroys the worker and nulls the field, which the listener's null checks rely on.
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

public class FeedTestDialogActivity extends AppCompatActivity {
    /**
     * Receives adWorker.getDebugMessage() after a load or a failure, so the result of the request
     * is visible on screen.
     */
    private TextView debugMessageView;
    public static final int placeholder;

    /**
     * Set in onCreate and cleared in onDestroy; listener callbacks test it for null before use.
     */
    private AdWorker adWorker;

    static {
        placeholder = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_feed_test_dialog);
        debugMessageView = findViewById(R.id.debug_message);

        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(
                this));

        TextView testAdNum = findViewById(R.id.test_ad_num);
        // If the extra is absent, adId is null, and Java string concatenation makes the label end
        // in "null".
        String adId = getIntent().getStringExtra(StringDecoder.decode(""));
        testAdNum.setText(StringDecoder.decode("") + adId);
        FrameLayout frameLayout = findViewById(R.id.fl_ad_container);

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Giving the worker the frame layout as its banner container is what places the shown ad
        // inside fl_ad_container.
        adWorkerParams.setBannerContainer(frameLayout);
        adWorker = new AdWorker(this, new SceneAdRequest(adId),
                adWorkerParams, new AdEventListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onAdLoaded() {
                // Guards against a load callback arriving after onDestroy has destroyed and
                // cleared the worker.
                if (adWorker != null) {
                    adWorker.show(FeedTestDialogActivity.this);
                    debugMessageView.setText(adWorker.getDebugMessage());
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                super.onAdFailed(errorMsg);
                if (adWorker != null) {
                    debugMessageView.setText(adWorker.getDebugMessage());
                }

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        // The listener must be attached before load(), since the worker was constructed with it
        // above.
        adWorker.trackMPrepare();
        adWorker.load();
        adWorker.trackMGet();

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling after destroy() keeps the listener's null checks from touching a destroyed
        // worker.
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        for (int i = 0; i < 10; i++) {
        }
    }
}
