package com.xm.ark.support.functions.setting;

import static org.junit.Assert.assertEquals;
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
 * Job 8: the settings screen shows the panels its SettingBean asks for, the push switch turns on
 * and is remembered for the next opening, and the back button closes the screen.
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
        Intent intent = new Intent(app, SettingActivity.class).putExtra(SettingActivity.SETTING_CONFIG, bean);

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_panel).getVisibility());
        ImageView pushSwitch = activity.findViewById(R.id.setting_open_notification);
        assertEquals(R.mipmap.scenesdk_setting_switch_off, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());

        pushSwitch.performClick();
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ImageView reopenedSwitch = reopened.findViewById(R.id.setting_open_notification);
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(reopenedSwitch.getDrawable()).getCreatedFromResId());

        reopened.findViewById(R.id.setting_back).performClick();
        assertTrue(reopened.isFinishing());
    }
}
