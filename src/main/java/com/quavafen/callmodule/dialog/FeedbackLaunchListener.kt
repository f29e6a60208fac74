/*
 * On click, passes two decoded strings to EventTracker.trackAction, then gives the host activity
 * of its FeedbackDialog to FunctionEntrance.launchUserFeedBackActivity.
 */
package com.quavafen.callmodule.dialog

import android.view.View
import com.quavafen.callshow.StringDecoder
import com.xm.ark.support.functions.FunctionEntrance
import unnamed.EventTracker

class FeedbackLaunchListener(val dialog: FeedbackDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.trackAction(StringDecoder.decode(""), StringDecoder.decode(""))
        // requireActivity throws IllegalStateException if the dialog is no longer attached to an
        // activity.
        FunctionEntrance.launchUserFeedBackActivity(dialog.requireActivity())
    }
}
