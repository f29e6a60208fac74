/*
 * Shows an ARouter-routed activity as a full-width banner at the top of the screen, in one of two
 * looks chosen by the style extra. initView sizes and places the window, fills the image and texts
 * for the chosen style, wires the taps and tracks a show event. Every resume starts a 10 000 ms
 * timer that tracks an event and finishes. Tapping the root or the close icon tracks an event and
 * finishes early, while back presses are ignored. finish always plays the pull_out exit animation.
 */
package com.quavafen.callmodule.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityDialogInsidePushBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.EventTracker
import kotlinx.coroutines.delay

@Route(path = "/callshow/InsidePushDialog")
class InsidePushDialog : AbstractActivity<ViewBinding>() {

    @JvmField
    @Autowired
    var style = -1

    override fun getBinding(inflater: LayoutInflater): ViewBinding = inflateBinding(inflater)

    override fun initView() {
        val window = window
        val decorView = window.decorView
        // Pads the window's decor view by base_dp_13 at the sides and base_dp_24 at the top, so
        // the banner does not touch the screen edges.
        decorView.setPadding(
            resources.getDimensionPixelOffset(R.dimen.base_dp_13),
            resources.getDimensionPixelOffset(R.dimen.base_dp_24),
            resources.getDimensionPixelOffset(R.dimen.base_dp_13),
            0
        )
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.TOP
        window.attributes = layoutParams
        // Not touch-modal: touches outside this top-aligned window go to the windows behind it
        // instead of being blocked.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        (binding as ActivityDialogInsidePushBinding).ivClose.setOnClickListener {
            onConfirmClick(it)
        }
        EventTracker.trackEvent(StringDecoder.decode(""), getPageName(), StringDecoder.decode(""))
        // 内推样式1
         if (style == 1) {
            (binding as ActivityDialogInsidePushBinding).ivStyle.setImageResource(R.mipmap.ic_inside_push_style1)
            (binding as ActivityDialogInsidePushBinding).tvTitle.text =  StringDecoder.decode("")
             (binding as ActivityDialogInsidePushBinding).tvContent.text =  StringDecoder.decode("")
        } else {
            (binding as ActivityDialogInsidePushBinding).ivStyle.setImageResource(R.mipmap.ic_inside_push_style2)
            (binding as ActivityDialogInsidePushBinding).tvTitle.text =  StringDecoder.decode("")
             (binding as ActivityDialogInsidePushBinding).tvContent.text =  StringDecoder.decode("")
        }
        (binding as ActivityDialogInsidePushBinding).root.setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * The page name is picked by style and passed as the second argument of every event this
     * activity tracks.
     */
    private fun getPageName(): String {
        return  StringDecoder.decode(
            if (style == 1) {
                ""
            } else {
                ""
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The coroutine is tied to lifecycleScope and is cancelled when the activity is destroyed.
        // Each resume launches its own timer, and the first one to complete closes the banner.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(10000)
            EventTracker.trackEvent(StringDecoder.decode(""), getPageName(), StringDecoder.decode(""))
            this@InsidePushDialog.finish()
        }
    }

    override fun initData() {
    }

    /**
     * Empty on purpose of the code's behaviour: back does nothing, so only the taps or the timer
     * close the banner.
     */
    override fun onBackPressed() {
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit uses pull_out and the activity behind gets no
        // enter animation.
        overridePendingTransition(0, R.anim.pull_out)
    }

    protected fun inflateBinding(inflater: LayoutInflater) =
        ActivityDialogInsidePushBinding.inflate(inflater)

    private fun onCloseClick(view: View) {
        EventTracker.trackEvent(StringDecoder.decode(""), getPageName(), StringDecoder.decode(""))
        // Unlike onConfirmClick, this path also posts a message on MessageBus before finishing.
        com.obraren.tool.core.bus.MessageBus.post(StringDecoder.decode(""), "")
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onConfirmClick(view: View) {
        EventTracker.trackEvent(StringDecoder.decode(""), getPageName(), StringDecoder.decode(""))
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
