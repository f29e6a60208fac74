/*
 * Local push notifications on channel "8888". ChannelPushNotification.show builds a launch intent
 * from a ShortcutParcel of the subclass's shortcut type, carrying the push config's id. It wraps
 * that intent in a PendingIntent keyed by the notification id and posts a notification titled with
 * the app label. Subclasses hook in through text and configure. Each kind has a fixed id (6666,
 * 6667, 6668), so a new post of that kind replaces the previous one instead of stacking.
 * TimedPushNotification adds a time limit, kept in KeyValueStore, before passing on to the base
 * show.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import callshow.common.function.shortcut.ShortcutHelper
import callshow.common.function.shortcut.ShortcutParcel
import callshow.common.function.shortcut.ShortcutType
import com.obraren.tool.utils.KeyValueStore
import com.xm.push.bean.PushConfig
import com.xm.push.notify.PushNotification

/**
 * The local pushes' notifications (channel "8888" of [PushNotifier]): each opens the app through
 * its launch screen as a start of its [type], carrying the push's id.
 */
abstract class ChannelPushNotification(
    protected val config: PushConfig,
    private val type: ShortcutType,
    private val notificationId: Int
) : PushNotification() {

    protected open fun text(context: Context): String? = null

    protected open fun configure(builder: NotificationCompat.Builder) {}

    override fun show(context: Context) {
        val name = context.applicationInfo.loadLabel(context.packageManager).toString()
        val parcel = ShortcutParcel(type, name, "", "")
        parcel.id = config.id
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE is added only from API 23 up; below that FLAG_UPDATE_CURRENT alone
        // refreshes the extras of the matching pending intent.
        if (Build.VERSION.SDK_INT >= 23) flags = flags or PendingIntent.FLAG_IMMUTABLE
        // The notification id doubles as the request code, so each post updates its kind's pending
        // intent instead of adding another.
        val click = PendingIntent.getActivity(context, notificationId, ShortcutHelper.buildIntent(context, parcel), flags)
        val builder = NotificationCompat.Builder(context, "8888")
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(name)
            .setContentText(text(context))
            .setContentIntent(click)
        // configure runs after the base fields are set, so a subclass can also override them.
        configure(builder)
        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build())
        } catch (e: SecurityException) {
            // notifications are not allowed
        }
    }
}

/** The resident bar ("image" style): stays in the shade. */
class ImageStyleNotification(config: PushConfig) : ChannelPushNotification(config, ShortcutType.CPUNT_BAR, 6666) {
    override fun configure(builder: NotificationCompat.Builder) {
        builder.setOngoing(true)
    }
}

/** A pushed notice ("notify_image" style): goes away when tapped. */
class NotifyImageStyleNotification(config: PushConfig) : ChannelPushNotification(config, ShortcutType.NOTICE_BAR, 6667) {
    override fun configure(builder: NotificationCompat.Builder) {
        builder.setAutoCancel(true)
    }
}

/**
 * A plain text notice shown at most once per [intervalMillis]; with [allowRedisplayByStateChanged]
 * it may be shown again sooner.
 */
class TimedPushNotification(
    config: PushConfig,
    private val text: String?,
    private val allowRedisplayByStateChanged: Boolean,
    private val intervalMillis: Long
) : ChannelPushNotification(config, ShortcutType.NOTICE_BAR, 6668) {

    override fun text(context: Context): String? = text

    override fun configure(builder: NotificationCompat.Builder) {
        builder.setAutoCancel(true)
    }

    override fun show(context: Context) {
        val now = System.currentTimeMillis()
        val last = KeyValueStore.getLong(KEY_LAST_SHOWN, 0L)
        // For example, with intervalMillis 3600000 and a post 600000 ms ago, 600000 < 3600000, so
        // nothing is shown. With allowRedisplayByStateChanged the check is skipped. With no stored
        // time, last is 0, so the first post passes.
        if (!allowRedisplayByStateChanged && now - last < intervalMillis) {
            return
        }
        // The time is stored before posting, so even a post the system refuses counts toward the
        // interval.
        KeyValueStore.putLong(KEY_LAST_SHOWN, now)
        super.show(context)
    }

    companion object {
        /**
         * Every TimedPushNotification shares this one key, so the interval applies across all of
         * them, not to each text separately.
         */
        private const val KEY_LAST_SHOWN = "key_timed_push_last_shown"
    }
}
