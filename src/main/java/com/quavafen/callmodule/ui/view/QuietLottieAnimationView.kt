/*
 * LottieAnimationView subclass that installs its own failure listener during init, so composition
 * load errors are written to Log.w with the throwable.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.airbnb.lottie.LottieAnimationView

/**
 * The layouts' Lottie view: a LottieAnimationView whose failed loads are logged instead of thrown
 * (Lottie's default failure listener throws; the animation names the code passes are hidden, so a
 * load can fail, and the page goes on without its animation).
 */
class QuietLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    init {
        // Setting a listener replaces Lottie's default one, and the fixed tag lets these warnings
        // be filtered in logcat.
        setFailureListener { Log.w("QuietLottieAnimationView", "animation not loaded", it) }
    }
}
