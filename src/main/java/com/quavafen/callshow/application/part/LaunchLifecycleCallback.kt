/*
 * Sends a tracking event each time the launch or launch-ad screen stops, with one of two values
 * depending on a stored boolean, and then clears that boolean. When MainActivity stops, it is
 * asked to report its current tab instead.
 */
package com.quavafen.callshow.application.part

import android.app.Activity
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.main.MainActivity
import com.quavafen.callshow.module.launch.LaunchActivity
import com.quavafen.callshow.module.launch.LaunchAdActivity
import com.obraren.tool.utils.KeyValueStore
import unnamed.ActivityLifecycleDispatcher
import unnamed.EventTracker

class LaunchLifecycleCallback : ActivityLifecycleDispatcher.LifecycleListener {

    override fun onActivityCreated(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        if (activity is MainActivity) {
            activity.trackTabName()
        } else if (activity is LaunchActivity || activity is LaunchAdActivity) {
            val temp = StringDecoder.decode("")
            // Defaults to true when the key has never been written, so a fresh install reports the
            // first of the two values.
            val first = KeyValueStore.getBoolean(StringDecoder.decode(""), true)
            EventTracker.track(temp, if (first) StringDecoder.decode("") else StringDecoder.decode(""), StringDecoder.decode(""))
            // Writes false only while the stored value still reads true, so the store is updated
            // at most once.
            if (KeyValueStore.getBoolean(StringDecoder.decode(""), true)) {
                KeyValueStore.putBoolean(StringDecoder.decode(""), false)
            }
        }
    }

    override fun onActivityStarted(activity: Activity?) {
    }
}
