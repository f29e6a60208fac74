/*
 * Sets item spacing in a grid. The outer edge gets padding, and the inner edge gets half of space.
 * Example: padding 16 and space 10 give the first column left 16 and right 5, and other columns
 * left 5 and right 16, so the gap between two columns is 10. Each item also gets space below it.
 */
package com.quavafen.callmodule.ui.view

import android.graphics.Rect
import android.os.Build
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavafen.callshow.StringDecoder

class ThemeListItemDecoration(padding: Int, space: Int) :
    RecyclerView.ItemDecoration() {

    val padding: Int = padding
        get() {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return field
        }

    val space: Int = space
        get() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return field
        }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // An item with no layout params throws a NullPointerException instead of being laid out.
        val layoutParams = view.layoutParams
            ?: run {
                val e = NullPointerException(StringDecoder.decode(""))
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                throw e
            }
        // The cast throws ClassCastException unless the RecyclerView uses a GridLayoutManager.
        // Only span 0 is treated as the left column.
        if ((layoutParams as GridLayoutManager.LayoutParams).spanIndex == 0) {
            outRect.left = padding
            // Integer division: an odd space such as 9 gives 4 per side, so the gap between
            // columns is 8.
            outRect.right = space / 2
        } else {
            outRect.left = space / 2
            outRect.right = padding
        }
        outRect.bottom = space
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
