/*
 * Shows a non-cancelable dialog that confirms a setting succeeded, with the given content text, a
 * confirm button and an optional banner ad. onCreate fills in the text, starts the ad load and
 * reports a show event chosen by type and isFromNewUser. The confirm button reports a click when
 * type is 7, passes true to block and dismisses the dialog. The ad worker is created in loadAd,
 * shown into flAdContainer once loaded, and destroyed when the dialog leaves the window.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import callshow.common.function.permission.notification.ViewVisibility
import com.quavafen.callmodule.databinding.DialogWallpaperSuccessBinding
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import unnamed.AdLoader2 as AdLoader
import unnamed.ActivityUtils2 as AdSwitch
import unnamed.EventTracker as StatisticsTracker

/**
 * 设置成功弹框
 */
class SettingSuccessDialog(
    val activity: Activity,
    val content: String = StringDecoder.decode(""),
    val block: (Boolean) -> Unit,
    val type: Int = 3,
    val isFromNewUser: Boolean = false
) : BindingDialog<DialogWallpaperSuccessBinding>(activity) {

    /**
     * 广告加载器
     */
    private var mAdWorker: AdWorker? = null

    /**
     * 加载广告
     */
    private fun loadAd() {
        // The ad is rendered into binding.flAdContainer, so this needs the binding to exist and is
        // called from onCreate after super.onCreate.
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.flAdContainer)
        val adSourceLoad = SceneAdRequest(StringDecoder.decode(""))
        mAdWorker = AdLoader.createAdWorker(
            activity,
            adSourceLoad,
            adWorkerParams,
            object : AdEventListener() {
                override fun onAdLoaded() {
                    // Load callbacks can arrive after the activity is gone. The container is only
                    // made visible while the activity exists, and show also requires the ad switch
                    // on and the activity not finishing.
                    if (!activity.isDestroyed) {
                        binding.flAdContainer.visibility = View.VISIBLE
                        mAdWorker?.apply {
                            // 广告开关打开且页面可用时才展示
                            if (AdSwitch.isAdEnabled() && !activity.isDestroyed && !activity.isFinishing) {
                                show(activity)
                            }
                        }
                    }
                }

                // Hiding the container when the ad closes leaves no empty ad area in the dialog.
                override fun onAdClosed() {
                    // 处理广告关闭事件
                    ViewVisibility.hideView(binding.flAdContainer)
                }
            })
        // The worker is always created, but load runs only while the ad switch is on. With the
        // switch off, no ad callback fires and the container keeps its layout visibility.
        mAdWorker?.let {
            if (AdSwitch.isAdEnabled()) {
                it.load()
            }
        }
    }

    /**
     * 初始化 ViewBinding
     */
    override fun initBinding() {
        binding = DialogWallpaperSuccessBinding.inflate(layoutInflater)
    }

    /**
     * 设置页面展示元素
     */
    override fun initView() {
        binding.itvConfirm.setWallpaperOk()
        binding.itvConfirm.setOnClickListener {
            // Only type 7 reports a click event; every other type goes straight to the callback.
            if (type == 7) {
                StatisticsTracker.trackClick(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            // block is called here and only here, always with true.
            block(true)
            dismiss()
        }
        binding.itvConfirm.setSettingSuccessResource()
    }

    /**
     * 初始化 window 配置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false)
        setWrapContent()

        binding.tvContent.text = content
        loadAd()

        // Type 3 reports one of two show events depending on isFromNewUser, type 7 reports its own
        // event, and any other type reports nothing.
        when (type) {
            3 -> {
                // 如果是新用户，则为新用户上报
                if (isFromNewUser) {
                    StatisticsTracker.trackShow(StringDecoder.decode(""))
                } else {
                    StatisticsTracker.trackShow(StringDecoder.decode(""))
                }
            }
            7 -> {
                StatisticsTracker.trackShow(StringDecoder.decode(""))
            }
        }
    }

    /**
     * Dialog 移除，销毁广告
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Destroying the worker here ties the ad's lifetime to the dialog's window.
        mAdWorker?.destroy()
    }

}
