/*
 * Shows the special-permission dialogs on one FragmentActivity and checks their rows, the ROM
 * permission page opened for a row, and the answers sent to a shared callback. The OV dialog is
 * checked with both permissions pending and a close. The AiXuan and BeiXiang dialogs are answered
 * once the overlay permission and the write-settings app op are allowed and their results come
 * back. The outcome list collects callback calls in order, and the cached ROM info is cleared
 * after the test.
 */
package com.quavafen.callmodule.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.RomUtils;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.ui.permission.fake.fragment.AiXuanSpecialPermissionDialog;
import com.quavafen.callmodule.ui.permission.fake.fragment.BeiXiangSpecialPermissionDialog;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.RomPermissionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Special-permission dialogs: each shows the system-setting and float-window rows,
 * opens the ROM permission page for a row, reports a close as denied; the AiXuan/BeiXiang ones
 * report "all granted" and close once both permissions are on after the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionDialogsTest {

    /**
     * Each test instance gets its own list, and every callback call is appended in order.
     */
    private final List<String> outcome = new ArrayList<>();

    /**
     * One callback object is shared by all three dialogs, so the list shows every answer across
     * them.
     */
    private final OVSpecialPermissionDialog.PermissionSettingCallback callback =
            new OVSpecialPermissionDialog.PermissionSettingCallback() {
                @Override
                public void onAllGrated() {
                    outcome.add("granted");
                }

                @Override
                public void onDenied() {
                    outcome.add("denied");
                }
            };

    /**
     * Asserts that the button has a click listener and that its click started
     * PermissionListActivity for a result.
     */
    private static void assertOpensPermissionPage(FragmentActivity activity, DialogFragment dialog, int buttonId) {
        assertTrue(dialog.requireView().findViewById(buttonId).performClick());
        assertEquals(PermissionListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void dialogsOpenTheRomPageAndReportTheOutcome() {
        Context app = RuntimeEnvironment.getApplication();
        RomPermissionHelper.setAppContext(app);

        // OPPO/vivo dialog (on an OPPO, whose background pop-up switch can't be read): both pending, a row
        // opens the ROM page, close = denied
        ShadowBuild.setManufacturer("OPPO");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OVSpecialPermissionDialog ov = OVSpecialPermissionDialog.Companion.show(activity.getSupportFragmentManager(), "test", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing granted, the system-setting row shows the pending icon and hides the
        // granted one.
        assertEquals(View.VISIBLE, ov.requireView().findViewById(R.id.system_setting_pending_icon).getVisibility());
        assertEquals(View.GONE, ov.requireView().findViewById(R.id.system_setting_granted_icon).getVisibility());
        assertOpensPermissionPage(activity, ov, R.id.system_setting_button);
        // Close reports exactly one denial and removes the dialog.
        ov.requireView().findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied"), outcome);
        assertFalse(ov.isAdded());

        // AiXuan and BeiXiang dialogs: permissions granted in the settings page -> all granted, closed
        outcome.clear();
        AiXuanSpecialPermissionDialog aiXuan = AiXuanSpecialPermissionDialog.Companion.show(activity.getSupportFragmentManager(), callback);
        BeiXiangSpecialPermissionDialog beiXiang = BeiXiangSpecialPermissionDialog.Companion.show(activity.getSupportFragmentManager(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The float-window button stays enabled while that permission is off.
        assertTrue(aiXuan.requireView().findViewById(R.id.btn_flow_window).isEnabled());
        assertOpensPermissionPage(activity, aiXuan, R.id.btn_flow_window);
        assertOpensPermissionPage(activity, beiXiang, R.id.tv_system_setting);

        // Both permissions are turned on here: the overlay through ShadowSettings and
        // write-settings through the app-ops shadow for this uid and package.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The results are delivered straight to each dialog with the request codes passed as
        // given, which makes each dialog recheck and report.
        aiXuan.onActivityResult(1, Activity.RESULT_OK, null);
        beiXiang.onActivityResult(31, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // One "granted" per dialog, in the order the results were delivered.
        assertEquals(List.of("granted", "granted"), outcome);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @After
    public void forgetRom() {
        // The cached ROM info is cleared so the manufacturer set here does not leak into later
        // tests.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }
}
