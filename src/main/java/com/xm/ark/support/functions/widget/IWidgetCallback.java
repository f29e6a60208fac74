/*
 * Lifecycle hooks that a home-screen widget provider forwards, each tagged with widgetCount so
 * that one implementation can serve both widget types.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面小组件的生命周期回调（widgetCount：1 为 {@link NewAppWidget}，2 为 {@link EmptyWidget}）
 */
public interface IWidgetCallback {

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetCount);

    void onEnable(Context context, int widgetCount);

    void onDisable(Context context, int widgetCount);

    void onReceive(Context context, Intent intent, int widgetCount);
}
