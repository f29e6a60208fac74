/*
 * Adds a TextView to the activity's content view on showAdTip and removes it on hideAdTip; tipView
 * holds the added view, so an instance shows at most one tip at a time.
 */
package com.quavafen.callmodule.ui.view

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quavafen.callmodule.R

/** A tip laid over the top of [activity] while a reward video plays: the video supports the author. */
class NewAdTipView(private val activity: Activity) {

    private var tipView: TextView? = null

    fun showAdTip() {
        // A repeat call while a tip is showing does nothing, and a finishing activity gets no tip.
        if (tipView != null || activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val tip = TextView(activity).apply {
            setText(R.string.dialogs_ad_tip)
            setTextColor(activity.resources.getColor(R.color.dialogs_tip_text, null))
            setBackgroundResource(R.drawable.dialogs_ad_tip_bg)
            gravity = Gravity.CENTER
        }
        // Full width, wrapped height, pinned to the top by the layout params' gravity; added last,
        // so it draws above the existing content.
        content.addView(tip, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        tipView = tip
    }

    fun hideAdTip() {
        val tip = tipView ?: return
        (tip.parent as? ViewGroup)?.removeView(tip)
        tipView = null
    }
}
