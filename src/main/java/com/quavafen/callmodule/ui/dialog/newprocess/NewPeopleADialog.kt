/*
 * Shows a full-screen guide in which a highlight shade and a finger image are placed relative to a
 * vertical offset that the caller passes in. setAnimationPosition stores that offset, lays out
 * both views from the screen width and item size, then moves guideShadeView for 1500 ms and stops
 * the animView loop when the move ends. Tapping the shade reports a step, runs the block given to
 * setSettingBlock and dismisses the dialog. The block should be set before the user can tap.
 */
package com.quavafen.callmodule.ui.dialog.newprocess

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout
import callshow.common.util.StartupRecords
import com.quavafen.base.ext.startAnimation
import com.quavafen.base.ext.stopAnimation
import com.quavafen.callmodule.databinding.DialogNewProcessABinding
import com.quavafen.callshow.StringDecoder
import unnamed.dp2px

/**
 * “新人弹窗A”
 */
class NewPeopleADialog(activity: Activity) : NewPeopleDialog<DialogNewProcessABinding>(activity) {

    /**
     * Width of the whole screen from the system display metrics, read once on first use, so it
     * stays fixed for the dialog's life.
     */
    private val screenWidthLazy = lazy {
        Resources.getSystem().displayMetrics.widthPixels
    }
    /**
     * Uses integer math, so a 1080-pixel screen gives 1080 * 140 / 360 = 420.
     */
    private val fingerStartMarginLazy = lazy {
        screenWidth * 140 / 360
    }
    /**
     * Width is half of what remains after 44.dp2px(), and height is scaled by 210/158; with 1080
     * and 132 this gives 474 by 99540 / 158 = 630.
     */
    private val itemSizeLazy = lazy {
        val w = (screenWidth - 44.dp2px()) / 2
        Pair(w, w * 210 / 158)
    }

    private val screenWidth: Int by screenWidthLazy
    private val fingerStartMargin: Int by fingerStartMarginLazy
    private val itemSize: Pair<Int, Int> by itemSizeLazy
    /**
     * Offset in pixels set by setAnimationPosition; every vertical placement in layoutAllView and
     * the move animation adds to it.
     */
    private var rvTop = 0
    private var setCallShowBlock: (() -> Unit)? = null

    override fun initBinding() {
        binding = DialogNewProcessABinding.inflate(layoutInflater)
    }

    override fun initView() {
        //开始动画
        binding.animView.startAnimation()
        // Reports the step before running the block and then dismissing.
        binding.guideShadeView.setOnClickListener {
            StartupRecords.reportNewUserStep(StringDecoder.decode(""), false, 2)
            setCallShowBlock?.invoke()
            dismiss()
        }
    }

    /**
     * Touches binding views, so it must run only after initBinding has inflated the layout.
     */
    fun setAnimationPosition(position: Int) {
        rvTop = position
        layoutAllView()
        // Animates the decoded property from 0 to 32.dp2px() plus rvTop, matching the top edge
        // given to the shade in layoutAllView.
        val moveY = ObjectAnimator.ofFloat(
            binding.guideShadeView,
            StringDecoder.decode(""),
            0f,
            32.dp2px() + rvTop.toFloat()
        )
        // Moves half of one item width plus 16.dp2px(); with 474 and 48 this is (474 + 48) * 0.5 =
        // 261.
        val moveX = ObjectAnimator.ofFloat(
            binding.guideShadeView,
            StringDecoder.decode(""),
            0f,
            ((itemSize.first + 16.dp2px()) * 0.5).toFloat()
        )
        //综合移动动画
        val moveAnimator = AnimatorSet()
        //设置移动动画时长
        moveAnimator.duration = 1500
        moveAnimator.playTogether(moveY, moveX)
        moveAnimator.start()
        moveAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Ends the animation started in initView once the move finishes.
            override fun onAnimationEnd(animation: Animator) {
                binding.animView.stopAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Sets the finger's top margin to rvTop plus one item height, so it sits just below the first
     * row of items.
     */
    private fun layoutAllView() {
        val fingerParams = (binding.finger.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = rvTop + itemSize.second
            marginStart = fingerStartMargin
        }
        binding.finger.layoutParams = fingerParams
        // Passes the shade four positions built from the item width, the item height and rvTop.
        binding.guideShadeView.locationShadeView(
            20.dp2px().toFloat(),
            (itemSize.first + 18.dp2px()).toFloat(),
            (rvTop + itemSize.second + 38.dp2px()).toFloat(),
            (rvTop + 32.dp2px()).toFloat()
        )
    }

    fun setSettingBlock(block: () -> Unit) {
        setCallShowBlock = block
    }

    override fun show() {
        super.show()
        // Reports the step only after super.show().
        StartupRecords.reportNewUserStep(StringDecoder.decode(""), false, 2)
    }

}
