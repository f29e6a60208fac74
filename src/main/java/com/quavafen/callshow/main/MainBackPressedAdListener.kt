/*
 * Relays ad lifecycle events to MainBackPressed. Loading shows the pending ad. Showing sets the
 * shared backPressedShown flag and starts the flow activity. Closing clears the flag.
 */
package com.quavafen.callshow.main

import android.app.Activity

import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.obraren.tool.core.bus.MessageBus as Bus

internal class MainBackPressedAdListener(private val backPressed: MainBackPressed, private val activity: Activity) : AdEventListener() {

    override fun onAdLoaded() {
        MainBackPressed.showPendingAd(backPressed, activity)
    }

    override fun onAdClosed() {
        MainBackPressed.backPressedShown = false
        // The flag is cleared before the value 0 is posted on the message bus.
        Bus.post(StringDecoder.decode(""), 0)
    }

    override fun onAdShowed() {
        MainBackPressed.backPressedShown = true
        MainBackPressed.startFlowActivity(backPressed, activity)
    }
}
