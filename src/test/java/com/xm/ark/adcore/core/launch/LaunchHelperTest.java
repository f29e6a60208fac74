/*
 * The first test starts the SDK with Activity as the main class. It sends one launch JSON through
 * AdCoreManager.openLink and then through IModuleSceneAdService.launch, expecting that activity to
 * start each time, and then passes a JSON that no handler takes straight to LaunchHelper. The
 * second test brings up the androidx.startup provider by hand and moves one activity through start
 * and stop, expecting ForegroundDispatcher to report foreground and then background. A single
 * method annotated both @Before and @After resets the SDK around every test.
 */
package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.managers.ForegroundDispatcher;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * A launch JSON whose jump info asks for the main page (the keys are hidden, so all are "") opens
 * the main activity the SDK was configured with (through AdCoreManager.openLink and the SDK service's launch);
 * a JSON no handler of the chain takes opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

    @Before
    @After
    public void reset() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void launchJsonRoutesToItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreManager.init(app, SceneAdParams.builder()
                .setAppPackageName(app.getPackageName())
                .setMainActivityClass(Activity.class)
                .build());

        // The application context is passed, not an activity, which is why the started intent has
        // to carry FLAG_ACTIVITY_NEW_TASK.
        AdCoreManager.openLink(app, "{\"\":{\"\":true}}");

        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // starts made after this one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the SDK service's route launch takes the same way
        ModuleService.getService(IModuleSceneAdService.class).launch(app, "{\"\":{\"\":true}}");
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LaunchHelper.handleLaunch(app, "{\"\":\"\"}");
        // Null here means the unmatched JSON started nothing, because the two earlier reads
        // already emptied the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void appGoingToForegroundAndBackIsDispatched() {
        // the app's start ran AdCoreManager.init, which starts the dispatcher on the process lifecycle;
        // the host creates the manifest's providers, androidx.startup's among them (Robolectric leaves that to us)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.drearyandroid.server.ctsbiogr.androidx-startup");
        List<Boolean> seen = new ArrayList<>();
        // Called once the provider is up, so the dispatcher can attach to the process lifecycle.
        ForegroundDispatcher.init();
        // seen keeps each dispatched state in order: true for foreground, false for background.
        ForegroundDispatcher.getInstance().addListener(seen::add);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        // A simulated second lets the delayed stop event arrive; without it only the first true
        // would be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the process lifecycle's stop delay

        assertEquals(Arrays.asList(true, false), seen);
    }
}
