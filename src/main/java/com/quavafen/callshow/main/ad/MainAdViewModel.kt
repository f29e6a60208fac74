package com.quavafen.callshow.main.ad

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import callshow.common.function.iap.VipStatus
import callshow.common.function.permission.notification.EventTracker
import com.drearyandroid.server.ctsbiogr.R
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.KeyValueStore
import unnamed.ActivityUtils2
import unnamed.AdLoader2

class MainAdViewModel(application: Application) : AndroidViewModel(application) {
    private var primaryAdWorker: AdWorker? = null
    private var secondaryAdWorker: AdWorker? = null

    companion object {
        init {
            StringDecoder.decode("")
        }

        private var canLoadSecondaryAd = true
        private var canLoadPrimaryAd = true

        /** The primary ad on [activity]'s own model (a screen with view models). */
        fun loadPrimaryAd(activity: Activity) {
            (activity as? ComponentActivity)?.let { ViewModelProvider(it).get(MainAdViewModel::class.java).loadPrimaryAd(activity) }
        }

        fun applyExitAnimation(activity: Activity) {
            val extraAdShowed = KeyValueStore.getBoolean(StringDecoder.decode(""), true)
            if (extraAdShowed) {
                KeyValueStore.putBoolean(StringDecoder.decode(""), false)
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") to 1)
                activity.overridePendingTransition(R.anim.rqfy, 0)
            }
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        primaryAdWorker?.destroy()
        secondaryAdWorker?.destroy()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun loadPrimaryAd(activity: Activity) {
        if (!canLoadPrimaryAd) {
            for (i in 0..<10) {
            }
            return
        }
        canLoadPrimaryAd = false
        val request = SceneAdRequest(StringDecoder.decode(""))
        primaryAdWorker =
            AdLoader2.createAdWorker(activity, request, null, object : AdEventListener() {
                override fun onAdLoaded() {
                    primaryAdWorker?.let {
                        if (ActivityUtils2.canShowAd() && !activity.isDestroyed && !activity.isFinishing) {
                            it.show(activity)
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            })
        if (!VipStatus.isVip()) {
            primaryAdWorker?.let {
                if (ActivityUtils2.canShowAd()) {
                    it.load()
                }
            }
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun loadSecondaryAd(activity: Activity) {
        if (!canLoadSecondaryAd) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        canLoadSecondaryAd = false
        val request = SceneAdRequest(StringDecoder.decode(""))
        secondaryAdWorker =
            AdLoader2.createAdWorker(activity, request, null, object : AdEventListener() {
                override fun onAdLoaded() {
                    secondaryAdWorker?.let {
                        if (ActivityUtils2.canShowAd() && !activity.isDestroyed && !activity.isFinishing) {
                            it.show(activity)
                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }

                override fun onAdFailed(msg: String?) {
                    applyExitAnimation(activity)
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    applyExitAnimation(activity)
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }

                override fun onAdShowFailed() {
                    applyExitAnimation(activity)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }

                override fun onAdClosed() {
                    applyExitAnimation(activity)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
            })
        if (VipStatus.isVip()) {
            applyExitAnimation(activity)
        } else {
            secondaryAdWorker?.let {
                if (ActivityUtils2.canShowAd()) it.load()
            }
        }
        for (i in 0..<10) {
        }
    }
}
