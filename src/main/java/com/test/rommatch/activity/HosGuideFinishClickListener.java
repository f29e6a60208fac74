/*
 * Click listener that finishes its HosGuideActivity, then records the click through
 * SensorsDataAutoTrackHelper; its behaviour matches HosGuideCloseClickListener.
 */
package com.test.rommatch.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class HosGuideFinishClickListener implements View.OnClickListener {
    public final HosGuideActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HosGuideFinishClickListener(HosGuideActivity hosGuideActivity) {
        this.activity = hosGuideActivity;
    }
}
