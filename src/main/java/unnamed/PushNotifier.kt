/*
 * Shows push notifications in one silent channel and remembers the last image-style config so it
 * can be shown again. showNotification picks a path from the style prefix: image styles must pass
 * a rate limit stored in KeyValueStore, while notify_image styles record a show count and appear
 * without limit. reshowLastNotification replays the remembered config while the app is in the
 * foreground.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.xm.push.bean.PushBehaviorCache
import com.xm.push.bean.PushConfig
import com.xm.push.notify.PushNotification
import com.obraren.tool.utils.KeyValueStore

import callshow.common.function.permission.notification.NotificationTracker
import callshow.common.util.ext.toDateString
import callshow.common.util.ext.toMillis

import java.util.Calendar

import kotlin.jvm.JvmStatic

object PushNotifier {
    /**
     * Set only when an image-style notification passes the rate limit; it is a plain in-memory
     * field, so it is null again after a process restart.
     */
    private var lastConfig: PushConfig? = null

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from Android 8.0; recreating an existing channel keeps it, so this
        // can run before every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).let { manager ->
                manager.createNotificationChannelGroup(
                    NotificationChannelGroup(
                        "静默通知",
                        "静默通知"
                    )
                )
                // High importance with lights, vibration and sound all off, so notifications in
                // channel 8888 can pop up yet stay silent.
                NotificationChannel("8888", "静默通知", NotificationManager.IMPORTANCE_HIGH).apply {
                    group = "静默通知"
                    enableLights(false)
                    enableVibration(false)
                    vibrationPattern = longArrayOf()
                    setSound(null, null)
                }.also { channel -> manager.createNotificationChannel(channel) }
            }
        }
    }

    fun showNotification(
        context: Context,
        config: PushConfig,
        pushBehaviorCache: PushBehaviorCache? = null,
        fromManagerStateChanged: Boolean = false
    ) {
        // 创建通知渠道
        createNotificationChannel(context)
        // Branches are checked in order; a null style matches neither, so only the channel gets
        // created.
        when {
            config.style?.startsWith("image") == true -> {
                // 页面透出频次限制
                val label = "6666"
                val currentTs = System.currentTimeMillis()
                val lastCloseTs = KeyValueStore.getLong("KEY_LAST_CLOSE_NOTIFY_TIMESTAMP_$label", 0L)
                // The default interval is 900000 ms (15 minutes). On first run the stored time is
                // 0, so the notification shows; a second call ten minutes after a shown one is
                // skipped.
                val intervalTs = KeyValueStore.getLong("key_push_interval", 900000L)
                if (currentTs - lastCloseTs > intervalTs) {
                    lastConfig = config
                    // Reshows pass true here, so only the reshow event is logged.
                    if (!fromManagerStateChanged){
                        EventTracker.track(
                            "常驻通知栏",
                            config.id.toString(),
                            "展示"
                        )
                    }
                    val notification: PushNotification = ImageStyleNotification(config)
                    // 记录页面透出时间
                    KeyValueStore.putLong("KEY_LAST_CLOSE_NOTIFY_TIMESTAMP_$label", System.currentTimeMillis())
                    notification.show(context)
                }
            }
            config.style?.startsWith("notify_image") == true -> {
                // Without a cache nothing is recorded; with one, showTimes grows by one and the
                // current time is saved under a key for each config id.
                pushBehaviorCache?.let { pushBehaviorCache ->
                    // 记录推送行为
                    KeyValueStore.putParcelable(
                        "key_notify_push_behavior_cache${config.id}",
                        PushBehaviorCache(
                            config.id,
                            pushBehaviorCache.showTimes + 1,
                            Calendar.getInstance().toMillis()
                        )
                    )
                }
                // 通知栏样式
                NotificationTracker.trackEvent("触发推送", Calendar.getInstance().toDateString(), "${config.id}")
                NotifyImageStyleNotification(config).show(context)
            }
        }
    }

    @JvmStatic
    fun reshowLastNotification(context: Context) {
        // A reshow goes through the same rate limit, so within the interval the event is tracked
        // but nothing appears.
        if (ActivityUtils2.isForeground()) {
            lastConfig?.let {
                EventTracker.track(
                    "常驻通知栏",
                    it.id.toString(),
                    "关闭后展示"
                )
                showNotification(context, it, fromManagerStateChanged = true)
            }
        }
    }

    fun getLastConfig(): PushConfig? {
        return lastConfig
    }

    fun showPlainNotification(context: Context, text: String?, allowRedisplayByStateChanged: Boolean, intervalMillis: Long) {
        createNotificationChannel(context)
        val config = PushConfig()
        // Builds a fixed config and hands it straight to TimedPushNotification, skipping the style
        // dispatch and rate limit.
        config.id = -1
        config.style = "1"
        TimedPushNotification(config, text, allowRedisplayByStateChanged, intervalMillis).show(context)
    }
}
