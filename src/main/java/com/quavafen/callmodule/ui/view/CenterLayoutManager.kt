/*
 * Provides a LinearLayoutManager whose smoothScrollToPosition brings the target item to the centre
 * of the RecyclerView rather than just into view. Each call builds a CenterSmoothScroller that
 * lines up the child's centre with the box centre, at a per-pixel speed scaled by screen density.
 * Layout passes that throw IndexOutOfBoundsException are swallowed.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import unnamed.StringBuilderHelper

/**
 * @Desc: 滚动到线性布局最中央的布局管理器
 */
class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    /**
     * 忽略布局子项时抛出的 IndexOutOfBoundsException
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the superclass
            // still propagates.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {

        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A fresh scroller is built per call; startSmoothScroll stops any smooth scroll still
        // running before starting this one.
        val linearSmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    private class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // This value is used as the box centre, and the child centre is subtracted from it, so
            // a positive result moves the child toward the end; snapPreference is ignored.
            val midpoint: Int = StringBuilderHelper.midpoint(boxEnd, boxStart, 2, boxStart)
            // Integer division truncates: a child from 100 to 300 has centre 200, and one from 0
            // to 5 gives 2; with a box centre of 540, the first yields a dt of 340.
            val childMidpoint = (viewEnd - viewStart) / 2 + viewStart
            val ddt: Int = midpoint - childMidpoint
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return ddt
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, divided by dpi so that the same physical distance takes
            // similar time on any screen: at 480 dpi it is 45 / 480 = 0.09375, so 1000 px takes
            // about 94 ms.
            val calculateSpeedPerPixel = 45f / displayMetrics.densityDpi
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return calculateSpeedPerPixel
        }
    }

}
