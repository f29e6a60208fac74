/*
 * Click handler that finishes the in-call fragment's host activity, then reports the click to
 * Sensors Data auto-tracking.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FakeVirtualInCallClickListener(val fragment: FakeVirtualInCallFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
