package callshow.common.function.shortcut;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    @Test
    public void intentOpensTheLaunchScreenWithTheParcel() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutParcel parcel = new ShortcutParcel(ShortcutType.WIDGET_Call, "Call show", "", "/tab/theme");
        Intent intent = ShortcutHelper.buildIntent(app, parcel);

        assertEquals("com.quavafen.callshow.module.launch.LaunchActivity", intent.getComponent().getClassName());
        ShortcutParcel read = intent.getParcelableExtra("shortcut_parcel");
        assertEquals(ShortcutType.WIDGET_Call, read.getType());
        assertEquals("Call show", read.getName());
        assertEquals("/tab/theme", read.getDeeplink());
    }
}
