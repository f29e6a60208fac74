/*
 * A dialog fragment that newInstance creates, hands a ConfirmListener and shows in one step. Once
 * the view is built, initView records an event, paints tvGradient's text with a diagonal
 * three-color gradient, and wires up two buttons. The confirm button calls the listener and then
 * dismisses. The purchase button goes to RewardAdTipClickListener.
 */
package com.quavafen.callmodule.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import callshow.common.base.BaseFragmentDialog
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogRewardAdTipBinding
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2
import unnamed.EventTracker

class RewardAdTipDialog : BaseFragmentDialog<DialogRewardAdTipBinding>() {

    /**
     * Held only in memory, not in the arguments bundle, so a recreated dialog has null here and
     * confirm just dismisses.
     */
    private var listener: ConfirmListener? = null

    companion object {
        fun newInstance(manager: FragmentManager, listener: ConfirmListener): RewardAdTipDialog {
            var dialog = RewardAdTipDialog()
            // The listener is set before show, so it is already in place when the views are
            // created.
            dialog.setListener(listener)
            dialog.show(manager, StringDecoder.decode(""))
            return dialog
        }
    }

    override fun getPadding(): Rect {
        var resId = R.dimen.base_dp_32
        // Insets left and right by the base_dp_32 dimension in whole pixels, with zero top and
        // bottom.
        return Rect(resources.getDimensionPixelOffset(resId), 0, resources.getDimensionPixelOffset(resId), 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent(
            StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode("")
        )
        // The gradient needs the laid-out size of the text, so it is applied after layout
        binding.tvGradient.post {
            var textPaint = binding.tvGradient.paint
            // Null positions spread the three colors evenly from (0,0) to (width,height), for
            // example (0,0) to (300,60) on a 300x60 view. CLAMP repeats the end colors past the
            // line.
            var shader = LinearGradient(
                0f, 0f, binding.tvGradient.width.toFloat(), binding.tvGradient.height.toFloat(), intArrayOf(
                    ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode(""))
                ), null, Shader.TileMode.CLAMP
            )
            textPaint.setShader(shader)
            // Changing the paint does not redraw on its own, so invalidate forces the gradient to
            // show.
            binding.tvGradient.invalidate()
        }
        binding.btnConfirm.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode("")
            )
            // With no listener, the callback is skipped but the dialog still closes.
            listener?.let {
                it.onConfirm()
            }
            dismiss()
        }
        binding.btnPurchase.setOnClickListener(RewardAdTipClickListener(this))
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRewardAdTipBinding {
        return DialogRewardAdTipBinding.inflate(inflater)
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface ConfirmListener {
        fun onConfirm()
    }

    override fun initData() {
    }
}
