/*
 * Shows a permission prompt whose layout is inflated in initBinding and whose initView starts
 * playback of an asset-based animation. It also holds an ad worker that targets the banner
 * container and is destroyed in dismiss.
 */
package com.quavafen.callmodule.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quavafen.callmodule.databinding.DialogGoAutopermissionBinding
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest

class GoAutoPermissionDialog(
    private val hostActivity: FragmentActivity
) : BindingDialog<DialogGoAutopermissionBinding>(hostActivity) {
    /**
     * Stays null until showAd creates a worker, so the safe calls in the listener and in dismiss
     * skip work when no ad was requested.
     */
    private var adWork: AdWorker? = null

    fun getContext_2(): FragmentActivity {
        return hostActivity
    }

    override fun initBinding() {
        binding = DialogGoAutopermissionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        startAnim()
    }

    private fun startAnim() {
        binding.animView.imageAssetsFolder = StringDecoder.decode("")
        binding.animView.setAnimation(StringDecoder.decode(""))
        binding.animView.visibility = View.VISIBLE
        binding.animView.playAnimation()
    }

    /**
     * Builds the worker with the host activity and the banner container, then load() starts the
     * request; onAdLoaded later reveals the container and shows the ad.
     */
    private fun showAd() {
        val params = AdWorkerParams()
        params.bannerContainer = binding.adContainer
        adWork = AdWorker(hostActivity, SceneAdRequest(
            StringDecoder.decode("")), params,
            object : AdEventListener() {
                override fun onAdFailed(msg: String) {
                    super.onAdFailed(msg)
                }

                override fun onAdLoaded() {
                    // The container is revealed only after a successful load, so a failed load
                    // leaves it in its layout state.
                    binding.adContainer.visibility = View.VISIBLE
                    adWork?.show(getContext_2())
                }

                override fun onAdShowFailed() {
                }
            })
        adWork?.load()
    }

    override fun dismiss() {
        super.dismiss()
        // Destroys the worker after the dialog closes, tying the ad's lifetime to the dialog's.
        adWork?.destroy()
    }
}
