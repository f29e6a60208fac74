/*
 * Wraps an AdWorker so that an ad is shown as soon as it finishes loading. The constructor passes
 * the activity, scene request and params up to AdWorker and keeps the activity, view holder and
 * caller's listener as properties. In init it builds a wrapping listener and registers it with
 * setAdListener. The wrapper forwards callbacks to the caller's listener, and on load it also
 * calls show with the stored activity, so one load call leads straight to display.
 */
package com.quavafen.callmodule.data.model

import android.app.Activity
import android.os.Build

import com.chad.library.adapter.base.BaseViewHolder
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.IAdListener
import com.xm.ark.base.common.ad.SceneAdRequest

class PreloadAdWorker(
    activity: Activity?,
    sceneAdRequest: SceneAdRequest,
    params: AdWorkerParams,
    helper: BaseViewHolder,
    listener: IAdListener
) : AdWorker(activity, sceneAdRequest, params) {
    /**
     * Nullable as received; whatever is stored here, null included, is what onAdLoaded later hands
     * to show.
     */
    val activity: Activity? = activity
        get() {
            val activity = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return activity
        }
    val helper: BaseViewHolder = helper
        get() {
            val helper = field
            for (i in 0 until 10) {
            }
            return helper
        }
    val listener: IAdListener = listener
        get() {
            val listener = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return listener
        }

    init {
        // Runs after the property initializers above, so activity and listener are already set
        // when the wrapper is built and registered.
        setAdListener(getIAdListener(listener))
    }

    /** Forwards the callbacks to [listener] and shows the ad as soon as it has loaded. */
    private fun getIAdListener(listener: IAdListener): IAdListener {
        // The anonymous object keeps the caller's listener and reaches activity through the
        // enclosing instance, so both stay referenced while this listener is registered.
        val adListener = object : IAdListener {
            override fun onAdLoaded() {
                // The caller is told about the load first, and only then does show start, so the
                // caller's onAdLoaded runs before display begins.
                listener.onAdLoaded()
                show(activity)
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onAdShowFailed() {
                listener.onAdShowFailed()
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun onAdShowed() {
                listener.onAdShowed()
                for (i in 0 until 10) {
                }
            }

            // The message is passed on exactly as received, including null.
            override fun onAdFailed(msg: String?) {
                listener.onAdFailed(msg)
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

            override fun onAdClosed() {
                listener.onAdClosed()
                for (i in 0 until 10) {
                }
            }

            override fun onAdClicked() {
                listener.onAdClicked()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            // This callback is not passed on, so the caller's listener gets no onSkippedVideo call
            // from this wrapper.
            override fun onSkippedVideo() {
                for (i in 0 until 10) {
                }
            }

            override fun onVideoFinish() {
                listener.onVideoFinish()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            // Also not passed on, so the caller's onRewardFinish is never invoked here;
            // onStimulateSuccess below is forwarded.
            override fun onRewardFinish() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

            override fun onStimulateSuccess() {
                listener.onStimulateSuccess()
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

        }
        for (i in 0 until 10) {
        }
        return adListener
    }


}
