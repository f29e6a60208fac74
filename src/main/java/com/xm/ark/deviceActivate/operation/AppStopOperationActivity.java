/*
 * A full-screen stop notice: it shows a title in a text view and HTML details in a WebView, both
 * read from shared preferences, and offers one exit button that finishes every activity.
 * StopOperationManager launches it. When it is destroyed it clears the manager's launchHandled
 * flag, so the notice can be launched again.
 */
package com.xm.ark.deviceActivate.operation;

import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.view.FakeBoldTextView;

public class AppStopOperationActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Super is never called, so a back press does nothing and the screen stays open; the exit
     * button is the only way out.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is blocked on this screen
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);
        findViewById(R.id.operation_exit_app).setOnClickListener(
            v -> {
                // All activities are finished, not just this one, so pressing exit closes the
                // app's whole activity stack.
                ActivityUtils.finishAllActivities();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            });

        // The preference store, the title and detail keys, and the MIME type and encoding passed
        // to the WebView all come from StringDecoder.
        String prefKey = StringDecoder.decode("");
        SharePrefenceUtils
            sharePrefenceUtils = new SharePrefenceUtils(AdCoreManager.getApp(), prefKey);
        String key = StringDecoder.decode("");
        String titleText = sharePrefenceUtils.getString(key);

        key = StringDecoder.decode("");
        String detailHtml = sharePrefenceUtils.getString(key);
        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(titleText);
        WebView detailView = (WebView) findViewById(R.id.operation_detail);
        String mimeType = StringDecoder.decode("");
        String encoding = StringDecoder.decode("");
        // A null base URL and a null history URL are passed, so the HTML loads with no base for
        // relative links.
        detailView.loadDataWithBaseURL(null, detailHtml, mimeType, encoding, null);
        // The analytics helper gets the same arguments as the direct WebView load just above.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(detailView, null, detailHtml, mimeType, encoding, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is reset before super.onDestroy, so the manager treats the stop screen as no
        // longer shown once this activity goes away.
        StopOperationManager.getInstance().setLaunchHandled(false);
        super.onDestroy();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
