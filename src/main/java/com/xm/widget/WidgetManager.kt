/*
 * Ties itself to a screen's lifecycle. onCreate registers a receiver for a package-scoped action,
 * and onDestroy unregisters it and drops the pending callback. addWidget stores the callback and
 * asks the launcher to pin the widget, with a PendingIntent that broadcasts that action when the
 * widget is placed. The owner must be a Context, such as an activity; otherwise nothing is
 * registered and the callback never fires.
 */
package com.xm.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Asks the launcher to place one of the app's widgets on the home screen, and tells when it was
 * placed. Observes the screen that asks: the answer is listened to while that screen lives.
 */
class WidgetManager : DefaultLifecycleObserver {

    private var context: Context? = null
    private var onAdded: (() -> Unit)? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onAdded?.invoke()
            // Cleared after one call, so a repeated broadcast cannot run the callback twice.
            onAdded = null
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val ctx = (owner as? Context)?.applicationContext ?: return
        context = ctx
        val filter = IntentFilter(actionOf(ctx))
        if (Build.VERSION.SDK_INT >= 33) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ctx.registerReceiver(receiver, filter)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        context?.let {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is ignored here.
                it.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
        }
        context = null
        onAdded = null
    }

    /**
     * Asks for [widget] on the home screen unless one is there already or the launcher can't
     * place widgets; [added] runs once the user placed it. Answers whether it asked.
     */
    fun addWidget(context: Context, widget: Class<out AppWidgetProvider>, added: () -> Unit): Boolean {
        if (Build.VERSION.SDK_INT < 26) return false
        val manager = AppWidgetManager.getInstance(context) ?: return false
        val component = ComponentName(context, widget)
        if (!manager.isRequestPinAppWidgetSupported || manager.getAppWidgetIds(component).isNotEmpty()) {
            return false
        }
        onAdded = added
        // FLAG_MUTABLE lets the system add the new widget's details to the broadcast, and
        // setPackage keeps the broadcast inside the app.
        val callback = PendingIntent.getBroadcast(
            context, 0, Intent(actionOf(context)).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // True only means the launcher accepted the request. If the user declines, no broadcast
        // arrives and added never runs.
        return manager.requestPinAppWidget(component, null, callback)
    }

    private fun actionOf(context: Context) = context.packageName + ".WIDGET_ADDED"
}
