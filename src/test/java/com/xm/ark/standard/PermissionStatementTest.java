/*
 * Drives the permission banner under Robolectric with the main looper paused, so posted work runs
 * only when the test idles it. The launcher schedules the banner's start; the test reads the
 * recorded intent and builds the activity from it, then cancels and checks that the activity is
 * finishing. The second half clears the PermissionRequestManager singleton by reflection, so
 * getInstance builds a new manager for a plain page, and clears it again at the end so later tests
 * do not inherit it. AdCoreManager is reset before and after because the test calls initLite,
 * which would otherwise leave global state for other test classes.
 */
package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.ArkTestSupport;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The permission rationale banner: shown half a second after it is asked for, with the message,
 * and closed when the permission answer comes. Asked through PermissionRequestManager (as the web
 * page's file chooser does), the (hidden) permission gets its answer at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    @Before
    public void setUp() throws Exception {
        ArkTestSupport.resetAdCoreManager();
    }

    @After
    public void tearDown() throws Exception {
        ArkTestSupport.resetAdCoreManager();
    }

    @Test
    public void statementShowsTheMessageAndClosesOnTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initLite(app, SceneAdParams.builder().build());
        PermissionStatementLauncher launcher = new PermissionStatementLauncher();

        launcher.show("Needed to show incoming calls");
        // The banner's start is posted with a half-second delay, so the looper must be idled for
        // 600 ms; with less time getNextStartedActivity would still return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionStatementActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the started intent and does not launch it, so the activity is
        // built from that same intent to carry the message into it.
        ActivityController<PermissionStatementActivity> controller =
                Robolectric.buildActivity(PermissionStatementActivity.class, started).setup();
        PermissionStatementActivity activity = controller.get();
        assertEquals("Needed to show incoming calls",
                ((TextView) activity.findViewById(R.id.text)).getText().toString());

        launcher.cancel();
        // cancel posts the close to the main looper, so isFinishing turns true only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();

        // The static instance field is nulled so that the request below goes through a new manager
        // and not one left by earlier code.
        Field instance = PermissionRequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean answered = new AtomicBoolean();
        // The grant and the deny callbacks both set the same flag, so the assertion checks only
        // that some answer came, not which one.
        PermissionRequestManager.getInstance().requestPermissionWithCallbacks(page, "Needed to pick a file",
                () -> answered.set(true), () -> answered.set(true));
        // Idling past the half-second delay lets the answer run before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(answered.get());
        page.finish();
        instance.set(null, null);
    }
}
