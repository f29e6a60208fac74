/*
 * A singleton observer of a Boolean LiveData. A true value sends one EventTracker event with two
 * decoded strings; false is ignored, so each true emission is reported once.
 */
package com.quavafen.callmodule.guide.unlock

import androidx.lifecycle.Observer
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

/** Hears the unlock page's reward video end (the page is unlocked) and reports it. */
object NewUserUnlockObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }
}
