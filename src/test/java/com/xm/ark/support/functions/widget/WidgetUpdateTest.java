/*
 * Covers the home-screen widget and its guide dialog. One test checks the provider's manifest
 * entry, then runs AppWidgetUpdateService with a counting update listener and steps the main
 * looper through simulated time to count refreshes. The other two show the guide dialog: once
 * through WidgetApi after its flag store is reset, and once directly, to check that its title
 * survives an activity recreate. The listener set on NewAppWidget is static, so tearDown clears it
 * along with the SDK state.
 */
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
import android.widget.TextView;

import com.xm.ark.support.R;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xm.ark.adcore.core.AdSdkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home-screen widget is registered in the manifest, and the update service refreshes it
 * (every 3 s while it runs) with the view its listener makes. The guide dialog, asked for once the
 * widget API is prepared, shows when the widget config request has ended (no server here), and is not
 * shown a second time the same day.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateTest {

    @After
    public void tearDown() throws Exception {
        // Cleared so that this test's counting listener is not called by later tests.
        NewAppWidget.setIWidgetUpdateListener(null);
        AdSdkTestSupport.reset();
    }

    @Test
    public void serviceRefreshesTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed; without it the receiver's metaData would be null and the check
        // below could not run.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, NewAppWidget.class), PackageManager.GET_META_DATA);
        assertTrue(receiver.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        // Adds one widget of this provider to the shadow widget manager, giving the service a
        // widget to refresh.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewAppWidget.class, R.layout.new_app_widget);

        AtomicInteger updates = new AtomicInteger();
        // Each refresh asks the listener for its view, so the counter shows how many refreshes
        // have run.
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
        // Idling runs the first refresh, which is due at once: the count is 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());

        // Three more seconds bring the next refresh: 1 becomes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, updates.get());

        service.destroy();
        // Once the service is destroyed, 6 s would hold two more refreshes at the 3 s pace, yet
        // the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, updates.get());
    }

    @Test
    public void guideDialogShowsOnceTheConfigRequestEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started because the guide check makes the widget config request through the SDK.
        AdSdkTestSupport.start(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        AtomicInteger skipped = new AtomicInteger();
        // onSkipShow counts the times the check decides not to show the guide.
        WidgetApi.CheckCallback callback = new WidgetApi.CheckCallback() {
            @Override
            public void onSkipShow() {
                skipped.incrementAndGet();
            }

            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
            }
        };

        // the guide's flags share one hidden key with the app's other flags (set at start-up): a fresh install has
        // none; the flag store is a process-wide singleton, made anew on this test's app
        shadowOf(Looper.getMainLooper()).idle();
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().remove("").commit();
        // The static field is cleared by reflection; set with a null target works because the
        // field is static, and setAccessible allows the write.
        Field store = WidgetSpUtil.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // The API is prepared before the guide is asked for.
        WidgetApi.prepare(app, null);
        WidgetApi.checkAndShowGuideConfirmDialog(app, fragments, callback);
        // The guide is added under its class's simple name as tag; the test waits up to 10 s for
        // it, since it appears only after the config request ends.
        assertTrue(AdSdkTestSupport.waitFor(
                () -> fragments.findFragmentByTag(WidgetGuideDialog.class.getSimpleName()) != null, 10000));
        assertEquals(0, skipped.get());

        // A second check on the same day skips the guide, so the skip count goes from 0 to 1.
        WidgetApi.checkAndShowGuideConfirmDialog(app, fragments, callback);
        assertEquals(1, skipped.get());
        controller.destroy();
    }

    @Test
    public void guideDialogKeepsItsTextsWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        WidgetGuideDialog.show(controller.get().getSupportFragmentManager(),
                new WidgetGuideDialog.Builder().setTitle("Add the widget"), null);
        // Idling lets the fragment transaction run, so the guide exists before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity, and the fragment manager restores the
        // guide dialog in the new one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetGuideDialog dialog = (WidgetGuideDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(WidgetGuideDialog.class.getSimpleName());
        TextView title = dialog.requireView().findViewById(R.id.tv_title);
        // The title must still be the builder's text after the dialog is restored.
        assertEquals("Add the widget", title.getText().toString());
        controller.destroy();
    }
}
