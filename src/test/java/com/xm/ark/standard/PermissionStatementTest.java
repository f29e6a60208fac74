package com.xm.ark.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xm.ark.ArkTestSupport;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The permission rationale banner: shown half a second after it is asked for, with the message,
 * and closed when the permission answer comes.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStatementTest {

    @After
    public void tearDown() throws Exception {
        ArkTestSupport.resetAdCoreManager();
    }

    @Test
    public void statementShowsTheMessageAndClosesOnTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.initLite(app, SceneAdParams.builder().build());
        PermissionStatementLauncher launcher = new PermissionStatementLauncher();

        launcher.show("Needed to show incoming calls");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PermissionStatementActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PermissionStatementActivity> controller =
                Robolectric.buildActivity(PermissionStatementActivity.class, started).setup();
        PermissionStatementActivity activity = controller.get();
        assertEquals("Needed to show incoming calls",
                ((TextView) activity.findViewById(R.id.text)).getText().toString());

        launcher.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
