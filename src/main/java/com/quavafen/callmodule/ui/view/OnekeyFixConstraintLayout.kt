/*
 * ConstraintLayout with one animation helper: slowlyDisappear uses a ViewPropertyAnimator to move
 * the panel up by its own height and fade it over 600 ms, then marks it GONE.
 */
package com.quavafen.callmodule.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The one-key repair panel of FixToolActivity; a fling-up hides it with a slow slide-out. */
class OnekeyFixConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Slides the panel up while fading it out, then hides it. */
    fun slowlyDisappear() {
        // A panel that is already invisible or gone is left alone.
        if (visibility != View.VISIBLE) return
        // Cancelling any running animation first keeps two slide-outs from overlapping.
        animate().cancel()
        animate().translationY(-height.toFloat()).alpha(0f).setDuration(600)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    // Translation and alpha are reset after hiding, so making the panel VISIBLE
                    // again shows it in place and fully opaque.
                    translationY = 0f
                    alpha = 1f
                }
            }).start()
    }
}
