/*
 * Builds SDK ad workers for a scene request, and for banners and interstitials also starts the
 * load and shows the ad from the load listener. Every factory goes through createAdWorker. The
 * banner and interstitial factories check ActivityUtils2.isAdAllowed before loading, and the
 * interstitial forwards failures and the close to its Callback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.IAdListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest

/** Makes the SDK's ad worker for a scene: the caller loads it and shows it when it has loaded. */
object AdLoader2 {

    @JvmStatic
    fun createAdWorker(context: Context, request: SceneAdRequest, params: AdWorkerParams?, listener: IAdListener?): AdWorker =
        AdWorker(context, request, params, listener)

    /** A reward-video worker; like [createAdWorker], the caller loads and shows it. */
    @JvmStatic
    fun createRewardWorker(context: Context, request: SceneAdRequest, params: AdWorkerParams?, listener: IAdListener?): AdWorker =
        createAdWorker(context, request, params, listener)

    /** A banner of [position] in [container]: loaded now (when ads are allowed) and shown once loaded. */
    @JvmStatic
    fun createBannerWorker(context: Context, position: String, container: ViewGroup): AdWorker {
        val params = AdWorkerParams()
        params.setBannerContainer(container)
        // The listener refers to worker before the assignment finishes, so worker is a nullable
        // var; load is called only after it is set.
        var worker: AdWorker? = null
        worker = createAdWorker(context, SceneAdRequest(position), params, object : AdEventListener() {
            override fun onAdLoaded() {
                // Shows on the container's Activity when its context is one, otherwise on the top
                // activity; if that activity is finishing or destroyed, the loaded banner is not
                // shown.
                val activity = container.context as? Activity ?: com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    worker?.show(activity)
                }
            }
        })
        // When ads are not allowed, the worker is returned unloaded and nothing is shown unless
        // the caller loads it.
        if (ActivityUtils2.isAdAllowed()) {
            worker.load()
        }
        return worker
    }

    /**
     * An interstitial of [position]: loaded now and shown on [activity] once loaded; [callback] hears
     * of a failed load or show and of the close. Where ads are not allowed it answers a failed load.
     */
    @JvmStatic
    fun createInterstitialWorker(activity: Activity, position: String, callback: Callback): AdWorker {
        var worker: AdWorker? = null
        worker = createAdWorker(activity, SceneAdRequest(position), null, object : AdEventListener() {
            override fun onAdLoaded() {
                // A loaded ad whose activity is gone is reported as a show failure instead of
                // being shown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    worker?.show(activity)
                } else {
                    callback.onAdShowFailed()
                }
            }

            override fun onAdFailed(msg: String?) = callback.onAdFailed(msg)

            override fun onAdShowFailed() = callback.onAdShowFailed()

            override fun onAdShowFailed(errorInfo: ErrorInfo?) = callback.onAdShowFailed(errorInfo)

            override fun onAdClosed() = callback.onAdClosed()
        })
        if (ActivityUtils2.isAdAllowed()) {
            worker.load()
        } else {
            // The caller hears of the refusal synchronously, before this method returns, with a
            // null message.
            callback.onAdFailed(null)
        }
        return worker
    }

    /** What an interstitial made by [createInterstitialWorker] reports. */
    interface Callback {
        fun onAdFailed(error: String?)
        fun onAdShowFailed(errorInfo: ErrorInfo?)
        fun onAdShowFailed()
        fun onAdClosed()
    }
}
