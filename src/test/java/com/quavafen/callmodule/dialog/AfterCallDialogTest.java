/*
 * Drives AfterCallDialog with Robolectric. The first test sets the process-wide launch-check and
 * cached-config flags, then calls newInstance, which starts the activity through the application
 * rather than returning it. The test then builds the activity from the captured intent and checks
 * the ringing-time label and the close button. The second test installs a contacts cursor on the
 * shadow resolver before setup and checks that the cursor is closed. tearDown puts the flags back,
 * because later tests share the process.
 */
package com.quavafen.callmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import java.util.Calendar;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import unnamed.AppFlagPrefs;
import unnamed.ToolLaunchServiceImpl;

/**
 * After-call popup: once the launch check has answered "not in review" and the cached
 * config allows it, a finished call opens the popup with the ringing time; close ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterCallDialogTest {

    @Test
    public void finishedCallOpensPopupWithTheTimeAndCloseEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the server's launch check answered "not visible" just now; the cached config is outside 1..100
        new ToolLaunchServiceImpl.LaunchCheckCallback(System.currentTimeMillis(), visible -> Unit.INSTANCE)
                .onSuccess(false);
        AppFlagPrefs.setFlagThree(false);
        AppFlagPrefs.setCachedString("0");

        Calendar ringing = Calendar.getInstance();
        // The time is set to 15:42 on the current day; the label checked below is expected to end
        // with "15:42".
        ringing.set(Calendar.HOUR_OF_DAY, 15);
        ringing.set(Calendar.MINUTE, 42);
        AfterCallDialog.newInstance(app, "13800138000", true, ringing.getTimeInMillis());

        // Robolectric records the activity start, so the intent that newInstance sent can be read
        // back here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AfterCallDialog.class.getName(), started.getComponent().getClassName());

        // setup runs create, start and resume with the captured intent's extras.
        AfterCallDialog dialog = Robolectric.buildActivity(AfterCallDialog.class, started).setup().get();
        assertFalse(dialog.isFinishing());
        assertTrue(dialog.binding.dateTv.getText().toString().endsWith("15:42"));

        // performClick returns true only when a click listener is attached.
        assertTrue(dialog.binding.closeIv.performClick());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theContactsCursorIsClosedOnceTheNameIsLookedUp() {
        // A one-element array lets the anonymous cursor record the close call.
        boolean[] closed = {false};
        ActivityController<AfterCallDialog> controller = Robolectric.buildActivity(AfterCallDialog.class);
        // The cursor must be registered before setup, because the name lookup runs during the
        // activity's lifecycle.
        shadowOf(controller.get().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new BaseCursor() {
                    // Returning false makes the cursor look empty, so no name is found, and the
                    // cursor is still expected to be closed.
                    @Override public boolean moveToNext() { return false; }
                    @Override public void close() { closed[0] = true; }
                });
        controller.setup();
        assertTrue(closed[0]);
    }

    @After
    public void tearDown() {
        // the process-wide flags back as a fresh start has them
        AppFlagPrefs.setVisible(true);
        AppFlagPrefs.setCachedString("");
        // The last check time is reset to 0, so the next test does not see the launch check as
        // recent.
        ToolLaunchServiceImpl.saveLastCheckTime(0L);
    }
}
