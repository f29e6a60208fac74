/*
 * Asks the user to watch a video ad and reports through block whether it succeeded. onCreate
 * preloads the ad unless either AppFlagPrefs flag is set, then sends a window_show analytics
 * event. isClick and isLoadFailed handle the two orders in which the user's tap and the ad result
 * can arrive. If the tap comes first, onAdLoaded shows the ad, and a later failure calls back
 * false at once. If a failure comes first, the later tap calls back false from showVideoAd.
 * Closing the ad calls back true and the close icon calls back false.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.databinding.DialogSupportAuthorBinding
import com.quavafen.callmodule.ui.view.NewAdTipView
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import org.json.JSONObject
import unnamed.AppFlagPrefs

/**
 * 支持作者弹框
 */
class SupportAuthorDialog(
    val activity: Activity,
    val block: (Boolean) -> Unit
) : BindingDialog<DialogSupportAuthorBinding>(activity) {

    /**
     * 广告加载器
     */
    private var mAdWorker: AdWorker? = null

    /**
     * 广告展示时的提示 View
     */
    private var newAdTipView: NewAdTipView? = null

    /**
     * 是否广告加载失败 失败直接回调 false
     */
    private var isLoadFailed = false

    /**
     * 是否点击 支持作者 失败直接回调
     */
    private var isClick = false

    /**
     * 回调
     */
    private fun callback(isSuccess: Boolean) {
        // Every outcome passes through here, so block receives the result just before the dialog
        // is dismissed.
        block(isSuccess)
        dismiss()
    }

    /**
     * 加载广告
     */
    private fun loadVideoAd() {
        // When either flag is set, no worker is created and mAdWorker stays null. showVideoAd
        // checks the same flags and calls back true instead.
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) {
            return
        }

        // Inside apply, this is the params object handed to the worker, and load is started from
        // the same block.
        val adWorkerParams = AdWorkerParams().apply {
            setBannerContainer(null)
            val adSourceLoad = SceneAdRequest(StringDecoder.decode(""))
            mAdWorker = AdWorker(activity, adSourceLoad, this, object : AdEventListener() {
                override fun onAdLoaded() {
                    if (!activity.isDestroyed) {
                        // If the ad loads before the tap, it waits here until showVideoAd shows
                        // it. If it loads after the tap, it is shown at once.
                        if (isClick) {
                            mAdWorker?.show(activity)
                        }
                    }
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    // A new tip view is created on each show and hidden again in onAdClosed.
                    newAdTipView = NewAdTipView(activity)
                    newAdTipView?.showAdTip()
                }

                override fun onAdClicked() {}

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Closing the ad counts as success: the tip is removed and block receives
                    // true.
                    newAdTipView?.hideAdTip()
                    // 广告关闭进行回调
                    callback(true)
                }

                override fun onAdFailed(msg: String) {
                    // Recording the failure before any tap lets a later tap call back false in
                    // showVideoAd.
                    isLoadFailed = true
                    if (isClick) {
                        callback(false)
                    }
                }

                override fun onAdShowFailed() {
                    isLoadFailed = true
                    if (isClick) {
                        callback(false)
                    }
                }
            })
            mAdWorker?.load()
        }
    }

    /**
     * 展示广告视频
     */
    private fun showVideoAd() {
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) {
            callback(true)
            dismiss()
        } else {
            // Example: the load fails, then the user taps, so isLoadFailed is true and block gets
            // false. If the ad is still loading, the show request here is later followed by
            // onAdLoaded, which shows it because isClick is now true.
            if (isLoadFailed) {
                callback(false)
            } else {
                mAdWorker?.show(activity)
            }
        }

    }

    /**
     * 初始化 ViewBinding
     */
    override fun initBinding() {
        binding = DialogSupportAuthorBinding.inflate(layoutInflater)
    }

    /**
     * 设置页面展示元素
     */
    override fun initView() {
        binding.itvGotoVideo.setGotoVideo()
        binding.itvGotoVideo.setOnClickListener {
            // Set before showVideoAd so that later listener callbacks know the user has asked for
            // the ad.
            isClick = true
            showVideoAd()
        }
        binding.ivClose.setOnClickListener {
            // The close icon always ends with false.
            callback(false)
            dismiss()
        }
    }

    /**
     * 初始化 window 配置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the dialog is not cancelable, it ends only through the two buttons or an ad
        // result.
        setCancelable(false)
        setWrapContent()

        // 加载广告视频
        loadVideoAd()

        // The event carries the decoded name as window_name. Any exception from building the JSON
        // or tracking is caught, so the dialog still shows.
        val windowName = StringDecoder.decode("")
        try {
            val json = JSONObject().apply {
                put("window_name", windowName)
            }
            // 神策打点
            SensorsDataAPI.sharedInstance().track("window_show", json)
        } catch (e: Exception) {
            "\u5f02\u5e38" + e.message
        }
    }

    /**
     * Dialog 移除，销毁广告
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The worker is released with the window whether or not the ad was ever shown.
        mAdWorker?.destroy()
    }
}
