package com.quavafen.callshow.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import callshow.common.function.shortcut.ShortcutParcel;
import callshow.common.function.shortcut.ShortcutType;
import com.quavafen.callshow.main.MainActivity;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.widget.WidgetCall;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppFlagPrefs;

/**
 * Job 2: the splash started from a desktop shortcut, in review mode (the app's state until the
 * server says otherwise): the privacy step goes on (no privacy mode), the widgets are turned off,
 * no splash ad, and the main screen opens through its route with the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void shortcutStartOpensMainThroughItsRouteWithTheParcel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per JVM: point it at this test's Application (it starts pages from it)
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        AppFlagPrefs.setVisible(true);
        AppFlagPrefs.setFlagThree(false);
        ShortcutParcel parcel = new ShortcutParcel(ShortcutType.DESKTOP, "themes", "", "");
        Intent intent = new Intent(app, LaunchActivity.class).putExtra("shortcut_parcel", parcel);

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // the flow goes on when the device report (hidden host) has failed on Volley's threads
        assertTrue(AdSdkTestSupport.waitFor(() -> controller.get().isFinishing(), 10000));

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ShortcutParcel carried = main.getParcelableExtra("shortcut_parcel");
        assertNotNull(carried);
        assertEquals("themes", carried.getName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, WidgetCall.class)));
        // the activation the privacy step started answers (hidden host: fails) before the test ends
        AdSdkTestSupport.waitFor(() -> false, 1000);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
