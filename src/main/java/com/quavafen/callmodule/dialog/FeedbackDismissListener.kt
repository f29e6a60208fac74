/*
 * On click, passes two decoded strings to EventTracker.trackAction and then closes the
 * FeedbackDialog it was given, allowing state loss.
 */
package com.quavafen.callmodule.dialog

import android.view.View
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

class FeedbackDismissListener(val dialog: FeedbackDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        // dismissAllowingStateLoss closes the dialog even if the host has already saved its state,
        // where plain dismiss could throw.
        dialog.dismissAllowingStateLoss()
    }
}
