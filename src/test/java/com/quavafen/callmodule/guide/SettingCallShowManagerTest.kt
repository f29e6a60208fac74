package com.quavafen.callmodule.guide

import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.util.CachedVideo
import com.tiger.wxshow.service.WxShowAccessibilityService
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * Apply a theme as call show: on a phone whose permissions are granted, the theme's video
 * comes from the video cache, becomes the ringtone (no video-ringtone screen here) and the theme is
 * stored as the current call show for all calls. On stock Android the same holds past the background
 * pop-up step (the ROM has no such switch). A theme without a video is not set, and the caller is told so.
 */
@RunWith(RobolectricTestRunner::class)
class SettingCallShowManagerTest {

    @Test
    fun cachedVideoIsSetAsCallShowForAllCalls() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        onGrantedXiaomi {
            // the theme's video was played once, so the cache holds it; the origin then goes away
            val video = ByteArray(50_000) { (it % 241).toByte() }
            val url = CachedVideo.cache(app, "/theme.mp4", video)
            try {
                apply(url, video)
            } finally {
                ThemeDao.themeDataBox.query().build().remove()
            }
        }
    }

    @Test
    fun stockAndroidGetsPastTheBackgroundPopupStep() {
        val app = RuntimeEnvironment.getApplication()
        ObjectBox.init(app)
        // a stock Android 11 phone (no ROM switch for background pop-ups; the default-dialer step comes
        // with Android 12) whose user granted the permissions and turned on the accessibility service
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        shadowOf(app).grantPermissions("")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${WxShowAccessibilityService::class.java.name}")
        val video = ByteArray(40_000) { (it % 233).toByte() }
        try {
            apply(CachedVideo.cache(app, "/stock.mp4", video), video)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            ThemeDao.themeDataBox.query().build().remove()
        }
    }

    @Test
    fun themeWithoutVideoStillAnswersTheCaller() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        onGrantedXiaomi {
            // an image theme (no video): the permissions pass, and the caller hears that nothing was set
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            var result: Boolean? = null
            SettingCallShowManager.setCurrentTheme2(ThemeData().apply { id = "903"; title = "still" })
            SettingCallShowManager.startSettingCallShow(activity) { result = it }
            AdSdkTestSupport.waitFor({ result != null }, 10_000)
            assertEquals(false, result)
        }
    }

    /** Runs [block] on a Xiaomi phone whose (hidden-name) permissions the user has granted. */
    @Test
    fun aNewCallThemeKeepsTheWechatThemeOfTheOldRecord() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        ThemeDao.put(ThemeData().apply { id = "1"; videoUrl = "old.mp4"; isCurrentTheme = true; isCurrentWechatTheme = true })
        SettingCallShowManager.setCurrentTheme2(ThemeData().apply { id = "2"; videoUrl = "new.mp4" })
        try {
            SettingCallShowManager.resetCurrentThemeState()
            assertEquals("2", ThemeDao.getCurrentSettingTheme()!!.id)
            assertEquals(listOf("1"), ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentWechatTheme, true).build().find().map { it.id })
        } finally {
            ThemeDao.themeDataBox.query().build().remove()
        }
    }

    private fun onGrantedXiaomi(block: () -> Unit) {
        val brand = Build.BRAND
        val manufacturer = Build.MANUFACTURER
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        try {
            block()
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
            ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        }
    }

    private fun apply(url: String, video: ByteArray) {
        val theme = ThemeData().apply { id = "901"; title = "aurora"; videoUrl = url }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        SettingCallShowManager.setCurrentTheme2(theme)
        SettingCallShowManager.startSettingCallShow(activity) { result = it }

        AdSdkTestSupport.waitFor({ result != null }, 20_000)
        assertEquals(true, result)
        val current = ThemeDao.getCurrentSettingTheme()!!
        assertEquals("901", current.id)
        assertTrue(current.isCurrentTheme)
        assertTrue(current.isVideoDownloadSuccess)
        // the ringtone made from the cached video
        val ringtone = File(current.ringtone)
        assertTrue(ringtone.isFile)
        assertArrayEquals(video, ringtone.readBytes())
    }
}
