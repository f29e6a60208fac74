/*
 * Feeds a ViewPager2 from a list of fragment instances, which the caller replaces as a whole with
 * setFragments. Item ids come from each fragment's hashCode, and containsItem checks the current
 * list by the same rule, so FragmentStateAdapter can tell kept pages from removed ones after a
 * refresh.
 */
package com.quavafen.callshow.main

import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(
    fa: FragmentActivity,
) : FragmentStateAdapter(fa) {

    private val fragments = mutableListOf<Fragment>()

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(f: List<Fragment>) {
        // Clears, copies, then notifies: the adapter keeps its own list, so later changes to f do
        // not reach it until setFragments is called again.
        fragments.clear()
        fragments.addAll(f)
        notifyDataSetChanged()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun getItemCount(): Int {
        val fragmentSize = fragments.size
        val realSize = fragmentSize

        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }

        return realSize
    }

    override fun createFragment(position: Int): Fragment {
        val currentFragments = fragments
        // Returns the stored instance itself rather than a new one; position must lie in 0 until
        // fragments.size, or get throws IndexOutOfBoundsException.
        val fragment = currentFragments[position]

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }

        return fragment
    }

    /**
     * Ids must match containsItem, which uses the same hashCode-to-Long conversion.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }
}
