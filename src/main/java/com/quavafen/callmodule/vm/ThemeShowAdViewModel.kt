/*
 * Runs every ad through loadAndShow, which creates an AdWorker, shows the ad once it loads and
 * reduces the outcome to a single Boolean for the caller. Every worker is kept in workers, and the
 * preload worker separately, so onCleared can destroy them all with the view model. Ordinary ads
 * are skipped through adsAllowed. showRewardAd checks only AdShowHelper, so VIP users still see
 * the unlock ad. positionOf maps a setting type to its ad position, and any other type, including
 * the default 0, takes the else position.
 */
package com.quavafen.callmodule.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import callshow.common.function.iap.VipStatus
import com.quavafen.callmodule.util.AdShowHelper
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.base.common.ad.SceneAdRequest

/**
 * The ads of the theme pages (detail pager, ringtone lists): the reward ad that unlocks a paid
 * theme, the reward video played before a theme is set, the interstitial after a setting and the ad
 * preloaded while the user pages through the themes. Ads are left out for VIP users and when
 * [AdShowHelper.isAdAllowed] says no; a reward ad that can't be shown answers its failure.
 */
class ThemeShowAdViewModel : ViewModel() {

    private val workers = mutableListOf<AdWorker>()
    private var preloadWorker: AdWorker? = null
    private var preloadPosition = -1

    private fun adsAllowed(): Boolean = AdShowHelper.isAdAllowed() && !VipStatus.isVip()

    /** Position id of the ad of a setting [type] (3 call show, 4 wallpaper, 5 ringtone, 6 WeChat, 7 download). */
    private fun positionOf(type: Int): String = when (type) {
        3 -> StringDecoder.decode("")
        4 -> StringDecoder.decode("")
        5 -> StringDecoder.decode("")
        6 -> StringDecoder.decode("")
        7 -> StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }

    /**
     * Loads and shows the ad at [position]: [onShow] when it is on screen, [onDone] once it is
     * closed or could not be had (each at most once).
     */
    private fun loadAndShow(
        activity: Activity,
        position: String,
        reward: Boolean,
        onShow: () -> Unit,
        onDone: (Boolean) -> Unit
    ) {
        // A closing activity cannot show an ad, so the caller gets false at once and no worker is
        // created.
        if (activity.isFinishing || activity.isDestroyed) {
            onDone(false)
            return
        }
        // A failure and a close can both arrive for one ad. The answered guard passes only the
        // first outcome to onDone.
        var answered = false
        var rewarded = false
        val finish: (Boolean) -> Unit = {
            if (!answered) {
                answered = true
                onDone(it)
            }
        }
        // Declared before it is assigned, so the listener can reach the worker and show it from
        // onAdLoaded.
        var worker: AdWorker? = null
        worker = AdWorker(activity, SceneAdRequest(position), null, object : AdEventListener() {
            override fun onAdLoaded() {
                // The activity may have closed while the ad loaded, so it is checked again before
                // show.
                if (activity.isFinishing || activity.isDestroyed) {
                    finish(false)
                    return
                }
                worker?.show(activity)
            }

            override fun onAdShowed() {
                onShow()
            }

            override fun onAdFailed(msg: String?) {
                finish(false)
            }

            override fun onAdShowFailed() {
                finish(false)
            }

            // Either the reward callback or the end of the video counts as the reward being
            // earned.
            override fun onRewardFinish() {
                rewarded = true
            }

            override fun onVideoFinish() {
                rewarded = true
            }

            override fun onAdClosed() {
                // An ad without a reward succeeds on close. For example, a reward ad closed before
                // either callback answers false, and one closed after onVideoFinish answers true.
                finish(!reward || rewarded)
            }
        })
        workers.add(worker)
        worker.load()
    }

    /**
     * The reward ad that unlocks a paid theme: [onReward] once it was watched, [onFail] when it
     * could not be shown or was closed before the reward.
     */
    fun showRewardAd(activity: Activity, type: Int = 0, onReward: () -> Unit = {}, onFail: () -> Unit = {}) {
        // Only the ad switch is checked here, not VIP status. When ads are off, the unlock fails
        // instead of being granted.
        if (!AdShowHelper.isAdAllowed()) {
            onFail()
            return
        }
        loadAndShow(activity, positionOf(type), true, {}) { if (it) onReward() else onFail() }
    }

    /** The interstitial shown after a setting or a refused permission. */
    fun showAd(activity: Activity) {
        if (!adsAllowed()) return
        loadAndShow(activity, StringDecoder.decode(""), false, {}) {}
    }

    /** The ad of a setting [type]. */
    fun showAd(activity: Activity, type: Int) {
        if (!adsAllowed()) return
        loadAndShow(activity, positionOf(type), false, {}) {}
    }

    /**
     * The reward video played before a theme is set: [onShow] when it is on screen (the video is
     * muted), [onDone] to go on with the setting once its reward is had, or when there is none or it
     * could not be had (as the ringtone tab's reward ad goes on); closed before its reward, no [onDone].
     */
    fun showAd(activity: Activity, type: Int, onShow: () -> Unit, onDone: () -> Unit) {
        // With ads off or for VIP users, the setting goes on without an ad.
        if (!adsAllowed()) {
            onDone()
            return
        }
        var shown = false
        // shown tells "never on screen" apart from "closed early". A load failure still calls
        // onDone, but an ad that was shown and closed without its reward does not.
        loadAndShow(activity, positionOf(type), true, { shown = true; onShow() }) { if (it || !shown) onDone() }
    }

    /** Preloads the ad of the page after [position] while the user pages through the themes. */
    fun loadAd(position: Int, activity: Activity) {
        // Paging back and forth to the same position does not start a new load.
        if (!adsAllowed() || position == preloadPosition) return
        preloadPosition = position
        // Only one preload is kept: the previous worker is destroyed before a new one replaces it.
        preloadWorker?.destroy()
        preloadWorker = AdWorker(activity, SceneAdRequest(StringDecoder.decode("")))
        preloadWorker?.load()
    }

    /** The ad shown when the user comes back from the setting-success page. */
    fun showSetSuccessAd(activity: Activity) {
        if (!adsAllowed()) return
        loadAndShow(activity, StringDecoder.decode(""), false, {}) {}
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys every worker this view model created, shown or not, so none outlives it.
        workers.forEach { it.destroy() }
        workers.clear()
        preloadWorker?.destroy()
        preloadWorker = null
    }
}
