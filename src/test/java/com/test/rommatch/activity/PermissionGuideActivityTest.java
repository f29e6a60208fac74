/*
 * Builds each permission guide activity under Robolectric, advances the main looper until its
 * animation reaches the expected state, then clicks its button and checks that it finishes.
 * runUntil is the shared wait, and setUp hands the application to RomPermissionHelper before any
 * guide is built.
 */
package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.rommatch.R;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.view.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done before every test, so the helper has a context by the time any guide or
        // openGuideForRom runs.
        RomPermissionHelper.setAppContext(app);
    }

    /** Runs the main looper in 100 ms steps until the condition holds (at most 15 s of clock). */
    private static boolean runUntil(BooleanSupplier condition) {
        // At most 150 steps of 100 ms, so 15 s of clock; the last check is returned, so false
        // means the condition never held in that time.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** The Oppo guides' finger shows its drawable. */
    private static void assertFinger(ImageView finger) {
        // getCreatedFromResId compares the resource the drawable was inflated from, not its
        // pixels, and that resource comes from another package's R class.
        assertEquals(com.drearyandroid.server.ctsbiogr.R.drawable.ic_guide_finger, shadowOf(finger.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openGuideForRomWithHiddenTipsOpensNothing() {
        // With 3 as the ROM argument, the application records no started activity.
        PermissionGuideActivity.openGuideForRom(3, app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void huaweiGuideSwitchesOnInTurnAndFinishesOnItsButton() {
        PermissionHwGuideActivity activity = Robolectric.buildActivity(PermissionHwGuideActivity.class).setup().get();
        Switch first = activity.findViewById(R.id.switch_btn_1);
        Switch second = activity.findViewById(R.id.switch_btn_2);
        Switch fourth = activity.findViewById(R.id.switch_btn_4);
        // Right after setup only the first switch is on; the others turn on as the looper clock
        // runs, the second before the fourth.
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());
        assertTrue(runUntil(second::isChecked));
        assertTrue(runUntil(fourth::isChecked));
        // Passing the second switch as the clicked view is enough to finish the activity.
        activity.onClick(second);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void genericOppoAndVivoGuidesAnimateAndFinish() {
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        Switch guideSwitch = guide.findViewById(R.id.switch_btn);
        assertTrue(runUntil(guideSwitch::isChecked));
        guide.onClick(guideSwitch);
        assertTrue(guide.isFinishing());

        PermissionOppoAutoStartGuideActivity oppo = Robolectric.buildActivity(PermissionOppoAutoStartGuideActivity.class).setup().get();
        Switch oppoSwitch = oppo.findViewById(R.id.switch_btn_3);
        assertFinger(oppo.findViewById(R.id.guide_finger));
        assertTrue(runUntil(oppoSwitch::isChecked));
        oppo.onClick(oppoSwitch);
        assertTrue(oppo.isFinishing());

        PermissionOppoA10AutoStartGuideActivity a11 = Robolectric.buildActivity(PermissionOppoA10AutoStartGuideActivity.class).setup().get();
        Switch a11Switch = a11.findViewById(R.id.switch_btn_2);
        assertFinger(a11.findViewById(R.id.guide_finger));
        assertTrue(runUntil(a11Switch::isChecked));
        // This guide finishes from a click on tips_tv2 rather than on its switch.
        a11.findViewById(R.id.tips_tv2).performClick();
        assertTrue(a11.isFinishing());

        PermissionOppoA10MoreAutoStartGuideActivity a10 = Robolectric.buildActivity(PermissionOppoA10MoreAutoStartGuideActivity.class).setup().get();
        String appName = app.getString(R.string.app_name);
        // Only the text is checked here: the tips line must contain the application's name.
        assertTrue(((TextView) a10.findViewById(R.id.tips_tv3)).getText().toString().contains(appName));

        PermissionVivoGuideActivity vivo = Robolectric.buildActivity(PermissionVivoGuideActivity.class).setup().get();
        TextView countDown = vivo.findViewById(R.id.tv_count_down);
        // Waits until the countdown view is enabled; by that time the fourth step's dash is
        // expected to be visible.
        assertTrue(runUntil(countDown::isEnabled));
        assertEquals(View.VISIBLE, vivo.findViewById(R.id.dash_step_4).getVisibility());
        vivo.findViewById(R.id.btn_set).performClick();
        assertTrue(vivo.isFinishing());
    }

    @Test
    public void hosGuidesShowTheAppAndCloseOnTheirButtons() {
        HosAutoStartGuideActivity autoStart = Robolectric.buildActivity(HosAutoStartGuideActivity.class).setup().get();
        TextView step = autoStart.findViewById(R.id.tips_tv2);
        assertEquals(View.VISIBLE, step.getVisibility());
        assertTrue(step.getText().toString().contains(app.getString(R.string.app_name)));
        autoStart.findViewById(R.id.close_iv).performClick();
        assertTrue(autoStart.isFinishing());

        HosGuideActivity guide = Robolectric.buildActivity(HosGuideActivity.class).setup().get();
        guide.findViewById(R.id.close_iv).performClick();
        assertTrue(guide.isFinishing());
        // A fresh instance is built because the first one is already finishing, so the second
        // button is tried on an activity of its own.
        guide = Robolectric.buildActivity(HosGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_finish).performClick();
        assertTrue(guide.isFinishing());
    }
}
