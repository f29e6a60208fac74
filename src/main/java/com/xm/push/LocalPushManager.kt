/*
 * Keeps the application context and a debug flag in a process-wide object. From Android O on, init
 * also registers the channel that local pushes use. show must come after init: it passes the kept
 * context with !!, which throws if init never ran.
 */
package com.xm.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.drearyandroid.server.ctsbiogr.R
import com.xm.push.bean.PushConfig
import unnamed.PushNotifier

/**
 * The app's local (not server-sent) pushes: [init] once at the first start keeps the context
 * and makes the pushes' notification channel; [show] posts a push through [PushNotifier].
 */
object LocalPushManager {

    const val CHANNEL_ID = "local_push"

    private var appContext: Context? = null
    private var debug = false

    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        appContext = context.applicationContext
        debug = isDebug
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.xm_push_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    @JvmStatic
    fun show(config: PushConfig) = PushNotifier.showNotification(appContext!!, config)
}
