/*
 * Each page fragment gets its category id as an argument under RingtoneListFrag.KEY_CATEGORY_ID.
 * Item ids are category ids, and containsItem checks them against the current data. After data is
 * replaced, FragmentStateAdapter keeps the fragments whose category is still present and drops the
 * rest.
 */
package com.quavafen.callmodule.ringtone.adapter

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callmodule.ringtone.fragment.RingtoneListFrag

/**
 * 铃声分类的页: one [RingtoneListFrag] a category
 */
class RingtoneListPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    var data: List<CategoryBean> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // A full refresh; the id-based keys let fragments of unchanged categories survive it.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    /**
     * Category ids must be unique within data, since the fragment's key is built from this id.
     */
    override fun getItemId(position: Int): Long = data[position].id.toLong()

    override fun containsItem(itemId: Long): Boolean = data.any { it.id.toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        return RingtoneListFrag().apply {
            arguments = bundleOf(RingtoneListFrag.KEY_CATEGORY_ID to data[position].id)
        }
    }
}
