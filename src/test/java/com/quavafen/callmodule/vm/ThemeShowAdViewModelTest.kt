/*
 * Flips AppFlagPrefs between review mode and ad-allowed mode and checks how ThemeShowAdViewModel
 * routes its callbacks, counting each one in a local counter. In review mode, showAd must call its
 * done callback and showRewardAd its refuse callback at once. With ads allowed the outcomes arrive
 * later, so the test waits on the counters with AdSdkTestSupport.waitFor.
 */
package com.quavafen.callmodule.vm

import android.app.Activity
import android.os.Looper
import callshow.common.function.iap.VipStatus
import com.quavafen.callmodule.util.AdShowHelper
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppFlagPrefs

/**
 * The VIP/ad gates decide as written. In review mode ([AppFlagPrefs.isVisible]) no ad is
 * allowed: the ad of a setting is skipped (the setting goes on at once) and the reward ad of a paid
 * theme fails (the theme stays locked); the user is never VIP in this build. With ads allowed but none
 * to be had, the reward ad fails and the setting's reward video lets the setting go on.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeShowAdViewModelTest {

    /**
     * Runs after the test even when it fails, putting back review mode with flag three off so
     * other tests start from that state.
     */
    @After
    fun restore() {
        AppFlagPrefs.setVisible(true)
        AppFlagPrefs.setFlagThree(false)
    }

    @Test
    fun reviewModeSkipsSettingAdAndRefusesRewardAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val model = ThemeShowAdViewModel()
        assertFalse(VipStatus.isVip())

        AppFlagPrefs.setVisible(true)
        assertFalse(AdShowHelper.isAdAllowed())
        var done = 0
        var shown = 0
        // The counters are checked right after this call, so in review mode the done callback must
        // run synchronously. The first lambda counts shown and the second counts done.
        model.showAd(activity, 3, { shown++ }, { done++ })
        assertEquals(1, done)
        assertEquals(0, shown)
        var rewarded = 0
        var refused = 0
        model.showRewardAd(activity, 3, { rewarded++ }, { refused++ })
        assertEquals(0, rewarded)
        assertEquals(1, refused)

        AppFlagPrefs.setVisible(false)
        AppFlagPrefs.setFlagThree(false)
        assertTrue(AdShowHelper.isAdAllowed())
        // ads allowed: the reward ad is asked for; with no ad to be had (hidden position ids) it fails
        model.showRewardAd(activity, 3, { rewarded++ }, { refused++ })
        // The counters add up across calls: refused reaches 2 because the review-mode refusal
        // already counted 1.
        AdSdkTestSupport.waitFor({ refused == 2 }, 5000)
        assertEquals(0, rewarded)
        assertEquals(2, refused)
        // the reward video of a setting that can't be had: the setting goes on, as the ringtone tab's does
        model.showAd(activity, 3, { shown++ }, { done++ })
        // done reaches 2 the same way: the first showAd call already counted one.
        AdSdkTestSupport.waitFor({ done == 2 }, 5000)
        assertEquals(2, done)
        assertEquals(0, shown)
        // With flag three on, isAdAllowed is false again even though visible is false.
        AppFlagPrefs.setFlagThree(true)
        assertFalse(AdShowHelper.isAdAllowed())
        // Runs pending main-looper work, so nothing posted by the ad calls is left over for the
        // next test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
