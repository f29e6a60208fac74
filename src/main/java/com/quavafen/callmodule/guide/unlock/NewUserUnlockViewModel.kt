/*
 * Runs a new-user unlock flow. A five-second countdown in viewModelScope leads into a rewarded ad,
 * and when that ad closes, fails or is skipped, the code posts true to unlocked and starts a
 * second, preloaded ad whose end is reported through dismissedLive. Both ads follow the same
 * pattern: build an AdWorker with a listener, load only while ActivityUtils2.isAdAllowed() is
 * true, and in onAdLoaded show on the top activity if it is still alive. The finished flag and
 * countDownJob are shared by startCountDown, cancelCountDown and showRewardAd, so the countdown
 * stops once the reward step begins.
 */
package com.quavafen.callmodule.guide.unlock

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callshow.common.util.ext.CalendarExt
import callshow.common.view.RewardVideoAdTipView
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.KeyValueStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import unnamed.ActivityUtils2
import unnamed.AdLoader2
import unnamed.EventTracker

/**
 * 新用户解锁 ViewModel
 * 倒计时结束后加载并展示激励视频；激励视频结束后发解锁信号并加载预加载广告
 */
class NewUserUnlockViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts false and only ever receives true, through postValue, so ad callbacks can set it from
     * whichever thread they arrive on.
     */
    private val _unlocked = MutableLiveData<Boolean>(false)
    val unlocked: LiveData<Boolean> = _unlocked

    // 预加载广告结束信号：关闭、加载失败、展示失败或不展示时发出
    private val _dismissed = MutableLiveData<Boolean>(false)
    val dismissedLive: LiveData<Boolean> = _dismissed

    /**
     * onFinish tracks its event only while this is still false; cancelCountDown and showRewardAd
     * both set it, so the event is skipped once either has run.
     */
    private val finished = AtomicBoolean(false)
    /**
     * Handle from CalendarExt.countDown; cancelling it is how cancelCountDown and a direct
     * showRewardAd call stop the pending countdown.
     */
    private var countDownJob: Job? = null

    // 预加载广告加载器
    private var preloadWorker: AdWorker? = null


    // 激励视频广告加载器（倒计时结束时使用）
    private var rewardWorker: AdWorker? = null

    // 激励视频展示期间的提示视图
    @SuppressLint("StaticFieldLeak")
    private var tipView: RewardVideoAdTipView? = null

    /**
     * 加载预加载广告，加载完成后展示
     */
    fun preloadAd() {
        // The worker is stored before load() so onAdLoaded can read it back through preloadWorker.
        preloadWorker = AdLoader2.createAdWorker(
            getApplication<Application>(),
            SceneAdRequest(StringDecoder.decode("")),
            null,
            object : AdEventListener() {

                override fun onAdLoaded() {
                    // 广告素材已就绪，若 Activity 仍在，立即 show 出来
                    val worker = preloadWorker ?: return
                    // Shows only when the gate allows ads and the top activity is neither
                    // destroyed nor finishing; otherwise dismissed is posted so the page does not
                    // wait on an ad that will never appear.
                    val currentActivity = ActivityUtils.getTopActivity()
                    if (ActivityUtils2.isAdAllowed() &&
                        !currentActivity.isDestroyed &&
                        !currentActivity.isFinishing
                    ) {
                        worker.show(currentActivity)
                    } else {
                        _dismissed.postValue(true)
                    }
                }

                override fun onAdShowFailed() {
                    // 预加载广告展示失败 -> 发结束信号
                    _dismissed.postValue(true)
                }

                // Overload that receives ErrorInfo; it is handled the same as the no-argument
                // version.
                override fun onAdShowFailed(errorInfo: com.xm.ark.adcore.core.bean.ErrorInfo?) {
                    _dismissed.postValue(true)
                }

                override fun onAdFailed(msg: String?) {
                    // 广告加载失败 -> 发结束信号
                    _dismissed.postValue(true)
                }

                override fun onAdClosed() {
                    // 预加载广告被关闭 -> 发结束信号
                    _dismissed.postValue(true)
                }
            }
        )

        // 允许展示广告时才加载，否则直接发结束信号
        if (ActivityUtils2.isAdAllowed()) preloadWorker?.load() else _dismissed.postValue(true)
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        // Setting the flag before cancelling means an onFinish that still runs skips its tracking
        // event.
        finished.set(true)
        countDownJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        // 释放提示视图并销毁广告加载器
        tipView = null
        // Both workers are destroyed here; tipView is only dropped, not dismissed.
        rewardWorker?.destroy()
        preloadWorker?.destroy()
    }

    /**
     * 开始倒计时；结束后加载并展示激励视频广告
     */
    fun startCountDown(
        onTick: (remaining: Int) -> Unit,
        onFinish: () -> Unit
    ) {
        // scope = viewModelScope ties the countdown to the ViewModel's lifetime; totalSeconds is
        // fixed at 5.
        countDownJob = CalendarExt.countDown(
            totalSeconds = 5,
            onTick = { remaining ->
                onTick(remaining)
            },
            onFinish = {
                if (finished.compareAndSet(false, true)) {
                    // Sent only when compareAndSet flips finished from false to true; onFinish and
                    // showRewardAd below run either way.
                    EventTracker.trackEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
                // 先通知页面，再加载激励视频广告
                onFinish()
                showRewardAd()
            },
            scope = viewModelScope
        )
    }

    /**
     * 结束倒计时，加载并展示激励视频广告
     */
    fun showRewardAd() {
        // Marks finished and cancels the countdown, so calling this directly ends the wait early.
        finished.set(true)
        countDownJob?.cancel()

        // 写入标记
        KeyValueStore.putBoolean(
            StringDecoder.decode(""),
            true
        )
        // 使用 Application 加载激励视频
        rewardWorker = AdLoader2.createAdWorker(
            getApplication<Application>(),
            SceneAdRequest(StringDecoder.decode("")),
            null,
            object : AdEventListener() {
                override fun onAdLoaded() {
                    val worker = rewardWorker ?: return
                    // This is the same alive-activity check as for the preload ad. If the ad
                    // cannot be shown, the user is unlocked at once and the preload ad starts.
                    val currentActivity = ActivityUtils.getTopActivity()
                    if (ActivityUtils2.isAdAllowed() &&
                        !currentActivity.isDestroyed &&
                        !currentActivity.isFinishing
                    ) {
                        worker.show(currentActivity)
                    } else {
                        _unlocked.postValue(true)
                        preloadAd()
                    }
                }

                // Stores a flag and puts a tip view over the top activity while the video plays;
                // onAdClosed removes it.
                override fun onAdShowed() {
                    // 写入标记
                    KeyValueStore.putBoolean(
                        StringDecoder.decode(""),
                        true
                    )
                    // Built on the current activity at show time, which is why the field carries
                    // SuppressLint("StaticFieldLeak") and is nulled on close and in onCleared.
                    tipView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                    tipView?.show(StringDecoder.decode(""), true)
                }

                override fun onAdClosed() {
                    // 广告关闭 -> 移除提示视图，发解锁信号并加载预加载广告
                    tipView?.dismiss()
                    tipView = null
                    _unlocked.postValue(true)
                    preloadAd()
                }

                // Show and load failures end like a close: unlock, then start the preload ad, so a
                // failed reward ad does not keep the page locked.
                override fun onAdShowFailed() {
                    _unlocked.postValue(true)
                    preloadAd()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    _unlocked.postValue(true)
                    preloadAd()
                }

                override fun onAdFailed(msg: String?) {
                    _unlocked.postValue(true)
                    preloadAd()
                }
            }
        )
        // The gate is checked here before loading and again in onAdLoaded before showing; if it
        // fails here, nothing is loaded and the page unlocks immediately.
        if (ActivityUtils2.isAdAllowed()) {
            rewardWorker?.load()
        } else {
            _unlocked.postValue(true)
            preloadAd()
        }
    }
}
