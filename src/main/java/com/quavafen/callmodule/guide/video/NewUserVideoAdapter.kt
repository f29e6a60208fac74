/*
 * Feeds the guide carousel one NewUserVideoFragment per theme, built on demand when ViewPager2
 * asks for a position. Themes only accumulate through addData, which refreshes every page.
 */
package com.quavafen.callmodule.guide.video

import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import callshow.common.util.ext.withArguments
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder

/**
 * 新用户视频引导页的 ViewPager2 适配器。
 *
 * 使用 FragmentStateAdapter 承载 [NewUserVideoFragment]，
 * 每条 [ThemeData] 对应一个 page。
 */
class NewUserVideoAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Index in this list equals page position; nothing is ever removed.
     */
    private val items = ArrayList<ThemeData>()

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<ThemeData>) {
        // With FragmentStateAdapter's default position-based item ids, existing pages keep their
        // fragments after the refresh and only new positions get created.
        items.addAll(list)
        notifyDataSetChanged()
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions below getItemCount, so this index is in range.
        val theme = items[position]
        return NewUserVideoFragment().apply {
            // The theme travels as a fragment argument under a single key, so a recreated fragment
            // gets it back.
            withArguments(StringDecoder.decode("") to theme)
        }.also {
            if(Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
        }
    }
}
