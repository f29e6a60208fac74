/*
 * Shows a success popup whose title is picked by type code, plays a Lottie animation and, unless
 * either AppFlagPrefs flag is set, loads a banner ad into the dialog's ad container. initView
 * drives the whole flow: animation, title, confirm button, then the ad. The AdWorker built in
 * showAd is kept in adWork so dismiss can destroy it, and dismiss also runs the callback stored by
 * setDismissBlock.
 */
package com.quavafen.callmodule.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogCommonSetSuccessBinding
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.core.bus.MessageBus
import unnamed.AppFlagPrefs

/**
 * 成功设置之后的弹框
 */
class CommonSetSuccessDialog(val type: Int, @get:JvmName("getContext_2") val context: FragmentActivity) :
    BindingDialog<DialogCommonSetSuccessBinding>(context) {
    /**
     * Null unless setDismissBlock was called; a later call replaces the earlier block.
     */
    private var dismissBlock: (() -> Unit)? = null

    fun setDismissBlock(block: () -> Unit) {
        dismissBlock = block
    }

    override fun initBinding() {
        val viewBinding = DialogCommonSetSuccessBinding.inflate(layoutInflater)
        binding = viewBinding
    }

    override fun initView() {
        startAnim()
        // A type outside 3 to 7 matches no branch, so the title keeps its layout text.
        when (type) {
            TYPE_CALL -> {
                binding.tvTitle.text = StringDecoder.decode("")
            }
            TYPE_WALLPAPER -> {
                binding.tvTitle.text = StringDecoder.decode("")
            }
            TYPE_RING -> {
                binding.tvTitle.text = StringDecoder.decode("")
            }
            TYPE_WX_SHOW -> {
                binding.tvTitle.text = StringDecoder.decode("")
                // Only TYPE_WX_SHOW (6) also changes the confirm button background.
                binding.btnConfirm.setBackgroundResource(R.drawable.bg_btn_wx_call_gradient_trial_horizontal)
            }
            TYPE_DOWNLOAD -> {
                binding.tvTitle.text = StringDecoder.decode("")
            }
        }
        binding.btnConfirm.setOnClickListener {
            // Only when isEightFlag is false and video ringtone is off does it set flag six and
            // post a bus message before closing; otherwise the button just dismisses.
            if (!MmkvFlags.instance.isEightFlag() && !VideoRingtoneHelper.isEnabled(context)) {
                MmkvFlags.instance.setFlagSix(true)
                MessageBus.post(
                    StringDecoder.decode(""),
                    ""
                )
            }
            dismiss()
        }

        // showAd repeats this check, so it honours the flags even if called from elsewhere.
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) return
        showAd()
    }

    companion object {
        const val TYPE_CALL = 3
        const val TYPE_WALLPAPER = 4
        const val TYPE_RING = 5
        const val TYPE_WX_SHOW = 6
        const val TYPE_DOWNLOAD = 7
    }

    private fun startAnim() {
        binding.lottieView.imageAssetsFolder = StringDecoder.decode("")
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
    }

    /**
     * Stays null when the ad is skipped, hence the ?. calls on it.
     */
    private var adWork: AdWorker? = null
    private fun showAd() {
        if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.setBannerContainer(binding.adContainer)
            adWork = AdWorker(
                context,
                SceneAdRequest(StringDecoder.decode("")),
                adWorkerParams,
                object : AdEventListener() {
                    override fun onAdLoaded() {
                        // The container is shown only after a successful load; the failure
                        // callbacks leave it as laid out.
                        binding.adContainer.visibility = View.VISIBLE
                        adWork?.show(context)
                    }

                    override fun onAdFailed(msg: String) {
                        super.onAdFailed(msg)
                        //广告加载失败回调
                    }

                    override fun onAdShowFailed() {
                        //广告呈现失败回调
                    }
                })

            adWork?.load()
        }
    }

    /**
     * The dialog closes first, then the caller's block runs, then the ad is released.
     */
    override fun dismiss() {
        super.dismiss()
        dismissBlock?.invoke()
        adWork?.destroy()
    }


}
