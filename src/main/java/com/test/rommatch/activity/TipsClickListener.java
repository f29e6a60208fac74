/*
 * Click listener that closes the given guide activity and then hands the click to the auto-track
 * helper.
 */
package com.test.rommatch.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class TipsClickListener implements View.OnClickListener {
    public final PermissionOppoA10AutoStartGuideActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        // finish only schedules the close, so the view is still usable for tracking here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public TipsClickListener(PermissionOppoA10AutoStartGuideActivity activity) {
        this.activity = activity;
    }
}
