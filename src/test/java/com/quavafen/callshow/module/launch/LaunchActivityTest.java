/*
 * Drives LaunchActivity in two modes and follows the activities it starts. In review mode, with a
 * desktop shortcut parcel, the splash must finish, start MainActivity carrying the same parcel and
 * disable the WidgetCall component. Out of review mode, the launch check is answered not-visible,
 * and the splash must reach MainActivity and set flag three. Then a VIP page opened for request
 * 10086 must close unpaid and send its result back, and the splash must go on to MainActivity
 * again. Each test ends by waiting briefly and destroying the activity, so late network answers do
 * not land in the next test.
 */
package com.quavafen.callshow.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import callshow.common.function.iap.VipPageActivity;
import callshow.common.function.iap.VipStatus;
import callshow.common.function.shortcut.ShortcutParcel;
import callshow.common.function.shortcut.ShortcutType;
import com.quavafen.callshow.main.MainActivity;
import com.xm.ark.adcore.core.AdSdkTestSupport;
import com.xm.widget.WidgetCall;

import java.lang.reflect.Field;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppFlagPrefs;
import unnamed.ToolLaunchServiceImpl;

/**
 * The splash started from a desktop shortcut, in review mode (the app's state until the
 * server says otherwise): the privacy step goes on (no privacy mode), the widgets are turned off,
 * no splash ad, and the main screen opens through its route with the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** ARouter initialises once per JVM: point it at this test's Application (it starts pages from it). */
    @Before
    public void pointARouterAtThisApplication() throws Exception {
        // Reaches the private field by reflection; set(null, ...) below works because the field is
        // static.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void shortcutStartOpensMainThroughItsRouteWithTheParcel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFlagPrefs.setVisible(true);
        AppFlagPrefs.setFlagThree(false);
        // A DESKTOP parcel whose name "themes" is what the check on the main intent looks for.
        ShortcutParcel parcel = new ShortcutParcel(ShortcutType.DESKTOP, "themes", "", "");
        // The parcel goes in under the shortcut_parcel key, the same key read back from the main
        // intent.
        Intent intent = new Intent(app, LaunchActivity.class).putExtra("shortcut_parcel", parcel);

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // the flow goes on when the device report (hidden host) has failed on Volley's threads
        assertTrue(AdSdkTestSupport.waitFor(() -> controller.get().isFinishing(), 10000));

        // The first started activity must be MainActivity; unlike startedMain, this read skips no
        // other starts.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ShortcutParcel carried = main.getParcelableExtra("shortcut_parcel");
        assertNotNull(carried);
        assertEquals("themes", carried.getName());
        // In review mode the WidgetCall component must be left disabled in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, WidgetCall.class)));
        // the activation the privacy step started answers (hidden host: fails) before the test ends
        AdSdkTestSupport.waitFor(() -> false, 1000);
        // Destroys the splash and drains the looper, so nothing from it runs in the next test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Out of review mode (the review status answered "not in review" a moment ago). The device
     * activation answers no channel (hidden host; here no network), so the audit flag is set and the
     * splash goes on to the main screen without the VIP offer: that branch ends there. The offer the
     * out-of-review branch makes: the VIP page (billing stand-in) is opened for request 10086, closes
     * without a purchase, its answer comes back and the splash goes on to the main screen again; the
     * user stays unpaid.
     */
    @Test
    public void outOfReviewTheSplashGoesOnToMainAfterTheUnpaidVipAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Feeds false to the launch-check callback as the review answer; the lambda ignores what
        // it is given.
        new ToolLaunchServiceImpl.LaunchCheckCallback(System.currentTimeMillis(), visible -> Unit.INSTANCE).onSuccess(false);
        // Flag three starts off, so the check after the splash runs sees the value the splash set.
        AppFlagPrefs.setFlagThree(false);

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        // startedMain skips any other starts until it finds MainActivity.
        assertTrue(AdSdkTestSupport.waitFor(() -> startedMain(app), 10000));
        assertTrue(AppFlagPrefs.getFlagThree());

        // Opens the VIP offer from the splash. Other activities may have been started first, so
        // the loop below skips them until it reaches request code 10086.
        VipStatus.Companion.getInstance().showDialog(launch, "");
        ShadowActivity.IntentForResult vip;
        // The loop ends at the 10086 request or when the queue is empty; an empty queue leaves vip
        // null.
        do {
            vip = shadowOf(launch).getNextStartedActivityForResult();
        } while (vip != null && vip.requestCode != 10086);
        // The VIP page is built from the same intent the splash sent, and it has already finished
        // by the end of setup.
        VipPageActivity page = Robolectric.buildActivity(VipPageActivity.class, vip.intent).setup().get();
        assertTrue(page.isFinishing());
        // Hands the page's result code and intent back to the splash as an activity result; after
        // that the splash must start MainActivity again.
        shadowOf(launch).receiveResult(vip.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(AdSdkTestSupport.waitFor(() -> startedMain(app), 10000));
        assertFalse(VipStatus.Companion.isVip());

        // waitFor on a condition that is never true just lets 1 s pass for late answers.
        AdSdkTestSupport.waitFor(() -> false, 1000);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Puts review mode back for the tests that follow.
        AppFlagPrefs.setVisible(true);
    }

    /**
     * Drains the started-activity queue until it finds a MainActivity intent. It returns false
     * once the queue is empty, so waitFor keeps retrying as new starts arrive.
     */
    private static boolean startedMain(Application app) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName()));
        return next != null;
    }
}
