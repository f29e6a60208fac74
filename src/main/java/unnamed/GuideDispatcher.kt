/*
 * Decides whether a timed guide is shown now or control passes to the next GuideStep in the chain.
 * If today's first guide has already shown, or timed guides are off, it delegates at once.
 * Otherwise it registers two String observers on the message bus, bound to lifecycleOwner. It
 * resets the count when the stored last-shown time predates todayStartMillis(), and shows the
 * guide only while guideCount stays below the timed guide mode. handleGuideResult tracks the
 * outcome together with isDayFirst.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import callshow.common.function.ab.CommonABTestManager
import callshow.common.function.permission.notification.EventTracker
import callshow.common.util.ext.todayStartMillis
import com.quavafen.callmodule.guide.DailyGuideState
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus as EventBus
import com.obraren.tool.utils.KeyValueStore
import java.util.Calendar

class GuideDispatcher(
    private val lifecycleOwner: LifecycleOwner,
    private val isDayFirst: Boolean
) : GuideStep() {

    override fun checkAndShowGuide() {
        val isTimedGuide = GuideManager.guidePrefs.isTimedGuide()
        // Returning here means no bus observers are registered. A null nextGuide() ends the chain.
        if (DailyGuideState.isFirstShownToday() || !isTimedGuide) {
            nextGuide()?.checkAndShowGuide()
            return
        }

        EventBus.observe<String>(
            StringDecoder.decode(""),
            lifecycleOwner, QueryChangeObserver(this)
        )
        EventBus.observe<String>(
            StringDecoder.decode(""),
            lifecycleOwner, KeywordChangeObserver(this)
        )

        val lastShown = KeyValueStore.getLong(StringDecoder.decode(""), 0L)
        // A stored time before today's start means a new day; this includes the 0 default when
        // nothing is stored. The count is then reset and the guide shown without checking the
        // limit.
        if (lastShown < Calendar.getInstance().todayStartMillis()) {
            GuideManager.guidePrefs.guideCount = 0
            showGuideAd()
        } else {
            // For example, with mode 3 and count 3 control moves to the next step, while with
            // count 2 the guide shows. guideCount is not incremented in this class.
            if (GuideManager.guidePrefs.guideCount >= GuideManager.guidePrefs.getTimedGuideMode()) {
                nextGuide()?.checkAndShowGuide()
            } else {
                showGuideAd()
            }
        }
    }

    private fun showGuideAd() {
        // The time is recorded when the A/B test callback is registered, whatever
        // ABTestCallbackHolder later does.
        GuideManager.guidePrefs.lastShownTime = System.currentTimeMillis()

        val abKey = 388//业务相关ABTest功能枚举key值
        CommonABTestManager.register(abKey, ABTestCallbackHolder(this))
    }

    companion object {
        @JvmStatic
        fun handleGuideResult(q: GuideDispatcher, code: Int, result: String?) {
            // The parameterised event is sent when result is null or differs case-insensitively
            // from the decoded string, or when isDayFirst is true.
            if (StringDecoder.decode("").equals(result, ignoreCase = true) && !q.isDayFirst) {
                EventTracker.track(StringDecoder.decode(""))
            } else {
                EventTracker.trackWithParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") to false,
                    StringDecoder.decode("") to q.isDayFirst
                )
            }
        }
    }
}
