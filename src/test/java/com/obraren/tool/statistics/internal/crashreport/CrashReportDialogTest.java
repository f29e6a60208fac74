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
        manager.notify(1008, new Notification());
        Intent intent = new Intent(app, CrashReportDialog.class).putExtra(CrashHandler.EXTRA_REPORT_FILE, "crash.log");

        ActivityController<CrashReportDialog> controller = Robolectric.buildActivity(CrashReportDialog.class, intent).setup();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.crash_dialog_title), shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void theCrashSwitchStillWorksLongAfterTheStart() {
        // the start registered the switch's listener; a collection must not drop it
        Thread.UncaughtExceptionHandler probe = (thread, error) -> { };
        Thread.setDefaultUncaughtExceptionHandler(probe);
        System.gc();
        System.gc();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("", true).commit();
        assertEquals(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
