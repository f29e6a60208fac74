/*
 * Drives six vendor permission-list activities under Robolectric and checks where their buttons
 * lead. One loop opens each list, clicks its system-setting and float-window rows through
 * assertOpens, and expects PermissionListActivity started for result with codes 31 and 1. It then
 * clicks the list's own close button and expects the activity to finish with RESULT_OK. Two
 * further cases grant only the overlay or only the WRITE_SETTINGS permission and check that the
 * matching row is disabled, or for one list hidden. Each case first hands the application context
 * to RomPermissionHelper.
 */
package com.quavafen.callmodule.ui.permission.fake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.quavafen.callmodule.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.RomPermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The six vendor permission lists: each row opens the ROM permission page for its
 * permission (system setting 31, float window 1); the done button closes the list with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FakePermissionListActivitiesTest {

    private static void assertOpens(Activity activity, int rowId, int requestCode) {
        // performClick returns true only when a click listener is attached, so a row with no
        // handler fails here before any intent is read.
        assertTrue(activity.findViewById(rowId).performClick());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void eachVendorListOpensTheRomPagesAndCloses() {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // Each row holds the activity class, the id of its float-window row and the id of its
        // close button, because the layouts name these views differently (tv_float_window or
        // tv_flow_window; btn_finish, tv_close or btn_done).
        Object[][] lists = {
                {AiXiuPermissionListActivity.class, R.id.tv_float_window, R.id.btn_finish},
                {AiXuanPermissionListActivity.class, R.id.tv_float_window, R.id.btn_finish},
                {AixinPermissionListActivity.class, R.id.tv_float_window, R.id.tv_close},
                {LiuXingPermissionListActivity.class, R.id.tv_float_window, R.id.tv_close},
                {QingKongPermissionListActivity.class, R.id.tv_flow_window, R.id.btn_done},
                {SiJiPermissionListActivity.class, R.id.tv_flow_window, R.id.btn_done},
        };
        for (Object[] list : lists) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) list[0];
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Both rows are clicked on the same activity, so each assertOpens pops its own intent
            // off the started queue in click order.
            assertOpens(activity, R.id.tv_system_setting, 31);
            assertOpens(activity, (Integer) list[1], 1);
            assertTrue(activity.findViewById((Integer) list[2]).performClick());
            // The simple class name is the assertion message, so a failure names the list that did
            // not close.
            assertTrue(type.getSimpleName(), activity.isFinishing());
            assertEquals(type.getSimpleName(), Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void floatWindowButtonFollowsTheOverlayPermissionNotAccessibility() {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // Only the overlay permission is granted and the accessibility service stays off, so a
        // disabled row shows the button reads the overlay state.
        ShadowSettings.setCanDrawOverlays(true);
        Activity aiXuan = Robolectric.buildActivity(AiXuanPermissionListActivity.class).setup().get();
        assertFalse(aiXuan.findViewById(R.id.tv_float_window).isEnabled());
        Activity qingKong = Robolectric.buildActivity(QingKongPermissionListActivity.class).setup().get();
        assertFalse(qingKong.findViewById(R.id.tv_flow_window).isEnabled());
        Activity aiXiu = Robolectric.buildActivity(AiXiuPermissionListActivity.class).setup().get();
        // This list does not disable its granted float-window row; it hides the row and shows a
        // state icon in its place.
        assertEquals(View.GONE, aiXiu.findViewById(R.id.tv_float_window).getVisibility());
        assertEquals(View.VISIBLE, aiXiu.findViewById(R.id.iv_float_window_state).getVisibility());
        Activity siJi = Robolectric.buildActivity(SiJiPermissionListActivity.class).setup().get();
        assertFalse(siJi.findViewById(R.id.tv_flow_window).isEnabled());
    }

    @Test
    public void systemSettingButtonFollowsTheWriteSettingsPermissionNotOverlay() {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // Only WRITE_SETTINGS is granted and overlays stay denied, so a disabled row points at the
        // write-settings check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        Activity qingKong = Robolectric.buildActivity(QingKongPermissionListActivity.class).setup().get();
        assertFalse(qingKong.findViewById(R.id.tv_system_setting).isEnabled());
        Activity siJi = Robolectric.buildActivity(SiJiPermissionListActivity.class).setup().get();
        assertFalse(siJi.findViewById(R.id.tv_system_setting).isEnabled());
    }
}
