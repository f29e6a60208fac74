package com.quavafen.callmodule.fakepage.fragment

import android.os.Build
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import callshow.common.util.ext.withArguments
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentFakeWebThemeDetailBinding
import com.quavafen.callmodule.fakepage.activity.FakeWebThemeDetailActivity
import com.quavafen.callmodule.util.CachedVideo
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.AppFlagPrefs

/**
 * Fake web theme detail: its route opens the page (the router's injector fills its fields)
 * with the detail page in it, and close ends it; a tap on the detail page's poster sets the shown
 * theme (its video from the cache) as call show.
 */
@RunWith(RobolectricTestRunner::class)
class FakeWebThemeDetailFragmentTest {

    private val brand = Build.BRAND
    private val manufacturer = Build.MANUFACTURER

    @After
    fun tearDown() {
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", manufacturer)
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        // the process-wide state back as a fresh start has it
        AppFlagPrefs.setVisible(true)
        ThemeDao.themeDataBox.query().build().remove()
    }

    @Test
    fun posterTapSetsTheShownThemeAsCallShow() {
        val postcard = ARouter.getInstance().build("/fakepage/FakeWebThemeDetailActivity")
        LogisticsCenter.completion(postcard)
        assertEquals(FakeWebThemeDetailActivity::class.java, postcard.destination)

        val app = RuntimeEnvironment.getApplication()
        val video = ByteArray(20_000) { (it % 233).toByte() }
        val url = CachedVideo.cache(app, "/web.mp4", video)

        // the page as the router opens it (its extra keys are hidden: one empty key)
        ARouter.getInstance().build("/fakepage/FakeWebThemeDetailActivity").withString("", url).navigation(app)
        val page = Robolectric.buildActivity(FakeWebThemeDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals(url, page.get().videoUrl)
        assertTrue(page.get().supportFragmentManager.findFragmentById(R.id.fl_container) is FakeWebThemeDetailFragment)
        assertTrue(page.get().binding.closeButton.performClick())
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        ObjectBox.init(app)
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", "Xiaomi")
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        shadowOf(app).grantPermissions("")

        // the theme as the detail activity hands it to the page (its key is hidden: empty)
        val theme = ThemeData().apply { id = "903"; title = "web"; isTheme = true; type = 1; videoUrl = url }
        val fragment = FakeWebThemeDetailFragment().withArguments("" to theme)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue((fragment.binding as FragmentFakeWebThemeDetailBinding).ivPoster.performClick())
        assertTrue(AdSdkTestSupport.waitFor({ ThemeDao.getCurrentSettingTheme()?.id == "903" }, 20_000))
        assertTrue(ThemeDao.getCurrentSettingTheme()!!.isCurrentTheme)
    }

    @Test
    fun aRecreatedPageKeepsOneDetailPage() {
        val page = Robolectric.buildActivity(FakeWebThemeDetailActivity::class.java).setup()
        page.recreate()
        assertEquals(1, page.get().supportFragmentManager.fragments.count { it is FakeWebThemeDetailFragment })
        page.pause().stop().destroy()
    }
}
