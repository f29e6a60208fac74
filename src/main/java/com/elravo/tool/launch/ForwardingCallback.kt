/*
 * Wraps another ActionCallback: perform logs an analytics timing event, clears two flags and a
 * cached string in AppFlagPrefs, and then calls the delegate if there is one.
 */
package com.elravo.tool.launch

import com.rn.io.utils.AnalyticsReporter
import com.quavafen.callshow.StringDecoder
import unnamed.ActionCallback
import unnamed.AppFlagPrefs

class ForwardingCallback(private val delegate: ActionCallback?) : ActionCallback {

    override fun perform() {
        AnalyticsReporter.reportElapsed(StringDecoder.decode(""), StringDecoder.decode(""))
        AppFlagPrefs.setFlagOne(false)
        AppFlagPrefs.setCachedString("")
        AppFlagPrefs.setFlagTwo(false);
        delegate?.perform()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
