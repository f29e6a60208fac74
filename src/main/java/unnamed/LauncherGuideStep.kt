/*
 * Pass-through step in a guide chain: checkAndShowGuide shows nothing itself and forwards to the
 * next step, ending quietly when there is none.
 */
package unnamed

import android.app.Activity

/**
 * The launcher step of GuideManager's guide chain. Its own guide is not in this tree: the step
 * hands over to the next one.
 */
class LauncherGuideStep(private val activity: Activity) : GuideStep() {

    override fun checkAndShowGuide() {
        nextGuide()?.checkAndShowGuide()
    }
}
