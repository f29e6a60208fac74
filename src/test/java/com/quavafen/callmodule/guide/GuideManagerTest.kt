/*
 * Drives the main screen's guide chain under Robolectric to check that the timed guide shows at
 * most once a day. The test feeds a guide config into GuideManager's process-wide switches, starts
 * MainActivity, back-dates the last guide and pushes the tabs into MainViewModel so that the
 * screen starts its guide. It then posts two activity events on MessageBus. The first must stamp
 * DailyGuideState with a time from today, and the second must leave that stamp unchanged.
 */
package com.quavafen.callmodule.guide

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import callshow.common.bean.TablePlaqueConfigBean
import callshow.common.util.ext.CalendarExt
import com.obraren.tool.core.bus.MessageBus
import com.quavafen.callshow.main.MainActivity
import com.quavafen.callshow.main.MainViewModel
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Guide scheduling on the main screen: once the main screen's tabs are in, it starts its
 * guide; with the server's timed-guide switch on (config 600) and the last guide yesterday, the guide
 * chain shows the timed guide and stamps today; a second run the same day does not show it again.
 */
@RunWith(RobolectricTestRunner::class)
class GuideManagerTest {

    /**
     * Runs after every test, even one that fails an assertion, so an enabled timed-guide switch
     * never carries over to later tests in the same process.
     */
    @After
    fun tearDown() {
        // the process-wide switches back as a fresh start has them
        GuideManager.timedGuideEnabled = false
        GuideManager.setPendingGuide(true)
    }

    @Test
    fun mainScreenShowsTheTimedGuideOncePerDay() {
        // the server's guide config answers "timed guide, once a day"
        GuideConfigResponse(GuideManager()).onConfigReceived(listOf(TablePlaqueConfigBean().apply { functionType = 600 }))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // the last guide was yesterday (set after the screen's start: its hidden keys are all one key,
        // which the screen's own start writes)
        GuideManager.lastShownTime = System.currentTimeMillis() - 24 * 3600_000L
        // the tabs arrive: the main screen starts its guide
        ViewModelProvider(activity)[MainViewModel::class.java].loadTabs().value = mutableListOf()
        // Draining the main looper lets the tabs observer, and whatever it posts, finish before
        // the guide event is sent.
        shadowOf(Looper.getMainLooper()).idle()

        // The last guide was set 24 * 3600_000 = 86,400,000 ms (one day) ago, which is before
        // today's start. The timed guide is therefore due, and its new stamp must fall at or after
        // dayStartMillis for today.
        MessageBus.post(GuideManager.activityEvent, "")
        shadowOf(Looper.getMainLooper()).idle()
        val shown = DailyGuideState.lastShownTime
        assertTrue(shown >= CalendarExt.dayStartMillis(Calendar.getInstance()))

        // The 5 ms pause means a second stamp would differ from the first, so the equality check
        // below passes only if the second event wrote nothing.
        Thread.sleep(5)
        MessageBus.post(GuideManager.activityEvent, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, DailyGuideState.lastShownTime)

        // Runs the activity through the rest of its lifecycle and drains the looper, so no queued
        // work from this screen is left for the next test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
