/*
 * Asks the launcher to pin a home-screen widget. The request is made only on Android 8.0 (API 26)
 * and later, and only when AppWidgetManager reports that pin requests are supported; otherwise
 * nothing happens. The success callback is a broadcast PendingIntent aimed at the widget provider
 * class itself, so that provider receives an intent once the user accepts the pin.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;

/**
 * 负责操作手机的AppWidget
 *
 */
public class AppWidgetUtils {

    /**
     * Delegates with NewAppWidget, the only widget provider this helper pins by default.
     */
    public static void addAppWidgetShortCuts(Context context) {
        // 目前是 一种类型的 Widget
        addAppWidgetShortCuts(context, NewAppWidget.class);

        int joinend = Math.floorDiv(12, 10);
        if (joinend < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void addAppWidgetShortCuts(Context context, Class<?> widgetClz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName appWidgetProvider = new ComponentName(context, widgetClz);// 另外实现的Receiver广播
            Bundle extras = new Bundle();
            // A launcher without pin support makes this false, and the request is then skipped
            // without any feedback to the caller.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent(context, widgetClz);

                // The Sensors Data hooks on both sides of getBroadcast let the analytics SDK
                // record the PendingIntent that is created.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one
                // PendingIntent slot and overwrite its intent extras instead of creating new ones.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Passes an empty extras bundle, so no preview or configuration options go to the
                // launcher with the pin request.
                mAppWidgetManager.requestPinAppWidget(appWidgetProvider, extras, pendingIntent);
            } else {
                String TAG = NewAppWidget.TAG;
                StringDecoder.decode("");
            }
        }

        for (int i = 0; i < 10; i++) {}
    }


}
