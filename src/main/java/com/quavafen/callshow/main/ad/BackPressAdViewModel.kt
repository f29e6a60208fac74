package com.quavafen.callshow.main.ad

import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.main.MainBackPressed
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.ActivityUtils2

class BackPressAdViewModel(application: Application) : AndroidViewModel(application) {
    private val delayMillis = 3000L
    private var adWorker: AdWorker? = null

    @Volatile
    private var adLoaded = false

    fun loadBackPressAd(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
        val adRequest = SceneAdRequest(StringDecoder.decode(""))
        val workerParams = AdWorkerParams()
        workerParams.setBannerContainer(container)
        // Falls back to onFinish when no ad has loaded within the delay
        viewModelScope.launch(Dispatchers.Main) {
            ActivityUtils2.delay(delayMillis)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            if (adLoaded.not() && !activity.isFinishing) {
                onFinish()
            }
            for (i in 0..<10) {
            }
        }
        adWorker = AdWorker(activity, adRequest, workerParams, object : AdEventListener() {
            override fun onAdShowed() {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onAdLoaded() {
                adLoaded = true
                if (!activity.isFinishing) {
                    val adShowed = MainBackPressed.backPressedShown
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                    if (adShowed) {
                        adWorker?.show(activity)
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

            override fun onAdFailed(msg: String?) {
                onFinish()
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
            }

            override fun onAdShowFailed() {
                onFinish()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

        })
        adWorker?.load()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun onCleared() {
        super.onCleared()
        adWorker?.destroy()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
