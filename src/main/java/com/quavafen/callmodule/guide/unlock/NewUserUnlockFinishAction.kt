/*
 * Callable that posts one MessageBus event, chosen from GuideManager's guide flags, and then
 * finishes the activity it was built with.
 */
package com.quavafen.callmodule.guide.unlock

import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus

class NewUserUnlockFinishAction(private val activity: NewUserUnlockActivity) : () -> Unit {
    override fun invoke() {
        // post a bus event chosen by the guide state, then close the page
        GuideManager.let {
            // The first true flag wins: secondGuideEnabled is checked before timedGuideEnabled, so
            // with both set only the first event is posted.
            when {
                it.secondGuideEnabled -> {
                    MessageBus.post(StringDecoder.decode(""), "")
                }
                it.timedGuideEnabled -> {
                    MessageBus.post(StringDecoder.decode(""), "")
                }
                else -> {

                    MessageBus.post(StringDecoder.decode(""), "")
                }
            }
        }
        // Runs after whichever branch posted, so the page always closes once an event is sent.
        activity.finish()
    }
}
