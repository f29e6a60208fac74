/*
 * Base widget provider that fills every widget id it is asked to update from one layout. Each
 * widget shows the widget's name as its title and gets a tap that opens the app through a shortcut
 * intent of the subclass's type. The three subclasses only choose the shortcut type and the name
 * resource.
 */
package com.xm.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import callshow.common.function.shortcut.ShortcutHelper
import callshow.common.function.shortcut.ShortcutParcel
import callshow.common.function.shortcut.ShortcutType
import com.drearyandroid.server.ctsbiogr.R

/**
 * A home-screen widget of the app: shows its name; a tap starts the app through its launch
 * screen as a start of [type] (the launch screen reports the widget's click).
 */
abstract class ShowWidgetProvider(private val type: ShortcutType, private val nameRes: Int) : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val name = context.getString(nameRes)
        val intent = ShortcutHelper.buildIntent(context, ShortcutParcel(type, name, "", ""))
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From API 23 the intent is made immutable, since nothing has to be filled into it when
        // the tap fires.
        if (Build.VERSION.SDK_INT >= 23) flags = flags or PendingIntent.FLAG_IMMUTABLE
        // Using the type's ordinal as the request code keeps each widget type's PendingIntent
        // separate, so FLAG_UPDATE_CURRENT never overwrites another type's intent.
        val click = PendingIntent.getActivity(context, type.ordinal, intent, flags)
        for (id in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.xm_widget)
            views.setTextViewText(R.id.xm_widget_title, name)
            views.setOnClickPendingIntent(R.id.xm_widget_root, click)
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}

/** The call-show widget. */
class WidgetCall : ShowWidgetProvider(ShortcutType.WIDGET_Call, R.string.xm_widget_call)

/** The small 1x1 widget. */
class Widget1x1 : ShowWidgetProvider(ShortcutType.WIDGET_1x1, R.string.xm_widget_1x1)

/** The functions widget. */
class WidgetFunction : ShowWidgetProvider(ShortcutType.WIDGET_Function, R.string.xm_widget_function)
