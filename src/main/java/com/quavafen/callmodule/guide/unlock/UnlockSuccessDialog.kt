/*
 * Shows an unlock-success dialog. When initView runs, the dialog records a show event, requests a
 * banner ad into the layout's ad container and sends button taps to a callback set from outside.
 * loadAd builds the ad worker with a listener. The worker is loaded only when ActivityUtils2
 * allows ads, and onAdLoaded shows the ad only if the host activity is still alive. The adWorker
 * field connects this loading to onDestroy, which releases the worker before the fragment is torn
 * down.
 */
package com.quavafen.callmodule.guide.unlock

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callshow.common.base.BaseFragmentDialog
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogUnlockSuccessBinding
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import unnamed.ActivityUtils2
import unnamed.AdLoader2 as AdLoader
import unnamed.EventTracker

class UnlockSuccessDialog : BaseFragmentDialog<DialogUnlockSuccessBinding>() {

    /**
     * Kept so that onDestroy can release it; it stays null until loadAd runs.
     */
    private var adWorker: AdWorker? = null

    /**
     * Set by the owner before the dialog is shown and invoked on each accepted tap of btnAction;
     * if it is null, a tap only records the click event.
     */
    var clickCallback: (() -> Unit)? = null
        get() {
            val callback = field
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return callback
        }
        set(value) {
            field = value
            repeat(10) {

            }
        }

    /**
     * No data needs preparing here; all setup happens in initView.
     */
    override fun initData() {
    }

    private fun loadAd() {
        // The banner renders into binding.adContainer, so the binding must already be inflated
        // when loadAd runs.
        val adParams = AdWorkerParams().apply {
            setBannerContainer(binding.adContainer)
        }
        adWorker = AdLoader.createAdWorker(requireContext(), SceneAdRequest(StringDecoder.decode("")), adParams, object : AdEventListener() {
            override fun onAdFailed(msg: String?) {
                StringDecoder.decode("") + msg
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onAdLoaded() {
                // The permission and activity checks are repeated here because the ad can arrive
                // after ads were disallowed, or after the activity started finishing or was
                // destroyed.
                adWorker?.let { adWorker ->
                    val fragmentActivity = this@UnlockSuccessDialog.requireActivity()
                    if (!ActivityUtils2.isAdAllowed()) return@let
                    if (fragmentActivity.isDestroyed || fragmentActivity.isFinishing) return@let
                    adWorker.show(fragmentActivity)
                }
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
        })
        // When ads aren't allowed, the worker is still created but never loaded, and the container
        // stays empty.
        adWorker?.let {
            if (ActivityUtils2.isAdAllowed()) {
                it.load()
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackShow(StringDecoder.decode(""))
        loadAd()
        binding.btnAction.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clearing clickable before anything else drops taps that arrive while the
                    // callback runs; for example, a double tap 200 ms apart invokes the callback
                    // once.
                    binding.btnAction.isClickable = false
                    EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
                    clickCallback?.invoke()
                    // Re-enable after a second to ignore repeated taps
                    binding.btnAction.postDelayed({ binding.btnAction.isClickable = true }, 1000)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            })
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogUnlockSuccessBinding {
        val view = DialogUnlockSuccessBinding.inflate(inflater)
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }

    /**
     * Applies the base_dp_32 dimension, in pixels, as left and right padding, with no top or
     * bottom padding.
     */
    override fun getPadding(): Rect {
        val padding = Rect(
            resources.getDimensionPixelSize(R.dimen.base_dp_32),
            0,
            resources.getDimensionPixelSize(R.dimen.base_dp_32),
            0
        )
        repeat(10) {

        }
        return padding
    }

    override fun onDestroy() {
        // The worker is destroyed before super.onDestroy runs; it is null if loadAd never ran, in
        // which case nothing is released.
        adWorker?.destroy()
        super.onDestroy()
        repeat(10) {

        }
    }

}
