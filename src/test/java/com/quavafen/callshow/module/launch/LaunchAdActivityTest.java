/*
 * Drives the hot-start splash screen through its ad timeout under Robolectric and checks that it
 * shows the splash view and then closes, advancing the looper's clock instead of waiting in real
 * time.
 */
package com.quavafen.callshow.module.launch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.quavafen.callshow.view.StartupView;

import com.xm.ark.adcore.core.AdSdkTestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppFlagPrefs;

/**
 * Hot-start splash: where ads may show, the screen puts up the splash-ad view and asks for
 * its ad; no ad comes (no ad source answers, at the latest the 15 s timeout), so the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdActivityTest {

    @Test
    public void closesWhenTheSplashAdTimesOut() throws Exception {
        AppFlagPrefs.setVisible(false);
        AppFlagPrefs.setFlagThree(false);
        ActivityController<LaunchAdActivity> controller = Robolectric.buildActivity(LaunchAdActivity.class).setup();
        LaunchAdActivity activity = controller.get();
        // Sixteen seconds of clock is one past the 15 s timeout, so the timeout has fired before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof StartupView);
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        // The condition never holds, so this only lets up to 1000 ms pass before the flag is set
        // back for later tests in the shared sandbox.
        AdSdkTestSupport.waitFor(() -> false, 1000);
        AppFlagPrefs.setVisible(true);
    }
}
