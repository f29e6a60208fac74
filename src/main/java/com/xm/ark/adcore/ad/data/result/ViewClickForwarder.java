/*
 * Replays a click on whatever view this is attached to as performClick on the stored view, then
 * reports the tapped view to Sensors Data auto-tracking.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ViewClickForwarder implements View.OnClickListener {

    public final View view;

    public ViewClickForwarder(View clickView) {
        this.view = clickView;
    }

    @Override
    public final void onClick(View v) {
        // Runs before tracking, so the stored view's own click handling happens first.
        view.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }

}
