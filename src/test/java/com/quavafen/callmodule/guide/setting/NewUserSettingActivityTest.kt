package com.quavafen.callmodule.guide.setting

import android.os.Build
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.SettingCallShowManager
import com.quavafen.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.quavafen.callmodule.util.CachedVideo
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.AppFlagPrefs

/**
 * New-user setting page: its route resolves; the count-down button ends the count-down
 * through its action, which runs the reward video
 * (no ad config here: a failed load goes on all the same), sets the first call show and opens the
 * success preview; without ads (review mode) it does the same.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserSettingActivityTest {

    private val brand = Build.BRAND
    private val manufacturer = Build.MANUFACTURER

    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
    }

    @After
    fun tearDown() {
        AdSdkTestSupport.reset()
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        // the process-wide state back as a fresh start has it
        AppFlagPrefs.setVisible(true)
        ThemeDao.themeDataBox.query().build().remove()
    }

    @Test
    fun countDownButtonSetsTheFirstCallShowAndOpensThePreview() {
        val postcard = ARouter.getInstance().build("/guide/NewUserSettingActivity")
        LogisticsCenter.completion(postcard)
        assertEquals(NewUserSettingActivity::class.java, postcard.destination)

        AppFlagPrefs.setVisible(false)
        AppFlagPrefs.setFlagThree(false)
        countDownButtonSetsTheFirstCallShow()
    }

    @Test
    fun withoutAdsTheCountDownButtonStillSetsTheCallShow() {
        // review mode: no reward video may load
        AppFlagPrefs.setVisible(true)
        countDownButtonSetsTheFirstCallShow()
    }

    private fun countDownButtonSetsTheFirstCallShow() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        AdSdkTestSupport.start(app)
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        shadowOf(app).grantPermissions("")

        // the first theme's video is in the video cache
        val video = ByteArray(30_000) { (it % 239).toByte() }
        val url = CachedVideo.cache(app, "/first.mp4", video)
        SettingCallShowManager.setCurrentTheme2(ThemeData().apply { id = "902"; title = "first"; videoUrl = url })
        // the video only, without its sound as the system ringtone
        SettingCallShowManager.setRingtoneEnabled(false)

        val activity = Robolectric.buildActivity(NewUserSettingActivity::class.java).setup().get()
        assertTrue(activity.binding.tvCountDown.performClick())
        // the count-down ended through its action (reported once), which runs the reward video
        assertTrue(ViewModelProvider(activity)[NewUserSettingViewModel::class.java].countDownStarted.get())

        var preview: android.content.Intent? = null
        assertTrue(AdSdkTestSupport.waitFor({
            if (preview == null) preview = shadowOf(activity).nextStartedActivity
            preview != null
        }, 30_000))
        assertEquals(SettingSuccessPreviewActivity::class.java.name, preview!!.component!!.className)
        assertEquals("902", ThemeDao.getCurrentSettingTheme()!!.id)
    }
}
