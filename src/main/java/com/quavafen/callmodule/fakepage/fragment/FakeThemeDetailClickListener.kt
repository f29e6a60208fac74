/*
 * One shared listener for the overlays. A click only passes the view to SensorsDataAutoTrackHelper
 * for tracking; being a click listener is what consumes the tap.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** Takes the taps on the web theme detail's animation overlays, so they do not reach the page below. */
object FakeThemeDetailClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
