/*
 * Sends each call either to page navigation or to the statistics, depending on the event string.
 * Route events turn their typed pairs into a Bundle and hand it to ARouter. Other events, and the
 * trackEvent and trackWithParams calls, pass their pairs to unnamed.EventTracker. The other
 * methods put extras on intents, convert dp and set the visibility of permission-list rows.
 */
package callshow.common.function.permission.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show

/**
 * Events of the notification and start-up flows. An event named by a route path (starting with
 * `/`) opens that route with the pairs as its extras (the launch screen's jump with the shortcut
 * parcel); any other event goes to the statistics ([unnamed.EventTracker]).
 */
object EventTracker {

    @JvmStatic
    fun track(event: String, vararg properties: Pair<String, Any?>) {
        // For example, track("/x/y", "shortcut_parcel" to parcel) opens that route with the parcel
        // in its extras and sends no statistics event.
        if (event.startsWith("/")) {
            val extras = Bundle()
            for ((key, value) in properties) {
                // Only Parcelable, String, Int, Long and Boolean values are copied; any other
                // value, including null, is left out of the Bundle.
                when (value) {
                    is Parcelable -> extras.putParcelable(key, value)
                    is String -> extras.putString(key, value)
                    is Int -> extras.putInt(key, value)
                    is Long -> extras.putLong(key, value)
                    is Boolean -> extras.putBoolean(key, value)
                }
            }
            ARouter.getInstance().build(event).with(extras).navigation()
            // Returning here means a route event is never also counted in the statistics.
            return
        }
        unnamed.EventTracker.track(event, *properties)
    }

    /** An event with plain values: each is sent under its position's key. */
    @JvmStatic
    fun trackEvent(event: String, vararg values: Any?) {
        // Each plain value gets the key "value" plus its index, while a Pair keeps its own key:
        // trackEvent("e", "a", "k" to 3) sends value0="a" and k=3.
        val properties = values.mapIndexed { index, value ->
            if (value is Pair<*, *>) value.first.toString() to value.second else "value$index" to value
        }
        unnamed.EventTracker.track(event, *properties.toTypedArray())
    }

    @JvmStatic
    fun trackWithParams(event: String, vararg properties: Pair<String, Any?>) {
        unnamed.EventTracker.track(event, *properties)
    }

    /** Puts each pair into the intent's extras under its key. */
    @JvmStatic
    fun putExtras(intent: Intent, vararg extras: Pair<String, Any?>): Intent {
        // Handles the same five types as the route branch; other values are skipped, and the same
        // intent is returned so calls can be chained.
        for ((key, value) in extras) {
            when (value) {
                is Parcelable -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    @JvmStatic
    fun dp2px(dp: Int): Int = unnamed.ActivityUtils2.dp2px(dp)

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Shows [view] (an element of a permission list that is on). */
    @JvmStatic
    fun show(view: View?) = view.show()

    /** Hides [view]. */
    @JvmStatic
    fun hide(view: View?) = view.hide()

    /**
     * The fake permission list with the video ringtone: the system-setting permission alone
     * suffices (the float window is not needed), so only the container's first row stays.
     */
    @JvmStatic
    fun bindWithVideoRingtone(container: ViewGroup) {
        // With three rows, row 0 becomes VISIBLE and rows 1 and 2 become GONE; an empty container
        // is left unchanged.
        for (i in 0 until container.childCount) {
            container.getChildAt(i).visibility = if (i == 0) View.VISIBLE else View.GONE
        }
    }

    /** The fake permission list without the video ringtone: every row of the container is needed. */
    @JvmStatic
    fun bindWithoutVideoRingtone(container: ViewGroup) {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).visibility = View.VISIBLE
        }
    }

    /** The fake permission list's content shown with the video ringtone on: as [bindWithVideoRingtone]. */
    @JvmStatic
    fun trackExposure(container: ViewGroup) = bindWithVideoRingtone(container)
}
