/*
 * Click listener that finishes its HosGuideActivity and then passes the clicked view to the
 * SensorsData auto-track helper.
 */
package com.test.rommatch.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class HosGuideCloseClickListener implements View.OnClickListener {
    public final HosGuideActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HosGuideCloseClickListener(HosGuideActivity hosGuideActivity) {
        this.activity = hosGuideActivity;
    }
}
