/*
 * Runs the theme detail pager on themes placed in the static shared list. Build.BRAND and
 * Build.MANUFACTURER are saved at construction so the after-hook can restore them, along with the
 * ROM cache, flag prefs, shared list and theme store. The first test pages through a free, a paid
 * and a cached-video theme, checking the player, the reward-ad gate and the wallpaper, ringtone
 * and download actions. The second test drives the reward ad listener by reflection, showing that
 * a paid theme is set only once the reward is earned. Pages are reachable only after layOut, and
 * idleUntil polls for results that arrive later.
 */
package com.quavafen.callmodule.ui.activity

import android.app.WallpaperManager
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.ui.dialog.PermissionStrongDialog
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.ui.fragment.ThemeShowFragment
import com.quavafen.callmodule.util.CachedVideo
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.xm.ark.adcore.core.AdSdkTestSupport
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.IAdListener
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.AppFlagPrefs
import java.io.File

/**
 * Theme detail pager: the page opened from the grid plays its theme; "set call show" on a
 * free theme starts the setting at once, on a paid theme (user not VIP) it first offers the reward ad.
 * On a free theme whose video is at hand: "wallpaper" hands it to the live-wallpaper picker, "ringtone"
 * on a vendor ROM asks for its background-popup switch first (unreadable there), "download" stores it and
 * shows the download dialog without making it the call show.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActTest {

    /**
     * JUnit builds a new test instance per test, so these hold the values each test started with
     * and restore can put them back.
     */
    private val brand = Build.BRAND
    private val manufacturer = Build.MANUFACTURER

    @After
    fun restore() {
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        // RomUtils caches the detected ROM in bean, so clearing it makes the next lookup read the
        // restored Build fields again.
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        AppFlagPrefs.setVisible(true)
        // the settings write flags under hidden (empty) keys, the same key the ad switch reads: back to off
        AppFlagPrefs.setFlagThree(false)
        CommonPageListViewModel.getThemeList().clear()
        ThemeDao.themeDataBox.query().build().remove()
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
    }

    /**
     * Measures with EXACTLY specs so each page gets the full 1080×1920; without this pass,
     * findViewHolderForAdapterPosition returns null for pages not yet bound.
     */
    private fun layOut(pager: RecyclerView) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
    }

    /**
     * Polls found for up to 20 s through waitFor and keeps the last value it produced, so it
     * returns null when nothing turned up; the callers' !! then throws.
     */
    private fun <T> idleUntil(found: () -> T?): T? {
        var result: T? = null
        AdSdkTestSupport.waitFor({ result = found(); result != null }, 20_000)
        return result
    }

    @Test
    fun playsAndGatesPaidTheme() {
        AppFlagPrefs.setVisible(false)
        ObjectBox.init(RuntimeEnvironment.getApplication())
        CommonPageListViewModel.getThemeList().clear()
        // A 30 000-byte repeating pattern lets the download check compare the stored file byte for
        // byte.
        val clip = ByteArray(30_000) { (it % 239).toByte() }
        // Order matters: index 0 is free with no video, 1 is paid and 2 is free with a cached
        // video, matching the positions scrolled to below.
        CommonPageListViewModel.getThemeList().addAll(listOf(
            ThemeData().apply { id = "free"; title = "Free" },
            ThemeData().apply { id = "paid"; title = "Paid"; payEnable = true },
            ThemeData().apply { id = "clip"; title = "Clip"; videoUrl = CachedVideo.cache(RuntimeEnvironment.getApplication(), "/clip.mp4", clip) }
        ))
        // the grid's extras (all under the hidden key): the category name comes last
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDetailAct::class.java).putExtra("", "cat")
        val controller = Robolectric.buildActivity(ThemeDetailAct::class.java, intent).setup()
        val activity = controller.get()
        // Idling lets the fragment be attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ThemeShowFragment>().first()
        val pager = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        layOut(pager)
        shadowOf(Looper.getMainLooper()).idle()

        // the first theme plays: the player sits in its page
        assertEquals(0, fragment.currentPosition)
        val first = pager.findViewHolderForAdapterPosition(0)!!.itemView
        // assertSame on the parent proves the one shared player view was placed inside page 0's
        // video container.
        assertSame(first.findViewById<ViewGroup>(R.id.view_video_item_video_parent), fragment.videoPlayerView.parent)

        // free theme: the setting starts at once, no reward ad offered
        first.findViewById<View>(R.id.view_video_item_set_show_preview)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment under that tag means no reward dialog was added; the paid case below finds
        // RewardAdTipDialog under the same tag.
        assertNull(fragment.childFragmentManager.findFragmentByTag(""))
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.lottie_set_show)!!.visibility)

        // paid theme: the reward-ad offer comes first
        fragment.requireView().findViewById<View>(R.id.lottie_set_show)!!.visibility = View.GONE
        // scrollToPositionWithOffset only records the target; the layout pass that follows binds
        // page 1.
        fragment.layoutManager.scrollToPositionWithOffset(1, 0)
        layOut(pager)
        val second = pager.findViewHolderForAdapterPosition(1)!!.itemView
        second.findViewById<View>(R.id.view_video_item_set_show_preview)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("") is RewardAdTipDialog)

        // a free theme with its video: wallpaper, ringtone and download (the hidden-name permissions granted)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        fragment.layoutManager.scrollToPositionWithOffset(2, 0)
        layOut(pager)
        val third = pager.findViewHolderForAdapterPosition(2)!!.itemView
        third.findViewById<View>(R.id.view_video_item_wallpaper)!!.performClick()
        // The started intent is polled for rather than read at once, so the picker may be started
        // some time after the click.
        val picker = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker!!.action)
        // The manufacturer changes only after the wallpaper step, so only the ringtone step sees
        // the vendor ROM.
        ShadowBuild.setManufacturer("vivo")
        third.findViewById<View>(R.id.view_video_item_ring)!!.performClick()
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.firstOrNull { it is PermissionStrongDialog } } != null)
        // download: the video is stored and the download dialog (type 7) says so; the call show stays
        third.findViewById<View>(R.id.view_video_item_download)!!.performClick()
        // The dialog is polled for, so it may appear after the save finishes. The file at the
        // download path must then equal the clip byte for byte, and the current setting theme must
        // not have become clip.
        assertEquals(7, idleUntil { ShadowDialog.getLatestDialog() as? SettingSuccessDialog }!!.type)
        assertArrayEquals(clip, File(fragment.viewModel.getDownloadPath()).readBytes())
        assertNotEquals("clip", ThemeDao.getCurrentSettingTheme()?.id)
        // the page's bus observers go with it (the bus is static and its hidden keys are all one)
        controller.pause().stop().destroy()
    }

    /**
     * The reward gate of a paid theme: the reward video closed before its reward leaves the theme
     * unset; watched to its reward, the theme becomes the call show (Xiaomi: its permission steps pass).
     */
    @Test
    fun paidThemeIsSetOnlyAfterItsRewardVideo() {
        val app = RuntimeEnvironment.getApplication()
        AppFlagPrefs.setVisible(false)
        // Both Build fields are set and RomUtils' cached bean is cleared so the ROM check reads
        // the new brand.
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        shadowOf(app).grantPermissions("")
        ObjectBox.init(app)
        CommonPageListViewModel.getThemeList().clear()
        CommonPageListViewModel.getThemeList().add(ThemeData().apply {
            id = "paid"; title = "Paid"; payEnable = true
            videoUrl = CachedVideo.cache(app, "/paid.mp4", ByteArray(30_000) { (it % 241).toByte() })
        })
        val controller = Robolectric.buildActivity(ThemeDetailAct::class.java, Intent(app, ThemeDetailAct::class.java).putExtra("", "cat")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ThemeShowFragment>().first()
        val pager = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        layOut(pager)

        // "set call show", the reward offer taken; the reward video answers as its SDK would
        fun rewardVideo(rewarded: Boolean) {
            pager.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_video_item_set_show_preview)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // last() picks the newest dialog, so the second round confirms its own offer.
            fragment.childFragmentManager.fragments.filterIsInstance<RewardAdTipDialog>().last().binding.btnConfirm.performClick()
            val worker = ReflectionHelpers.getField<List<AdWorker>>(fragment.adViewModel, "workers").last()
            val listener = ReflectionHelpers.getField<IAdListener>(worker, "listener")
            listener.onAdShowed()
            if (rewarded) listener.onRewardFinish()
            listener.onAdClosed()
            shadowOf(Looper.getMainLooper()).idle()
        }
        rewardVideo(false)
        // waitFor's result is asserted false, so the setting theme must stay null for the whole 3
        // s window after an unrewarded close.
        assertFalse(AdSdkTestSupport.waitFor({ ThemeDao.getCurrentSettingTheme() != null }, 3_000))
        rewardVideo(true)
        // After a rewarded close the current setting theme is polled for and must be the paid one.
        assertEquals("paid", idleUntil { ThemeDao.getCurrentSettingTheme() }!!.id)
        controller.pause().stop().destroy()
    }
}
