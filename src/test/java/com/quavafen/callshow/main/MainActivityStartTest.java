/*
 * Builds MainActivity, lets the main looper run 5 s of scheduled work, and checks that the
 * activity is not finishing and that either the load-fail view or the tab view is visible. Either
 * view passes, because the tab request may fail or succeed.
 */
package com.quavafen.callshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.drearyandroid.server.ctsbiogr.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** The start reaches the home screen: with the tab host hidden it shows the tabs or the load-fail view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void homeShowsTabsOrLoadFailView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // idleFor moves the looper clock forward 5 s, running delayed posts as well as pending
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View failView = activity.findViewById(R.id.load_fail_view);
        View tabView = activity.findViewById(R.id.tab_view);
        assertTrue(failView.getVisibility() == View.VISIBLE || tabView.getVisibility() == View.VISIBLE);
        assertEquals(false, activity.isFinishing());
        // the screen's bus observers go with it (the bus is static and its hidden keys are all one)
        controller.pause().stop().destroy();
    }
}
