package com.xm.ark.adcore.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A launch JSON whose jump info asks for the main page (the keys are hidden, so all are "") opens
 * the main activity the SDK was configured with; a JSON no handler of the chain takes opens nothing.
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

        AdCoreManager.openLink(app, "{\"\":{\"\":true}}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LaunchHelper.handleLaunch(app, "{\"\":\"\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
