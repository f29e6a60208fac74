/*
 * A click listener that keeps its adapter and position as Java fields; a click only reports the
 * view to Sensors Data tracking.
 */
package com.quavafen.callmodule.custom.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ItemClickListener(@JvmField val adapter: CustomVideoAdapter, @JvmField val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
