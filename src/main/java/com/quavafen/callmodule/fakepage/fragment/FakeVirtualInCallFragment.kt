/*
 * Shows a simulated incoming-call screen whose title, tag and subtitle come from ConfigValues.
 * Unless the enabled parameter is true, initView starts a ringtone and optional looping vibration.
 * Answering stops both and swaps the incoming group for the in-call group with a running timer,
 * while hanging up finishes the activity. The vibrator and audioPlayer fields are shared by
 * initView, the answer handler and onDestroy, so ringing started on entry is stopped on answer or
 * on destruction. Answer and hang-up clicks are reported to the analytics tracker in every case.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.annotation.SuppressLint
import android.media.RingtoneManager
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show
import callshow.common.function.player.RingtonePlayer
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.databinding.FragmentFakeVirtualInCallBinding
import com.quavafen.callmodule.fakepage.fragment.BaseFakeVirtualCallFragment.ConfigValues
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment

class FakeVirtualInCallFragment : AbstractFragment<ViewBinding>() {

    /**
     * Assigned only when vibration is configured, so it stays null otherwise and the cancel call
     * does nothing.
     */
    private var vibrator: Vibrator? = null
    /**
     * Started in initView and stopped both on answer and in onDestroy.
     */
    private var audioPlayer = RingtonePlayer()

    /**
     * Defaults to false; when true, no ringing starts and the answer and hang-up clicks only do
     * tracking.
     */
    private val enabled by params(
        StringDecoder.getSecret(""),
        false
    )

    override fun getBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        return FragmentFakeVirtualInCallBinding.inflate(inflater)
    }

    @SuppressLint("")
    override fun initData() {
        (binding as FragmentFakeVirtualInCallBinding).apply {
            tvTitle.text = ConfigValues.getTitleText()
            tvTag.text = ConfigValues.getTagText()
            tvSubtitle.text = ConfigValues.getSubtitleText()
        }
    }

    override fun initView() {
        if (!isEnabled()) {
            // The device's valid ringtone URI is played, with true passed as the third argument to
            // the player.
            audioPlayer.play(requireContext(), RingtoneManager.getValidRingtoneUri(requireContext()), true)
            // 开启震动时，按 500ms 间隔循环震动
            if (ConfigValues.isVibrateEnabled()) {
                vibrator = requireContext().getSystemService(
                    StringDecoder.getSecret("")
                ) as Vibrator?
                vibrator?.let {
                    if (it.hasVibrator()) {
                        // With Vibrator's pattern semantics this waits 500 ms, vibrates 500 ms,
                        // and repeat index 0 loops from the start until cancel is called.
                        it.vibrate(longArrayOf(500, 500), 0)
                    }
                }
            }
        }

        (binding as FragmentFakeVirtualInCallBinding).tvAnswer.setOnClickListener { view ->
            onAnswerClick(this, view)
        }
        (binding as FragmentFakeVirtualInCallBinding).tvHangup.setOnClickListener { view ->
            onHangupClick(this, view)
        }
        (binding as FragmentFakeVirtualInCallBinding).btnInCallAction.setOnClickListener(
            FakeVirtualInCallClickListener(this)
        )
    }

    /**
     * Cancels vibration only; the ringtone is stopped separately through audioPlayer.
     */
    private fun stopRinging() {
        vibrator?.cancel()
    }

    private fun isEnabled(): Boolean {
        return enabled
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * The handlers take the fragment as a parameter, so the click lambdas just forward to
         * them.
         */
        @JvmStatic
        fun onAnswerClick(fragment: FakeVirtualInCallFragment, view: View) {
            if (!fragment.isEnabled()) {
                // 立即停止响铃与振动
                fragment.stopRinging()
                fragment.audioPlayer.stop()
                // 切换为已接通状态
                (fragment.binding as FragmentFakeVirtualInCallBinding).let { binding ->
                    binding.groupIncoming.hide()
                    binding.groupInCall.show()
                    // The timer starts only at answer time, so it counts from the moment of
                    // connection.
                    binding.callTimer.start()
                }
            }
            // Tracking sits outside the check, so the click is recorded even when enabled is true.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        fun onHangupClick(fragment: FakeVirtualInCallFragment, view: View) {
            if (!fragment.isEnabled()) {
                // 挂断时，直接回退到上一个页面
                fragment.requireActivity().finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Stops ringtone and vibration in case the screen closes without answering, such as after
     * hang-up finishes the activity.
     */
    override fun onDestroy() {
        audioPlayer.stop();
        stopRinging()
        super.onDestroy();
    }
}
