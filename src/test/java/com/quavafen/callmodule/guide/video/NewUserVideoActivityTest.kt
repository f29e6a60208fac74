/*
 * Checks the new-user video carousel's routing, its automatic paging and its play button. The test
 * fills NewUserVideoAdapter with three themes directly, then posts the start event on MessageBus.
 * It advances the main looper by 6 s, so that a 5 s automatic turn fires exactly once. Play is
 * then clicked: the first started activity must be the unlock page, and the carousel must finish
 * itself.
 */
package com.quavafen.callmodule.guide.video

import android.os.Looper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.core.bus.MessageBus
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.unlock.NewUserUnlockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * New-user video carousel: its route resolves; the pager shows a page a theme and moves on
 * by itself 5 s after the start event; play, for a user who is not VIP, goes to the unlock page.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserVideoActivityTest {

    @Test
    fun carouselAdvancesAndPlayGoesToUnlock() {
        val postcard = ARouter.getInstance().build("/guide/NewUserVideoActivity")
        LogisticsCenter.completion(postcard)
        assertEquals(NewUserVideoActivity::class.java, postcard.destination)

        val activity = Robolectric.buildActivity(NewUserVideoActivity::class.java).setup().get()
        val adapter = activity.binding.viewPager.adapter as NewUserVideoAdapter
        // The range 1..3 builds ids 71, 72 and 73 with titles theme 1 to theme 3.
        adapter.addData((1..3).map { n -> ThemeData().apply { id = "7$n"; title = "theme $n" } })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.itemCount)
        assertEquals(0, activity.binding.viewPager.currentItem)

        MessageBus.post(NewUserVideoActivity.EVENT_KEY, "")
        // Six seconds covers one 5 s step but not a second one at 10 s, so the pager moves from 0
        // to exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, activity.binding.viewPager.currentItem)

        assertTrue(activity.binding.playButton.performClick())
        // nextStartedActivity returns the earliest unread intent; if nothing started, reading its
        // component fails.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NewUserUnlockActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
