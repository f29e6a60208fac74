/*
 * Tests that setData on the fragment-based ViewPager2 adapter replaces the shown list, using a
 * stub that returns a plain Fragment for each video. After each setData the pager is measured,
 * laid out and the main looper is idled. containsItem is checked with the theme id as a number: id
 * "1" becomes 1L.
 */
package com.quavafen.callmodule.fakepage.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.quavafen.callmodule.data.model.ThemeData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The fake video pager: a new list replaces the shown one, and the pager forgets the videos it no longer holds. */
@RunWith(RobolectricTestRunner::class)
class BaseFakeVideoListAdapterTest {

    @Test
    fun setDataForgetsTheVideosOfTheOldList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = object : BaseFakeVideoListAdapter(activity.supportFragmentManager, activity.lifecycle) {
            override fun createVideoFragment(position: Int, video: ThemeData): Fragment = Fragment()
        }
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        pager.adapter = adapter

        adapter.setData(listOf(ThemeData().apply { id = "1" }))
        // ViewPager2 creates its pages only during layout, and idling the looper runs the fragment
        // transactions it posts.
        pager.measure(1080, 1920)
        pager.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        assertTrue(adapter.containsItem(1L))

        adapter.setData(listOf(ThemeData().apply { id = "2" }))
        pager.measure(1080, 1920)
        pager.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        assertTrue(adapter.containsItem(2L))
        // After the second list is set, item 1L is no longer held, so its fragment is dropped.
        assertFalse(adapter.containsItem(1L))
    }
}
