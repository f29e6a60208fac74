/*
 * Click listener that finishes its HosAutoStartGuideActivity and then reports the click to the
 * SensorsData auto-track helper.
 */
package com.test.rommatch.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class HosAutoStartFinishClickListener implements View.OnClickListener {
    public final HosAutoStartGuideActivity activity;

    @Override
    public final void onClick(View view) {
        // finish() only asks for the activity to close, so the tracking call after it still runs
        // with the clicked view.
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HosAutoStartFinishClickListener(HosAutoStartGuideActivity hosAutoStartGuideActivity) {
        this.activity = hosAutoStartGuideActivity;
    }
}
