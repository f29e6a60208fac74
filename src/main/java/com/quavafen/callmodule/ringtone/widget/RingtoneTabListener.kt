/*
 * Relays TabLayout selection events to a RingtoneTabView. On a selection it records the tab
 * position in the view, recolours the icon as selected, forwards the event to the view's own
 * listener if one is set, and reports the selection to analytics. On an unselection it restores
 * the icon colour and forwards the event. A reselection is forwarded to the listener only.
 */
package com.quavafen.callmodule.ringtone.widget

import android.os.Build

import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RingtoneTabListener internal constructor(private val tabView: RingtoneTabView) :
    TabLayout.OnTabSelectedListener {
    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is recorded as position 0.
        val position = tab?.position ?: 0
        RingtoneTabView.setCurrentTab(tabView, position)
        RingtoneTabView.adjustIconColor(tabView, tab, true)
        val listener = RingtoneTabView.getTabSelectedListener(tabView)
        if (listener != null) {
            listener.onTabSelected(tab)
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * A reselection reaches the outer listener as onTabSelected, so consumers cannot tell it apart
     * from a fresh selection. The current tab and the icon colour are left untouched.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        val listener = RingtoneTabView.getTabSelectedListener(tabView)
        if (listener != null) {
            listener.onTabSelected(tab)
        }
        for (i in 0 until 10) {
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        RingtoneTabView.adjustIconColor(tabView, tab, false)
        val listener = RingtoneTabView.getTabSelectedListener(tabView)
        if (listener != null) {
            listener.onTabUnselected(tab)
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

}
