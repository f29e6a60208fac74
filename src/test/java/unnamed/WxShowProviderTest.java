/*
 * Checks that WxShowProvider reports accessibility as off on a fresh activity, and that opening
 * the settings starts both the system accessibility settings and PermissionGuideActivity, with a
 * tip naming the service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.test.rommatch.activity.PermissionGuideActivity;
import com.tiger.wxshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxShowProviderTest {

    @Test
    public void accessibilitySettingsOpenWithTheGuideNamingTheService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxShowProvider provider = new WxShowProvider();
        // No accessibility service is enabled for a fresh activity, so this must read false.
        assertFalse(provider.isAccessibilityEnabled(activity));

        provider.openAccessibilitySettings(activity);
        // the guide was started last
        Intent guide = shadowOf(activity).getNextStartedActivity();
        // Robolectric returns the most recent start first, so the settings intent comes out on the
        // second read.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The tips extra must include the wx_show_accessibility_name2 string from the wxshow
        // resources.
        assertTrue(guide.getStringExtra("tips").contains(activity.getString(R.string.wx_show_accessibility_name2)));
    }
}
