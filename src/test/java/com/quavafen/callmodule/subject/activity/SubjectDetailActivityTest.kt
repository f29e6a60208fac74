/*
 * Drives the subject detail screen under Robolectric. The real network layer is initialised, and
 * the first load is left to settle into the fail view. The test then pushes a two-theme page
 * straight into the view model's LiveData, lays the grid out and taps the second cell. It checks
 * that the theme detail activity was started and that the static shared theme list now holds both
 * themes in their original order. The after-hook empties that list so later tests start from
 * nothing.
 */
package com.quavafen.callmodule.subject.activity

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.subject.vm.SubjectDetailViewModel
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subject detail page shows its themes in a two-column grid; a theme opens the theme detail on that list. */
@RunWith(RobolectricTestRunner::class)
class SubjectDetailActivityTest {

    @After
    fun clearTheDetailList() {
        // The theme list is static and survives between tests, so the themes left by the tap would
        // otherwise still be present in the next test.
        CommonPageListViewModel.getThemeList().clear()
    }

    @Test
    fun subjectThemesInAGridOpenTheDetail() {
        NetworkManager.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SubjectDetailActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[SubjectDetailViewModel::class.java]
        // Waits up to 20 s for the view model to publish any value, so the fail-view check below
        // sees the finished load rather than the page's initial state.
        AdSdkTestSupport.waitFor({ vm.dataList.value != null }, 20_000)
        assertEquals(View.VISIBLE, activity.binding.loadFailView.visibility)   // the hidden host gives no theme

        // a page of the subject's themes arrives
        (vm.dataList as MutableLiveData).value = mutableListOf(
            ThemeData().apply { id = "1"; title = "rain" }, ThemeData().apply { id = "2"; title = "sea" })
        val grid = activity.binding.recyclerView
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(2, grid.adapter!!.itemCount)
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt(1)
        // would be null without these two calls; 1080×1920 holds both cells of a two-span grid.
        grid.measure(1080, 1920)
        grid.layout(0, 0, 1080, 1920)
        // The second cell is tapped, yet the shared list must hold both themes, so the tap hands
        // over the whole page and not just the tapped theme.
        grid.getChildAt(1).performClick()

        assertEquals(ThemeDetailAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("rain", "sea"), CommonPageListViewModel.getThemeList().map { it.title })
    }
}
