/*
 * Forwards the AB-test result code and text, together with the dispatcher it was built for, to
 * GuideDispatcher's static handler.
 */
package unnamed

import callshow.common.function.ab.CommonABTestManager

/** The AB-test answer for GuideDispatcher's timed guide: handed to [GuideDispatcher.handleGuideResult]. */
class ABTestCallbackHolder(private val dispatcher: GuideDispatcher) : CommonABTestManager.ABTestCallback {
    override fun onResult(code: Int, result: String?) {
        GuideDispatcher.handleGuideResult(dispatcher, code, result)
    }
}
