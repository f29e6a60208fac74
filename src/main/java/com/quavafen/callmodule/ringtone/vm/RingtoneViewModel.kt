/*
 * Holds the ringtone screen state: categories, a paged theme list and the result of the last
 * ringtone setting. Each is exposed as read-only LiveData, while a mutable backing field is
 * written with postValue by CategoryResponseCallback, ItemListResponseCallback and
 * DownloadRingtoneCollector. Requests and downloads run in viewModelScope on Dispatchers.IO. After
 * a download, the collector calls back into applyRingtone or reportSetFailure. showRewardAd chains
 * two ad workers around an action, and onCleared destroys both.
 */
package com.quavafen.callmodule.ringtone.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application

import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import callshow.common.function.iap.VipStatus
import callshow.common.view.RewardVideoAdTipView

import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.repository.CallShowRepository
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callmodule.ringtone.bean.RingtoneSettingState
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import unnamed.ActivityUtils2
import unnamed.AdLoader2
import unnamed.EventTracker
import unnamed.SettingsStore
import unnamed.StoragePaths
import unnamed.WallpaperRequests

class RingtoneViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = CallShowRepository()

    /**
     * Internal so that the callback and collector classes in this package can post to it, while
     * the UI only sees the LiveData returned by getCategoryList.
     */
    internal val categoryLiveData: MutableLiveData<List<CategoryBean>> = MutableLiveData()
    private val categoryList: LiveData<List<CategoryBean>> = categoryLiveData

    fun getCategoryList(): LiveData<List<CategoryBean>> = categoryList

    internal val themeLiveData: MutableLiveData<List<ThemeData>> = MutableLiveData()
    private val themeList: LiveData<List<ThemeData>> = themeLiveData

    fun getThemeList(): LiveData<List<ThemeData>> = themeList

    /**
     * Starts at 1. Only ItemListResponseCallback or an explicit page argument changes it, so a
     * default call to getRingtoneItemList continues from the last page received.
     */
    var currentPage = 1
        internal set

    internal val settingStateLiveData: MutableLiveData<RingtoneSettingState> = MutableLiveData()
    private val settingState: LiveData<RingtoneSettingState> = settingStateLiveData
    fun getSettingState(): LiveData<RingtoneSettingState> = settingState

    /**
     * Built from the top activity while an ad is showing. It is dropped on ad close and in
     * onCleared.
     */
    @SuppressLint("StaticFieldLeak")
    private var rewardTipView: RewardVideoAdTipView? = null

    /**
     * insertAdWorker is the ad loaded directly by showRewardAd. settingAdWorker is created only
     * once that ad reports it has shown.
     */
    private var insertAdWorker: AdWorker? = null
    private var settingAdWorker: AdWorker? = null

    /**
     * 加载分类
     */
    fun getRingtoneCategory() {
        // The result arrives through CategoryResponseCallback, which uses postValue, so posting
        // from this IO coroutine is allowed.
        viewModelScope.launch(Dispatchers.IO) {
            WallpaperRequests.requestRingtoneCategory(
                12,
                CategoryResponseCallback(this@RingtoneViewModel)
            )
        }
    }

    /**
     * A page of -1 keeps currentPage, which continues paging. Passing page = 1 resets it, for
     * example on a refresh or a category change.
     */
    fun getRingtoneItemList(categoryId: Int, page: Int = -1) {
        if (page != -1) {
            currentPage = page
        }
        viewModelScope.launch(Dispatchers.IO) {
            WallpaperRequests.requestWallpaperList(
                categoryId,
                false,
                currentPage,
                5,
                18,
                12,
                ItemListResponseCallback(this@RingtoneViewModel)
            )
        }
    }

    /**
     * onFinished runs at once when ads are disabled, and otherwise when the ad fails to load,
     * fails to show or is closed.
     */
    fun showRewardAd(activity: Activity, onFinished: () -> Unit) {
        if (!ActivityUtils2.isAdEnabled()) {
            onFinished()
            return
        }
        insertAdWorker = AdLoader2.createAdWorker(
            getApplication<Application>(),
            SceneAdRequest(StringDecoder.decode("")),
            null,
            object : AdEventListener() {
                override fun onAdLoaded() {
                    insertAdWorker?.run {
                        // Loading is asynchronous, so the ad switch and the activity state are
                        // checked again before show to avoid showing into a destroyed or finishing
                        // activity.
                        if (ActivityUtils2.isAdEnabled() && !activity.isDestroyed && !activity.isFinishing) {
                            show(activity)
                        }
                    }
                }

                override fun onAdShowed() {
                    // The second worker is created on the main thread. It is loaded only after
                    // ActivityUtils2.delay(10000L) returns and only if ads are still enabled. When
                    // it loads, it shows on the current top activity, because the activity passed
                    // in may be gone by then.
                    viewModelScope.launch(Dispatchers.Main) {
                        settingAdWorker = AdLoader2.createAdWorker(
                            getApplication<Application>(),
                            SceneAdRequest(StringDecoder.decode("")),
                            null,
                            object : AdEventListener() {
                                override fun onAdLoaded() {
                                    settingAdWorker?.run {
                                        val topActivity = ActivityUtils.getTopActivity()
                                        if (ActivityUtils2.isAdEnabled() && !topActivity.isDestroyed && !topActivity.isFinishing) {
                                            show(topActivity)
                                        }
                                    }
                                }
                            }
                        )
                        ActivityUtils2.delay(10000L)
                        settingAdWorker?.run {
                            if (ActivityUtils2.isAdEnabled()) {
                                load()
                            }
                        }
                    }
                    // The tip view stays up while the first ad is showing and is dismissed in
                    // onAdClosed.
                    rewardTipView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                    rewardTipView?.show(StringDecoder.decode(""), false)
                }

                override fun onAdShowFailed() {
                    onFinished()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    onFinished()
                }

                // The caller's action runs before the tip view is dismissed and its reference
                // dropped.
                override fun onAdClosed() {
                    onFinished()
                    rewardTipView?.dismiss()
                    rewardTipView = null
                }

                override fun onAdFailed(msg: String?) {
                    onFinished()
                }
            }
        )
        // Calling load starts the chain, and the listener callbacks above drive every later step.
        insertAdWorker?.run {
            if (ActivityUtils2.isAdEnabled()) {
                load()
            }
        }
    }

    /**
     * 下载铃声，并设置在系统中
     */
    fun downloadRingtone(position: Int, data: ThemeData): Job {
        // The Job is returned so the caller can cancel the download. The collector then merges the
        // file and applies it on this IO coroutine.
        return viewModelScope.launch(Dispatchers.IO) {
            val model = this@RingtoneViewModel
            model.repository.downThemeVideo(
                data.videoUrl,
                StoragePaths.getExternalFilePath(data.id),
            ).collect(DownloadRingtoneCollector(data, model, position))
        }
    }

    /**
     * Reached from DownloadRingtoneCollector on an IO thread, so every state change here goes
     * through postValue.
     */
    @WorkerThread
    fun applyRingtone(position: Int, path: String, data: ThemeData) {
        // the store's hidden column names make the write throw: that is a failed setting
        if (runCatching { SystemUtil.setSystemRingtone(getApplication<Application>(), path) }.getOrDefault(false)) {
            // On success, a tracking event is sent and a success state with an empty message is
            // posted for the position. The video URL is then saved to SettingsStore.
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(
                    ""
                ),
                StringDecoder.decode("") to data.songName,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to getTrackSource()
            )
            settingStateLiveData.postValue(RingtoneSettingState(true, "", position))
            SettingsStore.saveValue(data.videoUrl)
        } else {
            // Both a false result and a caught exception land here, giving the same failure event
            // and failed state as a failed download or merge.
            reportSetFailure(data)
            settingStateLiveData.postValue(
                RingtoneSettingState(
                    false,
                    StringDecoder.decode(""),
                    position
                )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the reference is dropped here. Dismissing the view happens in onAdClosed.
        rewardTipView = null
        insertAdWorker?.destroy()
        settingAdWorker?.destroy()
    }

    /**
     * 上报设置失败埋点
     * [data] 目标铃声数据
     */
    internal fun reportSetFailure(data: ThemeData) {
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to data.songName,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to getTrackSource()
        )
    }

    /**
     * Chooses between two decoded source labels according to VipStatus.isVip(). Both tracking
     * calls add this value as their last field.
     */
    private fun getTrackSource(): String {
        return StringDecoder.decode(if (VipStatus.isVip()) "" else "")
    }
}
