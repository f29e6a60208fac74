package com.quavafen.callmodule.guide.setting

import androidx.fragment.app.FragmentActivity
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

private class StartCountDownAction(
    private val viewModel: NewUserSettingViewModel,
    private val pageName: String,
    private val onFinish: () -> Unit,
    private val activity: FragmentActivity
) : () -> Unit {

    override fun invoke() {
        // Only the first finished countdown is reported
        if (viewModel.countDownStarted.compareAndSet(false, true)) {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), pageName)
        }
        onFinish()
        viewModel.showRewardAd(activity)
    }
}

/** The setting page's count-down ends (the page has hidden its content and plays the setting animation). */
fun NewUserSettingViewModel.startSetting(activity: FragmentActivity) =
    StartCountDownAction(this, StringDecoder.decode(""), {}, activity)()
