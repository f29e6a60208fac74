/*
 * Click handler that makes the web theme detail fragment apply its theme setting, then reports the
 * click to Sensors Data auto-tracking.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FakeWebThemeDetailClickListener(val fragment: FakeWebThemeDetailFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.applyThemeSetting()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
