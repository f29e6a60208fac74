/*
 * Adds a theme list fragment to an activity and feeds its CommonPageListViewModel theme LiveData
 * directly, then checks the grid item count after each value. Static flags on AppFlagPrefs and
 * ThemeListFragment are cleared first so the auto-jump timer can fire, and they are restored after
 * the test. The refresh and load-more steps rely on the refresh layout's state: a refresh replaces
 * the grid with the next value, and a load-more appends the value after it.
 */
package com.quavafen.callmodule.ui.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obraren.tool.core.bus.MessageBus
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppFlagPrefs

/**
 * Theme grid: with no user action the first tab opens its first theme after 15 s; a
 * refresh shows the page the server answers, a load-more appends the next one.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeListFragmentTest {

    @After
    fun restore() {
        // Both flags are static, so they are put back to visible and no user action to keep later
        // tests unaffected.
        AppFlagPrefs.setVisible(true)
        ThemeListFragment.setUserHasAction(false)
    }

    /**
     * Builds n themes with ids counting from the given start; for example page(10, 40) gives "t10"
     * through "t49".
     */
    private fun page(from: Int, n: Int) = (from until from + n).map { ThemeData().apply { id = "t$it"; title = "Theme $it" } }

    @Test
    fun autoJumpRefreshAndLoadMore() {
        AppFlagPrefs.setVisible(false)
        ThemeListFragment.setUserHasAction(false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Position 0 makes this fragment the first tab, which is the only one expected to
        // auto-open a theme.
        val fragment = ThemeListFragment.createFragment("", 0, 1, "cat", position = 0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The model is fetched with the fragment as its owner, and the grid follows the theme
        // LiveData written here.
        val model = ViewModelProvider(fragment)[CommonPageListViewModel::class.java]
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.rv_theme_list)!!
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.load_fail_view)!!.visibility)

        // first page (the server's answer), then 15 s without user action: the first theme opens
        model.getThemeLiveData().value = page(0, 6)
        assertEquals(6, grid.adapter!!.itemCount)
        MessageBus.post("", "")
        var started: android.content.Intent? = null
        // Polls up to 100 times with 200 ms of real sleep each, about 20 s in all, which covers
        // the 15 s wait. Each round idles the main looper so posted work runs, and the loop stops
        // at the first started activity.
        for (i in 0 until 100) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
        }
        assertNotNull(started)
        // The activity that the timer started must be the theme detail page.
        assertEquals(ThemeDetailAct::class.java.name, started!!.component!!.className)

        // pull to refresh: the answered page replaces the grid; load more appends the next page
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        // After autoRefresh, the next value replaces the grid: 40 items, not 6 + 40.
        refresh.autoRefresh()
        model.getThemeLiveData().value = page(10, 40)
        assertEquals(40, grid.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // the header bounces back
        // A scroll far past the content reaches the end of the grid and starts a load-more.
        grid.scrollBy(0, 100000) // scrolled to the end, the refresh layout loads more
        model.getThemeLiveData().value = page(50, 3)
        // The load-more value is appended, so the count is 40 + 3 = 43.
        assertEquals(43, grid.adapter!!.itemCount)
    }
}
