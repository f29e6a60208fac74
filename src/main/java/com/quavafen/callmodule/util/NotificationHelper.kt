/*
 * Reports whether notifications are enabled for the app of the given context, using
 * NotificationManagerCompat.
 */
package com.quavafen.callmodule.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.quavafen.callshow.StringDecoder

object NotificationHelper {
    /**
     * Runs once, on first access to the object, before any call to isNotificationEnabled.
     */
    init {
        // 解码结果未被使用
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    fun isNotificationEnabled(context: Context): Boolean {
        val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

}
