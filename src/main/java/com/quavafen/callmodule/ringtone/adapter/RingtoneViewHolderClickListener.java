/*
 * Singleton click listener that reports each clicked view to the Sensors Data auto-tracking
 * helper, so taps on the views it is set on become analytics click events.
 */
package com.quavafen.callmodule.ringtone.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class RingtoneViewHolderClickListener implements View.OnClickListener {

    /**
     * Shared instance; holding no state, it can serve many views at once.
     */
    public static final RingtoneViewHolderClickListener INSTANCE = new RingtoneViewHolderClickListener();

    private RingtoneViewHolderClickListener() {
    }

    @Override
    public final void onClick(View it) {
        int viewHolderFlag = RingtoneItemAdapter.RingtoneViewHolder.VIEW_HOLDER_FLAG;

        SensorsDataAutoTrackHelper.trackViewOnClick(it);
        if(0x4000000L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
    }
}
