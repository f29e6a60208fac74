/*
 * Pages ThemeData videos through ViewPager2 fragments that subclasses build, using each video's
 * parsed id as its stable item id. getItemId parses and records the id, and containsItem checks
 * that record, so FragmentStateAdapter uses it to decide which existing fragments survive a data
 * change.
 */
package com.quavafen.callmodule.fakepage.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quavafen.callmodule.data.model.ThemeData

abstract class BaseFakeVideoListAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {

    private val videos = arrayListOf<ThemeData>()
    /**
     * Filled lazily by getItemId and emptied by setData but not by addData.
     */
    private val itemIds = arrayListOf<Long>()

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<ThemeData>) {
        videos.addAll(list)
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        val video = videos[position]
        return createVideoFragment(position, video)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    // Remembers the parsed ids of the shown list so containsItem can recognise existing fragments
    override fun getItemId(position: Int): Long {
        // A non-numeric id such as "abc" is logged and mapped to 0, so all such videos share one
        // id.
        return try {
            val id = videos[position].id.toLong()
            itemIds.add(id)
            id
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ThemeData>) {
        videos.clear()
        itemIds.clear()
        videos.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun createVideoFragment(position: Int, video: ThemeData): Fragment
}
