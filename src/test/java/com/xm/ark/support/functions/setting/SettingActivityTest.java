/*
 * Builds the settings activity from an intent whose SettingBean turns feedback off, and checks
 * panel visibility and the push switch. It then builds a second instance from the same intent to
 * show that the switch state outlives the first one. The switch's look is read through
 * Robolectric's drawable shadow as the resource the image was created from, because that id is the
 * only visible record of on or off. The web entrances are then clicked, and the test checks that
 * no activity was started and the screen stayed open, before the back button finishes it.
 */
package com.xm.ark.support.functions.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.ark.support.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen shows the panels its SettingBean asks for, the push switch turns on
 * and is remembered for the next opening, and the back button closes the screen. The web entrances
 * (privacy policy, user terms, SDK list, permissions, user data) go through FunctionEntrance to the
 * launch chain; their pages' addresses are hidden, so no page opens and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        AdSdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkTestSupport.reset();
    }

    @Test
    public void showsChosenPanelsAndRemembersPushSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkTestSupport.start(app);
        SettingBean bean = new SettingBean();
        bean.setShowFeedback(false);
        // Only feedback is turned off. Every other panel keeps the bean's default, which for the
        // privacy panel the test expects to be visible.
        Intent intent = new Intent(app, SettingActivity.class).putExtra(SettingActivity.SETTING_CONFIG, bean);

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_panel).getVisibility());
        ImageView pushSwitch = activity.findViewById(R.id.setting_open_notification);
        assertEquals(R.mipmap.scenesdk_setting_switch_off, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());

        // One click flips the image from the off resource to the on resource at once, with no
        // idle.
        pushSwitch.performClick();
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        // The full pause, stop and destroy sequence runs before the second instance is built, so
        // the on state below must come from what was saved and not from the destroyed activity.
        controller.pause().stop().destroy();

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ImageView reopenedSwitch = reopened.findViewById(R.id.setting_open_notification);
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(reopenedSwitch.getDrawable()).getCreatedFromResId());

        // Every web entrance is clicked in turn; all of them must leave getNextStartedActivity
        // null and the screen open.
        for (int panel : new int[]{R.id.privacy_panel, R.id.user_term_panel, R.id.sdk_list_panel,
                R.id.permission_panel, R.id.user_data_panel}) {
            reopened.findViewById(panel).performClick();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(reopened.isFinishing());

        // The back button is the one control here that must finish the screen.
        reopened.findViewById(R.id.setting_back).performClick();
        assertTrue(reopened.isFinishing());
    }
}
