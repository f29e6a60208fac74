/*
 * Shows a full-screen launch ad activity when the app comes back to an allowed activity after more
 * than ten seconds away. onActivityStopped records the stop time, and onActivityStarted compares
 * it with the current time. The ad also needs a global enable check, a match in the allowed
 * class-name list, and a companion flag that other code can turn off through setAllowLaunchAd.
 */
package com.quavafen.callshow.application.part

import android.app.Activity
import android.content.Intent
import unnamed.EventTracker
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.module.launch.LaunchAdActivity
import unnamed.ActivityLifecycleDispatcher
import unnamed.ActivityUtils2

class ActivityLifecycle : ActivityLifecycleDispatcher.LifecycleListener {

    /**
     * -1 means no activity has stopped yet, so the first start after launch never shows the ad.
     */
    private var pauseTime = -1L

    /**
     * Matched against Activity.localClassName and built once, on first access.
     */
    private val allowLaunchAdActivityName: ArrayList<String> by lazy {
        arrayListOf(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    override fun onActivityCreated(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        pauseTime = System.currentTimeMillis()
    }

    override fun onActivityStarted(activity: Activity?) {
        if (firstResume) {
            val curTime = System.currentTimeMillis()
            var shouldLauncher = false
            // Example: stopped at 1,000 ms and started at 12,000 ms gives 11,000 > 10,000, so the
            // ad may show; starting at 11,000 gives exactly 10,000 and does not.
            activity?.let { activity ->
                if (pauseTime != -1L) {
                    // only after more than 10 seconds since the last stop
                    shouldLauncher =
                        curTime - pauseTime > 10 * 1000 && ActivityUtils2.isLaunchAdEnabled() && allowLaunchAdActivityName.contains(activity.localClassName) && allowLaunchAd
                }
            }
            if (shouldLauncher) {
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to false)
                activity?.startActivity(Intent(activity, LaunchAdActivity::class.java))
                // Passing zero for both animation resources turns off the transition, so the ad
                // screen appears with no animation.
                activity?.overridePendingTransition(0, 0)
            }
        } else {
            firstResume = true
        }
    }

    companion object {

        /**
         * Shared by every instance and true until setAllowLaunchAd(false) is called.
         */
        private var allowLaunchAd = true
        private var firstResume = true

        @JvmStatic
        fun setAllowLaunchAd(allow: Boolean) {
            allowLaunchAd = allow
        }
    }
}
