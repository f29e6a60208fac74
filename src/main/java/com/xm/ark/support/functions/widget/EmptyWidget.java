/*
 * An app widget provider that draws a fixed layout whose root view opens an activity when tapped,
 * and forwards its lifecycle broadcasts to a callback registered from outside. Two static fields
 * set by other code shape every render: the callback and the activity class to open. refreshWidget
 * stores that class and then redraws every instance of this provider, while onUpdate redraws only
 * the ids it is given. Both paths build the click intent in bindClickIntent, so the intent always
 * reflects the class stored most recently. The callback receives index 2 for enable and disable,
 * but 1 for update and receive.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;

public class EmptyWidget extends AppWidgetProvider {

    /**
     * Null until setWidgetCallback is called, and every forward checks for null. Static fields
     * start empty in a new process, so a broadcast that arrives after a restart reaches no
     * callback.
     */
    private static IWidgetCallback widgetCallback;
    /**
     * Set only by refreshWidget. While it is null, clicks fall back to the launch intent in
     * bindClickIntent.
     */
    private static Class<?> targetClass;

    public static void setWidgetCallback(IWidgetCallback callback) {
        EmptyWidget.widgetCallback = callback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The class is stored before bindClickIntent runs so that the new intent targets it. Updating
     * by ComponentName replaces the views of every instance of this provider, so no widget ids are
     * needed.
     */
    static void refreshWidget(Context context, Class<?> activityClz) {
        EmptyWidget.targetClass = activityClz;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        bindClickIntent(context, views);

        ComponentName appWidgetClz = new ComponentName(context, EmptyWidget.class);
        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetClz, views);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * With a target class, the intent names that class by its canonical name; otherwise the launch
     * intent is used. In both cases it is attached to R.id.root, so the tap target is that one
     * view.
     */
    private static void bindClickIntent(Context context, RemoteViews views) {
        PendingIntent clickIntent;
        if (targetClass != null) {
            clickIntent = WidgetPendingIntentUtil.getComponentPendingIntent(context, StringDecoder.decode(""),
                    targetClass.getCanonicalName());
        } else {
            clickIntent = WidgetPendingIntentUtil.getLaunchPendingIntent(context, StringDecoder.decode(""));
        }
        views.setOnClickPendingIntent(R.id.root, clickIntent);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onEnabled(Context context) {
        // The stats events and the callback run after the base handling, once the first instance
        // of this provider is enabled.
        super.onEnabled(context);

        AdStatsReporter.getInstance(context).reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        AdStatsReporter.getInstance(context).reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        if (widgetCallback != null) {
            widgetCallback.onEnable(context, 2);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own freshly inflated views with the current click intent. With an empty
        // array nothing is redrawn, but the callback below still runs.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
            bindClickIntent(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base onReceive dispatches update, enable and disable actions to the matching
        // handlers, so the callback's onReceive runs after those handlers have finished.
        super.onReceive(context, intent);
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, 1);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onDisabled(Context context) {
        // onDisabled fires when the last instance is removed. The callback gets index 2 here,
        // matching onEnabled.
        super.onDisabled(context);
        if (widgetCallback != null) {
            widgetCallback.onDisable(context, 2);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
