/*
 * Serves as the template for widget styles. generateWidgetView inflates the subclass's layout into
 * RemoteViews and lets the subclass fill it through bindViews. The updater callbacks are empty by
 * default, so subclasses override only the ones they need. Helpers hand back click PendingIntents
 * from WidgetPendingIntentUtil and request a widget re-render through NewAppWidget.refresh.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

import com.quavafen.callshow.StringDecoder;

/**
 *  支持多种类型的 Widget。
 *
 */
public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {

    @Override
    public RemoteViews generateWidgetView(Context context) {
        // A new RemoteViews is built on every call, so each render reflects whatever bindViews
        // reads at that moment.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(remoteViews);
        return remoteViews;
    }

    protected abstract void bindViews(RemoteViews remoteViews);

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetCount) {}

    @Override
    public void onEnable(Context context, int widgetCount) {
    }

    @Override
    public void onDisable(Context context, int widgetCount) {
    }

    @Override
    public void onReceive(Context context, Intent intent, int widgetCount) {}

    /**
     * Makes the same static refresh call that the update service makes every 3 seconds, so a data
     * change shows up without waiting for the next tick.
     */
    protected void notifyWidgetDataChange(Context context) {
        NewAppWidget.refresh(context);
    }

    protected PendingIntent generateDefaultClickPendingIntent(Context context) {
        return WidgetPendingIntentUtil.getLaunchPendingIntent(context,StringDecoder.decode(""));
    }

    /**
     * The field argument is passed straight through to WidgetPendingIntentUtil, letting different
     * views in one layout get different click intents.
     */
    protected PendingIntent generateClickPendingIntent(Context context, String field) {
        return WidgetPendingIntentUtil.getComponentPendingIntent(context, StringDecoder.decode(""), field);
    }
}
