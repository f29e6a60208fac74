/*
 * Feeds a ViewPager2 one fragment per CategoryBean, with subclasses building each fragment from
 * its position and category. setData swaps the whole list and notifies, and item ids stay the
 * default positions because getItemId is not overridden.
 */
package com.quavafen.callmodule.fakepage.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quavafen.callmodule.ringtone.bean.CategoryBean

abstract class BaseFakeCategoryPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    private val categories = arrayListOf<CategoryBean>()

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 asks only for positions below getItemCount, so the index lookup stays in
        // range.
        val category = categories[position]
        return createCategoryFragment(position, category)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(fragmentList: List<CategoryBean>) {
        categories.clear()
        categories.addAll(fragmentList)
        notifyDataSetChanged()
    }

    abstract fun createCategoryFragment(position: Int, category: CategoryBean): Fragment
}
