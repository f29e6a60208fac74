package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home-screen widget is registered in the manifest, and the update service refreshes it
 * (every 3 s while it runs) with the view its listener makes.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateTest {

    @After
    public void tearDown() {
        NewAppWidget.setIWidgetUpdateListener(null);
    }

    @Test
    public void serviceRefreshesTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, NewAppWidget.class), PackageManager.GET_META_DATA);
        assertTrue(receiver.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewAppWidget.class, R.layout.new_app_widget);

        AtomicInteger updates = new AtomicInteger();
        NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
            @Override
            public RemoteViews onWidgetUpdate(Context context) {
                updates.incrementAndGet();
                return new RemoteViews(context.getPackageName(), R.layout.layout_cus_widget_2);
            }

            @Override
            public void onUpdate(Context context, AppWidgetManager manager, int[] ids, int widgetCount) {
            }

            @Override
            public void onEnable(Context context, int widgetCount) {
            }

            @Override
            public void onDisable(Context context, int widgetCount) {
            }

            @Override
            public void onReceive(Context context, Intent intent, int widgetCount) {
            }
        });

        ServiceController<AppWidgetUpdateService> service =
                Robolectric.buildService(AppWidgetUpdateService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, updates.get());

        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, updates.get());
    }
}
