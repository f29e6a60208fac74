/*
 * Shows a dialog hosting a banner ad for the exit scene, loaded during initView and destroyed when
 * the dialog leaves the window. setupAd returns early when either AppFlagPrefs flag is set,
 * leaving mAdWorker uninitialised, so teardown checks isInitialized before touching it.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import com.quavafen.callmodule.databinding.DialogExitSceneSdkBinding
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import unnamed.AppFlagPrefs

class ExitSceneSdkDialog(val activity: Activity) : BindingDialog<DialogExitSceneSdkBinding>(
    activity
) {
    override fun initBinding() {
        val viewBinding = DialogExitSceneSdkBinding.inflate(layoutInflater)
        binding = viewBinding
    }

    override fun initView() {
        setupAd()
    }

    /**
     * Assigned only in setupAd; the listener reads it only after a load, by which point it is set.
     */
    private lateinit var mAdWorker: AdWorker
    private fun setupAd() {
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) return

        mAdWorker = AdWorker(
            activity,
            SceneAdRequest(StringDecoder.decode("")),
            AdWorkerParams().apply {
                setBannerContainer(binding.adContainer)
            },
            object : AdEventListener() {
                override fun onAdLoaded() {
                    // Empties the container so the loaded ad is its only content.
                    binding.adContainer.removeAllViews()
                    mAdWorker.show(activity)
                }

                // The other callbacks do nothing, so a failed load just leaves the container
                // without an ad.
                override fun onAdFailed(msg: String) {

                }

                override fun onAdShowFailed() {

                }

                override fun onAdClicked() {

                }

                override fun onAdShowed() {

                }

                override fun onVideoFinish() {

                }

                override fun onAdClosed() {

                }
            }
        )
        mAdWorker.load()
    }

    /**
     * Releases the ad on detach from the window rather than in dismiss.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::mAdWorker.isInitialized) {
            mAdWorker.destroy()
        }
    }
}
