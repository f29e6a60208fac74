/*
 * Drives the theme grid adapter through paging, the ad slot, a paid tag and a click, using a
 * two-column grid in a Robolectric activity. setData and addData build the base list, and
 * addAdData and removeAdData insert and remove one item at index 3. The click listener records
 * what the adapter hands out, and layout passes are forced so that view holders exist to inspect.
 */
package com.quavafen.callmodule.ui.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.Advertisement
import com.quavafen.callmodule.data.model.ThemeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Theme grid, the part in the build: the grid shows a page of themes and the next page
 * after it, the feed-ad item takes the slot at index 3 and leaves it on close, a paid theme shows
 * its tag, and a click hands the theme and its position to the page.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeListAdapterTest {

    /**
     * Each theme gets its id and title from its index; for example theme(1, paid = true) gives id
     * "t1", title "Theme 1" and payEnable set.
     */
    private fun theme(i: Int, paid: Boolean = false) = ThemeData().apply {
        id = "t$i"
        title = "Theme $i"
        payEnable = paid
    }

    @Test
    fun gridPagesAdSlotAndClick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = ThemeListAdapter(activity)
        var clicked: Pair<ThemeData, Int>? = null
        // The last click is kept as a pair, so both the theme and the reported position can be
        // checked afterwards.
        adapter.setOnClickListener { data, pos -> clicked = data to pos }
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, 2)
        list.adapter = adapter
        activity.setContentView(list)

        // Four themes with only index 1 paid, then two more appended, give 4 + 2 = 6 items.
        adapter.setData((0 until 4).map { theme(it, paid = it == 1) })
        adapter.addData((4 until 6).map { theme(it) })
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(6, adapter.itemCount)

        // The ad item is a clone of the first theme carrying an Advertisement, and assertSame
        // later proves this same instance was inserted.
        val ad = adapter.getDataList()[0].cloneTheme().apply { advertisement = Advertisement() }
        // Inserting at index 3 pushes "t3" to index 4, so the count becomes 6 + 1 = 7.
        adapter.addAdData(ad)
        assertEquals(7, adapter.itemCount)
        assertSame(ad, adapter.getDataList()[3])
        // The ad slot reports a view type different from a plain theme row.
        assertTrue(adapter.getItemViewType(3) != adapter.getItemViewType(2))

        // The grid is laid out again so that holders exist for positions 1 and 2 after the insert.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val paidItem = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, paidItem.findViewById<View>(R.id.pay_tag)!!.visibility)
        // Position 2 still holds "t2" because the ad went in after it, so the click reports that
        // theme and position 2.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertNotNull(clicked)
        assertEquals("t2", clicked!!.first.id)
        assertEquals(2, clicked!!.second)

        // Removing the ad brings the count back to 6 and moves "t3" back to index 3.
        adapter.removeAdData()
        assertEquals(6, adapter.itemCount)
        assertEquals("t3", adapter.getDataList()[3].id)
    }
}
