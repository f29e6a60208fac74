/*
 * Provides an overlay that shows a looping Lottie setting animation with an optional caption;
 * startSettingAnim configures, reveals and plays it, and stopSettingAnim cancels the animation and
 * hides the view.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.quavafen.callmodule.databinding.LayoutCallShowSettingAnimBinding
import com.quavafen.callshow.StringDecoder

/**
 * Describe:  循环播放设置动画的视图
 */
class CallShowSettingAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mRootViewBinding: LayoutCallShowSettingAnimBinding

    init {
        // 填充布局
        mRootViewBinding = LayoutCallShowSettingAnimBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        // Inflated with attachToParent false and then added here explicitly as a child of this
        // frame.
        addView(mRootViewBinding.root)
    }

    fun startSettingAnim(content: String? = null) {
        // A null caption keeps whatever text is already shown.
        content?.let {
            mRootViewBinding.tvContent.text = it
        }
        // The image folder and animation are set again on every call, before playback starts.
        mRootViewBinding.lottieView.imageAssetsFolder = StringDecoder.decode("")
        mRootViewBinding.lottieView.setAnimation(StringDecoder.decode(""))
        mRootViewBinding.lottieView.repeatCount = -1
        mRootViewBinding.lottieView.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
        // Setting a listener makes this overlay clickable, so taps are consumed here instead of
        // reaching the views below.
        this.setOnClickListener {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        mRootViewBinding.lottieView.playAnimation()
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun stopSettingAnim() {
        mRootViewBinding.lottieView.cancelAnimation()
        // GONE removes the overlay from layout; a later startSettingAnim shows it again.
        this.visibility = View.GONE
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
