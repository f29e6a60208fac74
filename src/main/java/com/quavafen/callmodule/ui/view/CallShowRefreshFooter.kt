/*
 * A load-more footer for SmartRefreshLayout that plays a looping Lottie animation while loading
 * and swaps it for a no-more-data text once the list is exhausted. Only onStartAnimator and
 * setNoMoreData change the view; the other RefreshFooter callbacks are empty. The Translate
 * spinner style moves the footer together with the content instead of drawing it behind.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import callshow.common.function.permission.notification.ViewVisibility

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CallShowRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RefreshFooter {

    private val lottieAnimationView: LottieAnimationView
    private val tvNoMore: TextView
    private var mNoMoreData = false

    init {
        // Inflating with attachToRoot true puts the layout's views inside this footer, so the
        // findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_footer, this, true)
        // The non-null assertion throws during construction if the layout lacks this id.
        lottieAnimationView = findViewById(R.id.lottieAnimationView)!!
        lottieAnimationView.setAnimation(StringDecoder.decode(""))
        // Repeats forever once started; nothing here stops it, it is only hidden when no more data
        // is set.
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        tvNoMore = findViewById(R.id.tv_no_more)!!
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        lottieAnimationView.playAnimation()
    }

    /**
     * Returning 0 asks the refresh layout for no extra delay before it finishes the load.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Visibility is swapped only when the flag actually changes, so repeated calls with the
        // same value do nothing. Returning true tells the refresh layout this footer shows the
        // no-more-data state itself.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                ViewVisibility.show(tvNoMore)
                ViewVisibility.hide(lottieAnimationView)
            } else {
                ViewVisibility.show(lottieAnimationView)
                ViewVisibility.hide(tvNoMore)
            }
        }
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * Returning false means horizontal drags are not handled, which leaves onHorizontalDrag empty.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }
}
