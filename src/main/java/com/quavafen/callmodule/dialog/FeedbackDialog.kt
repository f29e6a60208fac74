/*
 * Shows a dialog with a grid of feedback options and, on submit, reports each checked option
 * through EventTracker. initView wires the close and cancel buttons to dismiss and builds a
 * two-column grid whose layout and spacing depend on each item's view type. It then attaches the
 * adapter. The submit handler reads the checked items from the adapter. With none checked it shows
 * a toast and the dialog stays open; otherwise it tracks every checked item, shows a toast and
 * dismisses.
 */
package com.quavafen.callmodule.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callshow.common.base.BaseFragmentDialog

import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogFeedbackBinding
import com.quavafen.callmodule.dialog.adapter.FeedbackAdapter
import com.quavafen.callshow.StringDecoder

import unnamed.EventTracker

class FeedbackDialog : BaseFragmentDialog<DialogFeedbackBinding>() {

    /**
     * Built on first access with no locking. The span lookup and the decoration below also read
     * it, so it is only safe to touch on the main thread.
     */
    private val feedbackAdapter: FeedbackAdapter by lazy(LazyThreadSafetyMode.NONE) { FeedbackAdapter() }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFeedbackBinding.inflate(inflater)

    /**
     * Insets the dialog content by base_dp_32 on the left and right, with nothing on the top or
     * bottom.
     */
    override fun getPadding() = Rect(
        resources.getDimensionPixelSize(R.dimen.base_dp_32),
        0,
        resources.getDimensionPixelSize(R.dimen.base_dp_32),
        0
    )

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackShow(StringDecoder.decode(""))
        (getBinding() as DialogFeedbackBinding).ivClose.setOnClickListener {
            dismiss()
        }
        (getBinding() as DialogFeedbackBinding).tvCancel.setOnClickListener {
            dismiss()
        }
        val manager = GridLayoutManager(requireContext(), 2)
        // Column widths come from the adapter's view type at each position. For example, two
        // consecutive type-2 items share one row, while any other type takes both columns alone.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 2 takes one column, every other type spans the whole row
                return if (feedbackAdapter.getItemViewType(position) == 2) {
                    1
                } else {
                    // Returning the manager's own span count keeps full-width rows correct even if
                    // the column count changes.
                    manager.spanCount
                }
            }
        }
        (getBinding() as DialogFeedbackBinding).rvFeedback.layoutManager = manager
        // With this offset d, two type-2 cells in a row are 2d apart and rows of type 2 or 3 get
        // 2d below them. Other types get no spacing.
        val decorationOffset = resources.getDimensionPixelOffset(R.dimen.base_dp_6)
        (getBinding() as DialogFeedbackBinding).rvFeedback.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val viewType = manager.getItemViewType(view)
                // spanIndex is only available on GridLayoutManager.LayoutParams, so the cast
                // relies on the list using the grid manager set above.
                val layoutParams =
                    view.layoutParams ?: throw NullPointerException(StringDecoder.decode(""))
                val index =
                    (layoutParams as GridLayoutManager.LayoutParams).spanIndex

                if (viewType == 2 || viewType == 3) {
                    if (viewType == 2) {
                        // Column 0 pads on its right and column 1 on its left, so the gap sits
                        // between the two cells and not at the outer edges.
                        if (index == 0) {
                            outRect.right = decorationOffset
                        } else {
                            outRect.left = decorationOffset
                        }
                    }
                    outRect.bottom = decorationOffset * 2
                }

            }
        })
        (getBinding() as DialogFeedbackBinding).rvFeedback.adapter = feedbackAdapter

        (getBinding() as DialogFeedbackBinding).tvSubmit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    override fun initData() {}

    private fun onSubmitClick(view: View) {
        EventTracker.trackAction(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The loop below checks item.checked again, so only checked entries are reported even if
        // the list holds others.
        val items = feedbackAdapter.getCheckedItems()
        if (items.isEmpty()) {
            ToastUtils.showLong(StringDecoder.decode(""))
        } else {
            for (item in items) {
                if (item.checked) {
                    EventTracker.trackEvent(
                        StringDecoder.decode(""),
                        content = item.text
                    )
                }
            }

            EventTracker.trackAction(
                StringDecoder.decode(""),StringDecoder.decode("")
            )
            ToastUtils.showLong(StringDecoder.decode(""))
            // Allowing state loss lets the dismiss go through even if it runs after the host's
            // state has been saved.
            dismissAllowingStateLoss()
        }
        // Runs on both branches, so every tap on submit is recorded, including rejected empty
        // submissions.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
