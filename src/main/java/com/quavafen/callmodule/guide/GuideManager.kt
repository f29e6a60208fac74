/*
 * Chooses a guide flow from switches set by a remote plaque config, then links guide steps into a
 * chain and starts it. The first ready call to startGuideOnResume launches a background config
 * fetch and subscribes to configEvent and activityEvent. Later calls go straight to
 * dispatchGuideFlow. Dispatch checks stored flags and either posts activityEvent, which makes the
 * observer run showGuideChain, or records a tracking event. Switches live in the companion object,
 * so every instance shares them, and the stored flags are read from KeyValueStore on each access.
 */
package com.quavafen.callmodule.guide

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import callshow.common.bean.TablePlaqueConfigBean
import callshow.common.function.permission.notification.EventTracker
import callshow.common.util.ext.CalendarExt
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus as EventBus
import com.obraren.tool.utils.KeyValueStore
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.ActivityUtils2
import unnamed.ExitGuideStep
import unnamed.FirstResumedGuideStep
import unnamed.GuideDispatcher
import unnamed.LauncherGuideStep

/**
 * 引导管理器：按插屏配置决定引导的检查顺序，满足条件后串联各引导步骤。
 */
class GuideManager {

    /**
     * Per instance, so each GuideManager runs the setup in startGuideOnResume once, while the
     * pendingGuide gate is shared by all instances.
     */
    private var firstRun = true

    private fun showGuideChain(activity: Activity) {
        // 记录时间早于今天 0 点时，GuideDispatcher 排在 ExitGuideStep 之前
        val skipTimeGuide = lastShownTime < CalendarExt.dayStartMillis(Calendar.getInstance())

        // The cast throws ClassCastException if the activity is not a LifecycleOwner.
        val owner = activity as LifecycleOwner
        val firstResumedGuide = FirstResumedGuideStep(owner)
        val exitGuide = ExitGuideStep(activity)
        val guideChain = GuideDispatcher(owner, skipTimeGuide)
        val launcher = LauncherGuideStep(activity)

        // A never-written lastShownTime of 0 is below any day start, so skipTimeGuide is true and
        // GuideDispatcher runs second.
        if (skipTimeGuide) {
            firstResumedGuide.setNext(guideChain)
            guideChain.setNext(exitGuide)
            exitGuide.setNext(launcher)
        } else {
            firstResumedGuide.setNext(exitGuide)
            exitGuide.setNext(guideChain)
            guideChain.setNext(launcher)
        }

        // Only the head step is started; the links set above decide what follows it.
        firstResumedGuide.start()
    }

    /**
     * secondGuideEnabled is checked first, then thirdGuideEnabled, and only then homeGuideEnabled.
     */
    internal fun dispatchGuideFlow() {
        if (secondGuideEnabled) {
            // Both homeGuideSaved and timedGuideSaved must be true to post activityEvent;
            // otherwise only a tracking event is recorded and no chain starts.
            if (homeGuideSaved && timedGuideSaved) EventBus.post(activityEvent, "") else EventTracker.track(StringDecoder.decode(""))
        } else if (thirdGuideEnabled) {
            if (exitGuideSaved && firstRunDone) EventBus.post(activityEvent, "") else EventTracker.trackWithParams(StringDecoder.decode(""), StringDecoder.decode("") to true)
        } else {
            if (homeGuideEnabled) {
                showGuideOrConfig()
            } else {
                startGuide()
            }
        }
    }

    /**
     * showGuideOrConfig and startGuide call each other only on opposite values of
     * homeGuideEnabled, so at most one cross call occurs. From either side, posting activityEvent
     * needs all four stored flags to be true.
     */
    private fun showGuideOrConfig() {
        if (homeGuideSaved && timedGuideSaved) {
            // homeGuideEnabled 为 true 时还需继续检查 startGuide 的条件
            if (homeGuideEnabled) {
                startGuide()
            } else {
                EventBus.post(activityEvent, "")
            }
        } else {
            EventTracker.track(StringDecoder.decode(""))
        }
    }

    private fun startGuide() {
        if (exitGuideSaved && firstRunDone) {
            // homeGuideEnabled 为 false 时还需继续检查 showGuideOrConfig 的条件
            if (!homeGuideEnabled) {
                showGuideOrConfig()
            } else {
                EventBus.post(activityEvent, "")
            }
        } else {
            EventTracker.trackWithParams(StringDecoder.decode(""), StringDecoder.decode("") to true)
        }
    }

    /**
     * 首次调用时启动协程并注册事件监听，之后直接分发引导。
     * @param forceBypassScreen 为 true 时先置位待执行引导标记（默认 true）
     */
    fun startGuideOnResume(activity: LifecycleOwner, forceBypassScreen: Boolean = true) {
        // With the default true, any call arms the gate; with false, the call goes on only if
        // setPendingGuide(true) or an earlier unfinished call left it armed.
        if (forceBypassScreen) {
            pendingGuide = true
        }

        // Returning here keeps pendingGuide armed, so a later call can still dispatch.
        if (!ActivityUtils2.isReady()) return
        if (!pendingGuide) return
        // Cleared before dispatch, so later resumes do nothing until the gate is armed again.
        pendingGuide = false

        if (firstRun) {
            firstRun = false
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // 拉取插屏配置（开关）后分发引导；请求失败时按现有开关分发
                getConfigByNetAndStartGuide()
            }
            // A config event repeats the last branch of dispatchGuideFlow and skips the
            // secondGuideEnabled and thirdGuideEnabled checks.
            EventBus.observe(configEvent, activity) {
                if (homeGuideEnabled) showGuideOrConfig() else startGuide()
            }
            EventBus.observe(activityEvent, activity) {
                // The cast needs the owner passed on the first call to be an Activity.
                showGuideChain(activity as Activity)
            }
        } else {
            dispatchGuideFlow()
        }
    }

    /**
     * 根据插屏配置更新各引导开关。
     * @param list 配置列表，为空时不做改动
     */
    internal fun applyConfigList(list: List<TablePlaqueConfigBean>?) {
        // Entries apply in list order, so a later code overrides an earlier one; for example,
        // [501, 500] leaves homeGuideEnabled true. Unknown codes are ignored, and only 501 turns a
        // switch off.
        if (!list.isNullOrEmpty()) {
            for (b in list) {
                when (b.functionType) {
                    500 -> {
                        homeGuideEnabled = true
                    }
                    501 -> {
                        homeGuideEnabled = false
                    }
                    502 -> {
                        secondGuideEnabled = true
                    }

                    503 -> {
                        thirdGuideEnabled = true
                    }
                    504 -> {
                        fourthGuideEnabled = true

                    }
                    // Codes 600, 601 and 602 all enable the timed guide and differ only in
                    // timedGuideMode; the last such entry wins.
                    600 -> {
                        timedGuideEnabled = true
                        timedGuideMode = 1
                    }
                    601 -> {
                        timedGuideEnabled = true
                        timedGuideMode = 2
                    }

                    602 -> {
                        timedGuideEnabled = true
                        timedGuideMode = Int.MAX_VALUE
                    }
                }

            }
        }
    }

    /**
     * The in-memory switches reset only when the process restarts, while the Saved and Done
     * properties persist through KeyValueStore.
     */
    companion object guidePrefs {

        @JvmField
        val configEvent: String = StringDecoder.decode("")

        @JvmField
        val activityEvent: String = StringDecoder.decode("")

        /**
         * The private setter means only code in this class, such as applyConfigList, can change
         * it.
         */
        var homeGuideEnabled = true
            private set
        var secondGuideEnabled = false
            private set
        private var thirdGuideEnabled = false
        private var fourthGuideEnabled = false

        var timedGuideEnabled = false
        private var timedGuideMode = 0

        /**
         * Starts true, so the first ready call to startGuideOnResume proceeds even with
         * forceBypassScreen false.
         */
        private var pendingGuide = true
        private var exitGuideEnabled = true

        var timedGuideSaved: Boolean
            get() = KeyValueStore.getBoolean(StringDecoder.decode(""), false)
            set(value) = KeyValueStore.putBoolean(StringDecoder.decode(""), value)

        val homeGuideSaved: Boolean
            get() = KeyValueStore.getBoolean(StringDecoder.decode(""), false)

        val exitGuideSaved: Boolean
            get() = KeyValueStore.getBoolean(StringDecoder.decode(""), false)

        var firstRunDone: Boolean
            get() = KeyValueStore.getBoolean(StringDecoder.decode(""), false)
            set(value) = KeyValueStore.putBoolean(StringDecoder.decode(""), value)

        var guideCount: Int
            get() = KeyValueStore.getInt(StringDecoder.decode(""), 0)
            set(value) = KeyValueStore.putInt(StringDecoder.decode(""), value)

        var lastShownTime: Long
            get() = KeyValueStore.getLong(StringDecoder.decode(""), 0L)
            set(value) = KeyValueStore.putLong(StringDecoder.decode(""), value)

        /**
         * Arms or disarms the gate checked in startGuideOnResume.
         */
        fun setPendingGuide(value: Boolean) {
            pendingGuide = value
        }

        fun isTimedGuide(): Boolean = timedGuideEnabled

        fun getTimedGuideMode(): Int = timedGuideMode

        fun getExitGuideEnabled(): Boolean = exitGuideEnabled

        fun setFourthGuideEnabled(enable: Boolean) {
            fourthGuideEnabled = enable
        }
    }
}
