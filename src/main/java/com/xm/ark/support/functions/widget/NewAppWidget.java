/*
 * An app widget provider whose views come from a registered IWidgetUpdateListener, or otherwise
 * from a layout looked up by name with a bundled fallback. updateWidget is the single drawing
 * path: onUpdate calls it once per id, and refresh calls it with NULL_ID to redraw every instance
 * by component. Enabling the widget sets persisted flags in WidgetSpUtil, reports stats and, when
 * two flags both hold, tries to add an EmptyWidget shortcut. Disabling it clears one flag.
 * Lifecycle events go to the listener with index 1.
 */
package com.xm.ark.support.functions.widget;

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

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = NewAppWidget.class.getSimpleName();
    /**
     * A sentinel meaning no single id. updateWidget treats it as a request to update every
     * instance through the ComponentName.
     */
    public static final int NULL_ID = -999;

    /**
     * Adds a view factory to the IWidgetCallback lifecycle hooks. WidgetApi installs one that
     * wraps an IWidgetViewGenerator.
     */
    public interface IWidgetUpdateListener extends IWidgetCallback {
        RemoteViews onWidgetUpdate(Context context);
    }

    /**
     * Static and replaced on each set call, so only the most recent listener both supplies views
     * and receives events.
     */
    private static IWidgetUpdateListener updateListener;

    private static int getLayoutId(Context context) {
        // getIdentifier returns 0 when no resource matches the name, and the <= 0 check then falls
        // back to the bundled layout.
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(""),
                StringDecoder.decode(""), context.getPackageName());
        if (layoutId <= 0) {
            layoutId = R.layout.new_app_widget;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return layoutId;
    }

    static void refresh(Context context) {
        updateWidget(context, null, NULL_ID);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A null manager is fetched here, which lets refresh pass null. When a listener is registered,
     * its views are used as they come and the layout lookup is skipped.
     */
    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        RemoteViews views;
        if (updateListener != null) {
            views = updateListener.onWidgetUpdate(context);
        } else {
            Logger.logWarning(TAG, StringDecoder.decode(""));
            views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        }
        Logger.logInfo(TAG, StringDecoder.decode("") + appWidgetId);
        // Example: from onUpdate with id 42, only widget 42 is updated; from refresh, which passes
        // -999, all NewAppWidget instances get the same views.
        if (appWidgetId != NULL_ID) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            ComponentName componentName = new ComponentName(context, NewAppWidget.class);
            appWidgetManager.updateAppWidget(componentName, views);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void setIWidgetUpdateListener(IWidgetUpdateListener listener) {
        NewAppWidget.updateListener = listener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringDecoder.decode("");
        // Each id is drawn separately. The listener's onUpdate runs once afterwards with the whole
        // array, even when the array is empty.
        for (int appWidgetId : appWidgetIds) {
        	updateWidget(context, appWidgetManager, appWidgetId);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        if (updateListener != null) {
            updateListener.onUpdate(context, appWidgetManager, appWidgetIds, 1);
        }
        if (67108864L > System.currentTimeMillis()) {
        	System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base class dispatches standard actions to onUpdate and the other handlers first, so
        // the listener sees the raw intent after that handling.
        super.onReceive(context, intent);
        if (updateListener != null) {
            updateListener.onReceive(context, intent, 1);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onEnabled(Context context) {
        StringDecoder.decode("");
        WidgetSpUtil wspu = WidgetSpUtil.getInstance(context);
        // This flag is written before the reads below, so those reads see it.
        wspu.setFlagTrueAlt();
        AdStatsReporter.getInstance(context).reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        // Both flags must hold to add the EmptyWidget shortcut. Any exception is caught so that
        // enabling finishes, and the second stats event is reported even if the add threw.
        if (wspu.isFlagDefaultTrue() && wspu.isFlagSetB()) {
            // Both flags set: add the shortcut widget again
            try {
                AppWidgetUtils.addAppWidgetShortCuts(context, EmptyWidget.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdStatsReporter.getInstance(context).reportPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (!wspu.isFlagDefaultTrue()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        } else if (!wspu.isFlagSetB()) {
            Logger.logWarning(TAG, StringDecoder.decode(""));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The listener is notified last, after the flag updates and the shortcut attempt.
        if (updateListener != null) {
            updateListener.onEnable(context, 1);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onDisabled(Context context) {
        StringDecoder.decode("");
        // onDisabled runs when the last instance is removed, so flag A is cleared only once no
        // widget of this type is left.
        WidgetSpUtil.getInstance(context).clearFlagA();
        if (updateListener != null) {
            updateListener.onDisable(context, 1);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
