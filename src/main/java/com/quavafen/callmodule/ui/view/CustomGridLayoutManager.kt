/*
 * GridLayoutManager that wraps onLayoutChildren so that an IndexOutOfBoundsException thrown during
 * a layout pass is logged with LogUtils and that pass is dropped.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils

/**
 * The grid of the theme list. The list is changed from more than one place (pages appended, the
 * feed-ad item inserted and removed), so a layout pass that meets a stale item count is logged
 * and skipped instead of crashing the page.
 */
class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only this exception type is caught; any other exception from the layout pass still
            // propagates.
            LogUtils.e(e)
        }
    }
}
