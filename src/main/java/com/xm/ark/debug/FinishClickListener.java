/*
 * Click listener that closes the FeedTestDialogActivity it was built with, then reports the click
 * to the Sensors Data auto-track helper.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class FinishClickListener implements View.OnClickListener {
    public final FeedTestDialogActivity activity;

    /**
     * Holds the activity to close; the listener keeps a strong reference to it for as long as the
     * listener lives.
     */
    public FinishClickListener(FeedTestDialogActivity feedTestDialogActivity) {
        this.activity = feedTestDialogActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
