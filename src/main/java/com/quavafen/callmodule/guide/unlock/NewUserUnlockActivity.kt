/*
 * Full-screen guide page, opened through its router path, that runs a countdown held in
 * NewUserUnlockViewModel and reacts to that view model's state. During setup it records an event,
 * turns off the fourth guide step in GuideManager and wires two tap targets. The unlocked and
 * dismissedLive streams are observed with this activity as lifecycle owner. Countdown ticks are
 * written into tvCountDown, and when the countdown ends its layout is hidden and the unlock view
 * shows text. Both tap targets record a click and cancel the countdown.
 */
package com.quavafen.callmodule.guide.unlock

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.base.ext.hide
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityNewUserUnlockBinding
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.EventTracker

@Route(path = "/guide/NewUserUnlockActivity")
class NewUserUnlockActivity : AbstractActivity<ActivityNewUserUnlockBinding>(), View.OnClickListener {

    /**
     * Created lazily on first access and scoped to this activity by viewModels.
     */
    private val viewModel by viewModels<NewUserUnlockViewModel>()

    override fun getBinding(inflater: LayoutInflater): ActivityNewUserUnlockBinding {
        return ActivityNewUserUnlockBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel.unlocked.observe(this, NewUserUnlockObserver)
        viewModel.dismissedLive.observe(this, UnlockStateObserver(this))
        // The first lambda gets each tick value and places it between two decoded fragments; the
        // second runs once, when the countdown finishes.
        viewModel.startCountDown(
            {
                binding.tvCountDown.text = "${StringDecoder.decode("")}$it${StringDecoder.decode("")}"
            },
            { // countDown finished
                binding.countDownLayout.hide()
                binding.unlockView.showText(StringDecoder.decode(""))
            })
    }

    override fun initView() {
        EventTracker.trackEvent(StringDecoder.decode(""))
        // Clears the fourth guide flag as soon as this page is set up, before any countdown
        // starts.
        GuideManager.setFourthGuideEnabled(false)
        setWindow()
        binding.tvCountDown.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
    }

    private fun setWindow() {
        val window = window
        val decor = window.decorView
        // Zeroing the decor padding removes the default inset around the content.
        decor.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Empty override with no super call, so the back key neither finishes nor leaves this page.
     */
    override fun onBackPressed() {
    }

    /**
     * Both branches cancel the countdown in the same way and differ only in the tracked click; a
     * null view matches neither branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_count_down -> {

                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
                viewModel.cancelCountDown()
            }
            R.id.tv_cancel -> {
                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
                viewModel.cancelCountDown()
            }
        }
    }
}
