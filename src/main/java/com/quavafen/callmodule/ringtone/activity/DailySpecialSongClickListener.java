/*
 * Stateless singleton click listener that forwards each clicked view to the Sensors Data
 * auto-tracking helper, recording the tap as an analytics event.
 */
package com.quavafen.callmodule.ringtone.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class DailySpecialSongClickListener implements View.OnClickListener {

    /**
     * One shared instance, since the listener holds no state.
     */
    public static final DailySpecialSongClickListener INSTANCE = new DailySpecialSongClickListener();

    private DailySpecialSongClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int defaultIndex = DailySpecialSongActivity.DEFAULT_INDEX;

        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
