/*
 * Handles the purchase button of RewardAdTipDialog. It sends an event with two key-value pairs,
 * passes the dialog's activity to VipStatus.checkVip, then closes the dialog.
 */
package com.quavafen.callmodule.dialog

import android.view.View
import callshow.common.function.iap.VipStatus
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

class RewardAdTipClickListener(val dialog: RewardAdTipDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode("")
        )
        val activity = dialog.requireActivity()
        VipStatus.checkVip(activity, "")
        dialog.dismiss()
    }
}
