package com.quavafen.callmodule.ringtone.permission

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RomUtils
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ringtone.activity.DailySpecialSongActivity
import com.quavafen.callmodule.ringtone.vm.DailySpecialSongViewModel
import com.quavafen.callmodule.ui.permission.SpecialPermissionFragment
import com.test.rommatch.activity.PermissionListActivity
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/**
 * Ringtone special-permission flow: setting a free ringtone with the runtime permissions
 * granted but the ROM's special permission off (a vendor ROM: its switch can't be read) opens the ROM's
 * permission page for it; back from it with the permission still off (review mode: no asking again),
 * the page gives up and hides its loading view; the same when the page is closed with no result.
 */
@RunWith(RobolectricTestRunner::class)
class RingtonePermissionImplTest {

    @After
    fun forgetRom() {
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
    }

    @Test
    fun specialPermissionPageThenGivesUpWhenItStaysOff() = specialPermissionPageThenGivesUp(Activity.RESULT_OK)

    @Test
    fun closingTheSpecialPermissionPageAlsoGivesUp() = specialPermissionPageThenGivesUp(Activity.RESULT_CANCELED)

    private fun specialPermissionPageThenGivesUp(resultCode: Int) {
        val app = RuntimeEnvironment.getApplication()
        NetworkManager.getInstance().init(app)
        shadowOf(app).grantPermissions("")     // the runtime permissions (their names are hidden)
        ShadowBuild.setManufacturer("vivo")
        val song = ThemeData().apply { id = "1"; songName = "Morning"; videoUrl = "http://127.0.0.1/morning.mp3" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.videoUrl), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val controller = Robolectric.buildActivity(DailySpecialSongActivity::class.java).setup()
        val activity = controller.get()
        val songs = ViewModelProvider(activity)[DailySpecialSongViewModel::class.java]
        AdSdkTestSupport.waitFor({ songs.getThemes().value != null }, 20_000)
        songs.themeListLiveData.value = listOf(song)
        val list = activity.binding.rvListSong
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertTrue(list.getChildAt(0).findViewById<View>(R.id.tv_setting)!!.performClick())
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionListActivity::class.java.name, request.intent.component!!.className)
        assertEquals(View.VISIBLE, activity.binding.loadingMask.visibility)

        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.supportFragmentManager.fragments.any { it is SpecialPermissionFragment })
        assertEquals(View.GONE, activity.binding.loadingMask.visibility)

        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
