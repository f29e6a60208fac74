/*
 * Drives a guide screen that sets a call-show theme and then closes itself. getSingleData picks a
 * category and first theme, hands the theme to SettingCallShowManager and publishes it through
 * getThemeData. New and old users take different paths, chosen by isNewUser. showRewardAd leads
 * into startSettingCallShow, whose result reaches setThemeLiveData. The interstitial and video
 * paths end in finishFlow, which records guide progress, posts a MessageBus event and finishes the
 * activity. Every ad worker is kept in a field so onCleared can destroy it.
 */
package com.quavafen.callmodule.guide.setting

import android.annotation.SuppressLint
import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callshow.common.function.iap.VipStatus
import callshow.common.util.PreferenceDelegate
import callshow.common.view.RewardVideoAdTipView
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callmodule.guide.SettingCallShowManager
import com.quavafen.callmodule.repository.ThemeDataRepository
import com.quavafen.callmodule.repository.ThemeRequestData
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.core.bus.MessageBus
import com.obraren.tool.utils.KeyValueStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.AdLoader2 as AdLoader
import unnamed.ActivityUtils2

class NewUserSettingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Chooses between the new-user and old-user branches in showRewardAd, finishFlow and
     * getSingleData; set it before calling any of them.
     */
    private var newUserFlag = false
    var isNewUser: Boolean
        get() {
            return newUserFlag
        }
        set(value) {
            newUserFlag = value
        }

    /**
     * Receives the Boolean result of SettingCallShowManager.startSettingCallShow.
     */
    val setThemeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Starts false and is flipped once by compareAndSet, so only the first caller to claim it
     * wins.
     */
    internal val countDownStarted: AtomicBoolean = AtomicBoolean(false)

    private val themeRepository = ThemeDataRepository()

    private val mutableThemeData: MutableLiveData<ThemeData> = MutableLiveData()
    private val themeDataLive: LiveData<ThemeData> = mutableThemeData

    /**
     * Each worker is replaced when its show method runs again, and only the latest one is
     * destroyed in onCleared.
     */
    private var rewardAdWorker: AdWorker? = null
    private var interstitialAdWorker: AdWorker? = null
    private var bannerAdWorker: AdWorker? = null
    private var videoAdWorker: AdWorker? = null

    /**
     * Persisted page number for old-user theme requests, defaulting to 1.
     */
    private var currentPagePref: Int by PreferenceDelegate(StringDecoder.decode(""), 1)
    /**
     * In-memory next page; -1 means no old-user load has succeeded, so finishFlow leaves the
     * stored page untouched.
     */
    private var currentPage = -1

    /**
     * Holds a view tied to an activity, so it is cleared on ad close and in onCleared.
     */
    @SuppressLint("StaticFieldLeak")
    private var tipView: RewardVideoAdTipView? = null

    fun getRepository(): ThemeDataRepository = themeRepository

    fun getThemeData(): LiveData<ThemeData> = themeDataLive

    fun loadBannerAd(container: ViewGroup) {
        bannerAdWorker = AdLoader.createBannerWorker(getApplication(), StringDecoder.decode(""), container)
    }

    /**
     * The scene request differs for new and old users; whether the ad is shown, fails or is
     * closed, the flow moves on to startSettingCallShow.
     */
    fun showRewardAd(activity: FragmentActivity) {
        val sceneAdRequest = SceneAdRequest(
            if (isNewUser) StringDecoder.decode("")
            else StringDecoder.decode("")
        )
        rewardAdWorker = AdLoader.createRewardWorker(getApplication(), sceneAdRequest, null, object : AdEventListener() {
            override fun onAdClosed() {
                // The tip is dismissed and dropped before continuing, so the next onAdShowed
                // builds a fresh one.
                tipView?.let {
                    it.dismiss()
                }
                tipView = null
                startSettingCallShow(activity)
            }

            override fun onAdLoaded() {
                rewardAdWorker?.let {
                    // The ad is shown only if ads are still allowed and the activity is still
                    // alive when loading completes.
                    if (ActivityUtils2.isAdAllowed() && !activity.isDestroyed && !activity.isFinishing) {
                        it.show(activity)
                    }
                }
            }

            override fun onAdFailed(msg: String?) {
                startSettingCallShow(activity)
            }

            override fun onAdShowed() {
                // Built on the current top activity rather than the passed one, so it appears over
                // whatever screen is foremost when the ad shows.
                tipView = RewardVideoAdTipView(ActivityUtils.getTopActivity())
                tipView?.show(StringDecoder.decode(""), true)
            }
        })
        // When ads are not allowed, loading is skipped and theme setting starts at once.
        if (ActivityUtils2.isAdAllowed()) {
            rewardAdWorker?.load()
        } else {
            startSettingCallShow(activity)
        }
    }

    /**
     * VIP users skip the ad and finish immediately.
     */
    fun showInterstitialAd(activity: FragmentActivity) {
        if (VipStatus.isVip()) {
            finishFlow(activity)
        } else {
            // All four callbacks end in finishFlow, so any load failure, show failure or close
            // ends the guide.
            interstitialAdWorker = AdLoader.createInterstitialWorker(activity, StringDecoder.decode(""), object : AdLoader.Callback {
                override fun onAdFailed(error: String?) {
                    //广告加载失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    //广告展示失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdShowFailed() {
                    //广告展示失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdClosed() {
                    //广告点击关闭按钮，直接关闭
                    finishFlow(activity)
                }
            })
        }
    }

    fun showVideoAd(activity: FragmentActivity) {
        if (VipStatus.isVip()) {
            finishFlow(activity)
        } else {
            // Same flow as the interstitial, but kept in its own field so onCleared destroys it
            // separately.
            videoAdWorker = AdLoader.createInterstitialWorker(activity, StringDecoder.decode(""), object : AdLoader.Callback {
                override fun onAdFailed(error: String?) {
                    //广告加载失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    //广告展示失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdShowFailed() {
                    //广告展示失败，直接关闭
                    finishFlow(activity)
                }

                override fun onAdClosed() {
                    //广告点击关闭按钮，直接关闭
                    finishFlow(activity)
                }
            })
        }
    }

    /**
     * Fetches one fixed first-page request; any exception becomes an empty list, which
     * applyThemeList ignores.
     */
    private suspend fun loadThemeData(categoryId: Int, onLoadComplete: (List<ThemeData>) -> Unit) {
        val requestData = ThemeRequestData(categoryId, true, 1, 1, 1, 1)
        try {
            val list = getRepository().autoChangeUrlToRequestTheme(requestData)
            onLoadComplete(list.list)
        } catch (e: Exception) {
            onLoadComplete(ArrayList())
        }
    }

    private suspend fun loadOldUserThemeData(categoryId: Int, onLoadComplete: (List<ThemeData>) -> Unit) {
        // The page comes from the persisted preference, so each old-user visit asks for a later
        // page.
        val requestData = ThemeRequestData(categoryId, false, getCurrentPage(), 1, 1, 2)
        try {
            val list = getRepository().autoChangeUrlToRequestTheme(requestData)
            // The next page is only persisted once the guide flow finishes
            currentPage = if (getCurrentPage() < list.total) getCurrentPage() + 1 else 1
            onLoadComplete(list.list)
        } catch (e: Exception) {
            onLoadComplete(ArrayList())
        }
    }


    fun startSettingCallShow(activity: FragmentActivity) {
        SettingCallShowManager.startSettingCallShow(activity) {
            // postValue can be called from a background thread; observers get the value on the
            // main thread.
            setThemeLiveData.postValue(it)
        }
    }

    /**
     * Sets timedGuideSaved, then records progress, then posts exactly one bus event, then closes
     * the activity.
     */
    fun finishFlow(activity: FragmentActivity) {
        val guidePrefs = GuideManager
        guidePrefs.timedGuideSaved = true
        // New users only get a boolean flag stored; old users get the pending page, a timestamp
        // and an incremented guideCount.
        if (newUserFlag) {
            KeyValueStore.putBoolean(StringDecoder.decode(""), true)
        } else {
            if (currentPage != -1) {
                setCurrentPage(currentPage)
            }
            KeyValueStore.putLong(StringDecoder.decode(""), System.currentTimeMillis())
            guidePrefs.guideCount = guidePrefs.guideCount + 1
        }
        // For new users secondGuideEnabled wins over timedGuideEnabled; the else branch covers
        // neither being enabled.
        if (newUserFlag) {
            when {
                guidePrefs.secondGuideEnabled -> {
                    MessageBus.post(StringDecoder.decode(""), "")
                }
                guidePrefs.timedGuideEnabled -> {
                    MessageBus.post(StringDecoder.decode(""), "")
                }
                else -> {
                    MessageBus.post(StringDecoder.decode(""), "")
                }
            }
        } else {
            MessageBus.post(StringDecoder.decode(""), "")
        }
        // Called last so the preferences and the event are written before the screen goes away.
        activity.finish()
    }

    private fun getCurrentPage(): Int {
        return currentPagePref
    }

    private fun setCurrentPage(page: Int) {
        currentPagePref = page
    }

    private fun applyThemeList(themeList: List<ThemeData>) {
        // An empty list, including the one produced on a failed request, leaves the current theme
        // and LiveData unchanged.
        if (themeList.isNotEmpty()){
            val themeData = themeList[0]
            SettingCallShowManager.setCurrentTheme2(themeData)
            mutableThemeData.postValue(themeData)
        }
    }

    fun getSingleData() {
        viewModelScope.launch {
            // Reversed, so list[0] is the last category the repository returned.
            val list = getRepository().autoChangeUrlToRequestCategory(1).reversed()
            if (list.isNotEmpty()) {
                if (!isNewUser) {
                    // Old users take themes from the category with the matching name
                    list.firstOrNull {it.name == StringDecoder.decode("")}?.apply {
                        loadOldUserThemeData(id){
                            applyThemeList(it)
                        }
                    }
                } else {
                    loadThemeData(list[0].id){
                        applyThemeList(it)
                    }
                }
            }
        }
    }

    /**
     * Workers that were never created stay null and are skipped by the safe calls.
     */
    override fun onCleared() {
        super.onCleared()
        tipView = null
        rewardAdWorker?.destroy()
        interstitialAdWorker?.destroy()
        bannerAdWorker?.destroy()
        videoAdWorker?.destroy()
    }
}
