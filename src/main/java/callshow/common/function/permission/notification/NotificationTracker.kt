/*
 * Sends one push-notification event together with its day and push id.
 */
package callshow.common.function.permission.notification

/** Events of the pushed notifications: the event, the day and the push's id. */
object NotificationTracker {

    @JvmStatic
    fun trackEvent(event: String, date: String, pushId: String) {
        // The properties go under the keys "date" and "push_id".
        unnamed.EventTracker.track(event, "date" to date, "push_id" to pushId)
    }
}
