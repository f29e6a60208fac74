/*
 * Stateless singleton click listener whose click handler passes the tapped view to the Sensors
 * Data auto-tracking helper to log an analytics click.
 */
package com.quavafen.callmodule.ringtone.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class RingtoneCategoryTrackClickListener implements View.OnClickListener {

    /**
     * Reused for every view it is attached to.
     */
    public static final RingtoneCategoryTrackClickListener INSTANCE = new RingtoneCategoryTrackClickListener();

    private RingtoneCategoryTrackClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int initialTabIndex = RingtoneCategoryFrag.DEFAULT_FLAG;

        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
