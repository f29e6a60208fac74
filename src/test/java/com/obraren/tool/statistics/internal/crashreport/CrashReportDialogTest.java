/*
 * Tests the crash-report screen and CrashHandler under Robolectric. The first test opens
 * CrashReportDialog from an intent naming a report file. It checks that a posted notification is
 * cancelled, that the confirm dialog has the right title, and that its negative button finishes
 * the activity. The second test resets CrashHandler's singleton, leaves a report file in external
 * storage, and checks that handleReports shows the configured toast. The third test checks that
 * toggling a preference puts CrashHandler back as the default uncaught-exception handler after
 * garbage collections.
 */
package com.obraren.tool.statistics.internal.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Crash report: opened from the crash notification, the screen takes the notification down
 * and asks whether to send the report; cancelling closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportDialogTest {

    @Test
    public void opensFromTheNotificationAndCancelCloses() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 1008 first, so that the check at 628 shows the screen took it down.
        manager.notify(1008, new Notification());
        Intent intent = new Intent(app, CrashReportDialog.class).putExtra(CrashHandler.EXTRA_REPORT_FILE, "crash.log");

        // setup drives the activity through create, start and resume, which is where the
        // notification is cancelled and the dialog shown.
        ActivityController<CrashReportDialog> controller = Robolectric.buildActivity(CrashReportDialog.class, intent).setup();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.crash_dialog_title), shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button's handler posts its work to the main looper, so idling it lets the finish
        // happen before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void aReportLeftByACrashIsTakenUpAtTheNextStart() throws Exception {
        // the crash wrote its report under external storage (the report folder's name is hidden: empty)
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1700000000000").createNewFile());
        // the handler as at a new start of the process, in the mode that tells of a report with a toast
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static singleton by reflection, so getInstance builds a fresh handler, as at
        // a new process start, instead of reusing one from an earlier test.
        instance.set(null, null);
        CrashHandler handler = CrashHandler.getInstance();
        handler.context = RuntimeEnvironment.getApplication();
        handler.setReportingMode(ReportingInteractionMode.TOAST);
        Bundle config = new Bundle();
        // The config bundle maps the toast-text key to R.string.crash_tip. In TOAST mode that
        // resource's text is what the handler shows.
        config.putInt("", R.string.crash_tip);
        handler.setConfig(config);
        handler.handleReports();
        // The toast is shown from the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(handler.context.getString(R.string.crash_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCrashSwitchStillWorksLongAfterTheStart() {
        // the start registered the switch's listener; a collection must not drop it
        Thread.UncaughtExceptionHandler probe = (thread, error) -> { };
        // Replaces the default handler with a probe, so the assert at 668 can only pass if the
        // preference listener installs CrashHandler again.
        Thread.setDefaultUncaughtExceptionHandler(probe);
        // SharedPreferences holds its change listeners only weakly. These two collections would
        // clear a listener that nothing else holds, before the toggle.
        System.gc();
        System.gc();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("", true).commit();
        assertEquals(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
