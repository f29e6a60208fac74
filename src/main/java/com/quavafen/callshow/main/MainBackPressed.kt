/*
 * Decides what a back press on the main screen does: it either runs an ad flow or applies a
 * press-twice-to-exit rule. onBackPressed first asks shouldShowAd, which checks a gate in
 * ActivityUtils2, VIP status and a per-day show record persisted in KeyValueStore. If no ad is
 * due, or the 5-second ad window has closed, each press toggles backPressPending, with a 2-second
 * reset posted on the main-thread handler. Otherwise the first press loads an AdWorker whose
 * listener receives this instance, and the companion's static helpers let outside code call the
 * private showAd or open BackPressFlowAdActivity.
 */
package com.quavafen.callshow.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callshow.common.function.iap.VipStatus
import callshow.common.util.ext.CalendarExt
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.main.ad.BackPressFlowAdActivity
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.KeyValueStore
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityUtils2

/**
 * 主页返回键处理
 *
 * 处理逻辑：
 * - 满足条件时首次返回加载广告
 * - 其他情况：2秒内连续按两次返回键才退出
 * - 加载广告5秒后不再走广告流程
 */
class MainBackPressed : DefaultLifecycleObserver {
    // 首次返回按键标志
    private var firstBackPress = true

    // 返回键待确认状态（2秒内连续按两次返回键才退出）
    private var backPressPending = false

    /**
     * Set true only by shouldShowAd, when the stored record is from today and todayCount is below
     * 1; it chooses which decoded slot id the first press loads.
     */
    private var useFlowAd = false

    // 广告实例
    private var adWorker: AdWorker? = null
    /**
     * Cleared 5 s after the ad load starts and never set back, so from then on every press follows
     * the two-press exit rule.
     */
    private var canShowAd = true

    // 主线程Handler
    private val handler by lazy(LazyThreadSafetyMode.NONE) {
        val mainHandler = Handler(Looper.getMainLooper())
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        mainHandler
    }

    /**
     * 处理返回键事件
     * @return true：执行退出；false：拦截本次返回
     */
    fun onBackPressed(activity: Activity): Boolean {

        // 不走广告流程时需连续按两次才退出
        if (!shouldShowAd() || !canShowAd) {

            // 连续按两次才退出
            val isSecondPress = backPressPending

            // Only the first press of a pair shows the hint toast, which is built from a decoded
            // prefix plus the app name.
            if (!isSecondPress) { // 首次按下
                val pressTip = StringDecoder.decode("")
                val appName = AppUtils.getAppName()
                val hint = pressTip.plus(appName)
                ToastUtils.showShort(hint)
            }

            // Toggles the flag, then schedules resetPending in 2000 ms. For example, press 1
            // returns false and sets pending, press 2 within 2 s returns true and the screen
            // exits, and a press after the reset starts over.
            backPressPending = !backPressPending

            // 2秒超时重置
            handler.postDelayed(::resetPending, 2000)
            if (Build.BRAND == "acme" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return isSecondPress
        }

        // The ad loads once per instance; later presses while the ad flow is active skip this
        // block and are consumed by the false return below.
        if (firstBackPress) {
            firstBackPress = false
            // 加载广告
            val slotId = if (useFlowAd) StringDecoder.decode("") else StringDecoder.decode("")
            for (i in 0 until 10) {
            }
            // Wires MainBackPressedAdListener with this instance and the activity; load() starts
            // the request, and showAd later shows the ad through the same adWorker.
            val request = SceneAdRequest(slotId)
            val listener = MainBackPressedAdListener(this@MainBackPressed, activity)
            adWorker = AdWorker(
                activity,
                request,
                null,
                listener
            )
            adWorker?.load()
            for (i in 0 until 10) {
            }
            // 5秒后不再走广告流程
            handler.postDelayed(::disableAdShow, 5000)
        }

        if (Build.BRAND == "acme" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        // Returning false consumes the press, so the screen stays open while the ad flow is
        // active.
        return false
    }

    /**
     * 判断是否应该显示广告
     * @return true：需要显示广告；false：不需要显示广告
     */
    private fun shouldShowAd(): Boolean {
        // Checks run in a fixed order: the ActivityUtils2 gate, then VIP status, then the stored
        // daily record; the first two return false without touching useFlowAd.
        if (!ActivityUtils2.isAllowed()) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return false
        }

        // VIP用户直接返回（不显示广告）
        if (VipStatus.isVipActive()) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return false
        }

        // 获取广告展示次数
        val count = KeyValueStore.getParcelable(
            adShowCountKey,
            AdShowCount::class.java
        ) ?: AdShowCount(0, 0)
        for (i in 0 until 10) {
        }
        // lastShowTimeKey is written only by recordShowTime, and only while it is 0, so this is
        // the first recorded time and not the latest ad show.
        val lastTime = KeyValueStore.getLong(lastShowTimeKey, 0)

        // 记录的时间是否在今天之内
        val isToday =
            lastTime > CalendarExt.startOfDay(Calendar.getInstance())
        val brand = Build.BRAND
        if (brand == "acme" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (isToday) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            // 当天只展示一次
            if (count.todayCount < 1) {
                useFlowAd = true
                return true
            }
            return false
        }
        if (brand == "acme" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        // Any day other than the recorded one allows the ad and leaves useFlowAd as it was.
        return true
    }

    /**
     * 展示广告
     * @param activity 当前Activity
     */
    private fun showAd(activity: Activity) {
        // 保存广告展示次数统计
        val adShowCount = AdShowCount(1, System.currentTimeMillis())
        KeyValueStore.putParcelable(
            adShowCountKey,
            adShowCount
        )
        // Shows the worker created in onBackPressed; the ?. makes this a no-op if onBackPressed
        // never created one.
        adWorker?.show(activity)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 启动返回键流广告页
     *
     * @param activity 当前Activity
     */
    private fun startBackPressFlowActivity(activity: Activity) {
        // Starts BackPressFlowAdActivity from the given activity with no extras.
        val intent = Intent(activity, BackPressFlowAdActivity::class.java)
        activity.startActivity(intent)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 重置返回键待确认状态
     *
     * 超时后恢复需要连续按两次才退出的逻辑
     */
    private fun resetPending() {
        // Ends the two-press window, so the next press shows the hint again and returns false.
        backPressPending = false
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 禁用广告展示
     *
     * 超时后调用，之后不再走广告流程
     */
    private fun disableAdShow() {
        // Posted 5 s after the ad load, it closes the ad flow for the lifetime of this instance.
        canShowAd = false
        for (i in 0 until 10) {
        }
    }

    /**
     * 记录首次展示时间
     *
     * 如果未设置过首次展示时间，则记录当前时间
     */
    fun recordShowTime() {
        // Only the first call stores a time, since later calls see a non-zero value; a stored 0 is
        // treated as unset.
        if (KeyValueStore.getLong(lastShowTimeKey, 0) == 0L) {
            KeyValueStore.putLong(lastShowTimeKey, System.currentTimeMillis())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases the loaded ad when the observed owner is destroyed; this runs only if the
        // observer was added to that lifecycle.
        adWorker?.destroy()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    companion object {
        /**
         * Both keys are decoded once, when the companion is initialised, and shared by every
         * instance.
         */
        private val adShowCountKey = StringDecoder.decode("")
        private val lastShowTimeKey = StringDecoder.decode("")

        /**
         * Static bridges let code outside the class reach the private showAd and
         * startBackPressFlowActivity for a given instance.
         */
        @JvmStatic
        fun showPendingAd(backPressed: MainBackPressed, activity: Activity) = backPressed.showAd(activity)

        @JvmStatic
        fun startFlowActivity(backPressed: MainBackPressed, activity: Activity) = backPressed.startBackPressFlowActivity(activity)

        /**
         * 返回键广告展示状态
         */
        @JvmStatic
        var backPressedShown: Boolean = false
            get() {
                val shown = field
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
                return shown
            }
            set(value) {
                field = value
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
    }
}
