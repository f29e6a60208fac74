/*
 * Turns on review mode, builds MainActivity and presses back three times. The first press warns. A
 * second press after 2.5 s on the looper clock only warns again, because the 2 s window has
 * passed. A third press right after that finishes the activity.
 */
package com.quavafen.callshow.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppFlagPrefs;

/**
 * Back on the home screen where no back-press ad may show (review mode): the first press
 * only warns, a second within 2 s leaves; after 2 s the warning starts over.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackPressedTest {

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        AppFlagPrefs.setVisible(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        // 2.5 s is past the 2 s window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Destroys the activity and drains the looper, so its observers and posts do not reach
        // later tests.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
