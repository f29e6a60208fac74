/*
 * checkAndShowGuide displays nothing on its own; it calls the next step's check, and the chain
 * stops here when there is no next step.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * The first-resume step of GuideManager's guide chain. Its own guide is not in this tree: the step
 * hands over to the next one.
 */
class FirstResumedGuideStep(private val owner: LifecycleOwner) : GuideStep() {

    override fun checkAndShowGuide() {
        nextGuide()?.checkAndShowGuide()
    }
}
