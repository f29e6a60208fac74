/*
 * Requests an ad for a slot and reports the outcome through AdResultCallback. showAd checks
 * isAdAllowed, the activity state and the slot id, then creates an AdWorker whose listener shows
 * the ad once it loads, calls onResult(true) on close, and calls onResult(false) when loading or
 * showing fails.
 */
package com.quavafen.callmodule.util

import android.app.Activity
import android.text.TextUtils
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest
import unnamed.AdResultCallback
import unnamed.AppFlagPrefs

object AdShowHelper {

    @JvmStatic
    var lastAdSlot: Int = 0
    @JvmStatic
    var adSlot = 0


    /**
     * @param slotId 广告位id
     */
    @JvmStatic
    fun showAd(slotId: String, activity: Activity, callback: AdResultCallback) {
        // Each early return leaves the callback uncalled.
        if (!isAdAllowed()) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (TextUtils.isEmpty(slotId)) {
            return
        }
        val params = AdWorkerParams()
        params.setBannerContainer(null)
        // Declared before construction so that onAdLoaded can reach this same worker to show it.
        var adWorker: AdWorker? = null
        adWorker = AdWorker(activity, SceneAdRequest(slotId), params, object : AdEventListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // The activity may finish between load() and this callback, so its state is
                // checked again before showing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    adWorker?.show(activity)
                }
            }

            override fun onAdShowed() {
                super.onAdShowed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                callback.onResult(true)
            }

            override fun onAdFailed(msg: String) {
                super.onAdFailed(msg)
                callback.onResult(false)
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                callback.onResult(false)
            }

            // This overload only calls super; the callback is notified by the no-argument
            // onAdShowFailed.
            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                super.onAdShowFailed(errorInfo)
            }
        })
        adWorker!!.load()
    }

    /**
     * 检测广告请求条件
     */
    @JvmStatic
    fun isAdAllowed(): Boolean = !AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()

}
