/*
 * Closes the SceneSdkSignFuliActivity it was built with when its view is clicked, then reports the
 * click to SensorsDataAutoTrackHelper.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class BackClickListener implements View.OnClickListener {
    public final SceneSdkSignFuliActivity activity;

    public BackClickListener(final SceneSdkSignFuliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
