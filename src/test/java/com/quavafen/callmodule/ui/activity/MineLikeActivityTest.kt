package com.quavafen.callmodule.ui.activity

import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.ObjectBox
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ui.fragment.ThemeShowFragment
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.xm.ark.adcore.core.AdSdkTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * "My liked themes": the page lists the liked themes; a tap opens the theme detail pager on them; a
 * row's delete takes the like away.
 */
@RunWith(RobolectricTestRunner::class)
class MineLikeActivityTest {

    /** The store outlives the test: leave it empty for the next one. */
    @After
    fun emptyTheStore() {
        ThemeDao.themeDataBox.query().build().remove()
        CommonPageListViewModel.getThemeList().clear()
    }

    @Test
    fun likedThemesAreListed() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        ThemeDao.themeDataBox.query().build().remove()
        ThemeDao.put(ThemeData().apply { id = "1"; title = "rain"; isLike = true })
        ThemeDao.put(ThemeData().apply { id = "2"; title = "sea"; isLike = true })
        ThemeDao.put(ThemeData().apply { id = "3"; title = "sky" })
        val activity = Robolectric.buildActivity(MineLikeActivity::class.java).setup().get()
        val list = activity.binding.rvLike
        AdSdkTestSupport.waitFor({ list.adapter!!.itemCount >= 2 }, 20_000)
        assertEquals(2, list.adapter!!.itemCount)

        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        // the page before left its own list behind; a tap opens the detail pager on the liked themes
        // (at the first one: the position extra shares the hidden key with the others and is lost)
        CommonPageListViewModel.getThemeList().apply { clear(); add(ThemeData().apply { id = "9"; title = "left" }) }
        list.getChildAt(1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, detail.component!!.className)
        val pager = Robolectric.buildActivity(ThemeDetailAct::class.java, detail).setup()
        val fragment = pager.get().supportFragmentManager.fragments.filterIsInstance<ThemeShowFragment>().first()
        AdSdkTestSupport.waitFor({ fragment.viewModel.getThemeList().isNotEmpty() }, 20_000)
        assertEquals(setOf("1", "2"), fragment.viewModel.getThemeList().map { it.id }.toSet())
        pager.pause().stop().destroy()

        list.getChildAt(0).findViewById<android.view.View>(R.id.iv_delete)!!.performClick()
        AdSdkTestSupport.waitFor({ list.adapter!!.itemCount <= 1 }, 20_000)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, runBlocking { ThemeDao.getLikeThemeList() }.size)
    }

    @Test
    fun deleteTappedTwiceTakesOneLikeAway() {
        ObjectBox.init(RuntimeEnvironment.getApplication())
        ThemeDao.themeDataBox.query().build().remove()
        ThemeDao.put(ThemeData().apply { id = "1"; title = "rain"; isLike = true })
        ThemeDao.put(ThemeData().apply { id = "2"; title = "sea"; isLike = true })
        val activity = Robolectric.buildActivity(MineLikeActivity::class.java).setup().get()
        val list = activity.binding.rvLike
        AdSdkTestSupport.waitFor({ list.adapter!!.itemCount >= 2 }, 20_000)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val delete = list.getChildAt(0).findViewById<android.view.View>(R.id.iv_delete)!!
        delete.performClick()
        delete.performClick()
        AdSdkTestSupport.waitFor({ list.adapter!!.itemCount <= 1 }, 20_000)
        AdSdkTestSupport.waitFor({ list.adapter!!.itemCount == 0 }, 1_000)   // a second removal would come by now
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, runBlocking { ThemeDao.getLikeThemeList() }.size)
    }
}
