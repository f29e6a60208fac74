/*
 * show builds a TextView in code, adds it straight to the activity's decor view and keeps it in
 * tipView, and dismiss removes it from its parent. Each show first dismisses the previous tip, so
 * at most one is on screen.
 */
package callshow.common.view

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A tip laid over the reward video while it plays (what watching it earns): a line of text
 * added to the top activity's window, taken off by [dismiss].
 */
class RewardVideoAdTipView(private val activity: Activity?) {

    private var tipView: TextView? = null

    /** Shows [tip] over the activity's content, at its top when [atTop], else at its bottom. */
    fun show(tip: String, atTop: Boolean) {
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        val root = act.window?.decorView as? ViewGroup ?: return
        dismiss()
        val view = TextView(act).apply {
            text = tip
            setTextColor(Color.WHITE)
            // 0x99000000 is ARGB black with alpha 0x99 (153 of 255, about 60 % opaque); toInt is
            // needed because the literal is larger than Int.MAX_VALUE.
            setBackgroundColor(0x99000000.toInt())
            gravity = Gravity.CENTER
            // 12 dp in pixels: at density 3.0 the padding is 36 px.
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (atTop) Gravity.TOP else Gravity.BOTTOM
        )
        root.addView(view, params)
        tipView = view
    }

    fun dismiss() {
        val view = tipView ?: return
        tipView = null
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
