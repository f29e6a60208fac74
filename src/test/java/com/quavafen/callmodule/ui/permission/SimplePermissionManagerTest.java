/*
 * Drives SimplePermissionManager with one permission group and one matching tip. It checks that a
 * tips dialog shows that tip, that a system request goes out for READ_CONTACTS, and that a denial
 * reaches only the denied callback and removes the dialog. The listener writes every callback into
 * one list, so both which callback ran and how many times are visible.
 */
package com.quavafen.callmodule.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.callmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runtime permission request with its tips dialog: the tip shows, the system asks, a refusal reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class SimplePermissionManagerTest {

    @Test
    public void tipsDialogAsksAndReportsTheRefusal() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> outcome = new ArrayList<>();
        SimplePermissionManager manager = new SimplePermissionManager();
        // Each callback adds its own string, so a grant or forced denial would add an unexpected
        // entry.
        manager.setListener(new SimplePermissionManager.PermissionListener() {
            @Override
            public void grated() {
                outcome.add("granted");
            }

            @Override
            public void forceDenied() {
                outcome.add("forceDenied");
            }

            @Override
            public void denied(List<String> deniedList) {
                outcome.add("denied " + deniedList);
            }
        });
        // Groups and tips run in parallel: one group containing READ_CONTACTS and one tip string
        // for it.
        ArrayList<List<String>> groups = new ArrayList<>();
        groups.add(Collections.singletonList(Manifest.permission.READ_CONTACTS));
        manager.show(activity, groups, Collections.singletonList("Contacts let the call show name the caller"), "test");
        shadowOf(Looper.getMainLooper()).idle();

        // The tips dialog is looked up by the tag equal to its simple class name.
        PermissionTipsDialog dialog = (PermissionTipsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PermissionTipsDialog.class.getSimpleName());
        assertNotNull(dialog);
        TextView tip = dialog.requireView().findViewById(R.id.tv_permission_toast);
        assertEquals("Contacts let the call show name the caller", tip.getText().toString());

        // Robolectric records the request instead of showing system UI, so the test answers it
        // itself with the recorded code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The denial is sent back through the activity using the same request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // The denied list is printed by List.toString, which is why the permission appears in
        // square brackets.
        assertEquals(Collections.singletonList("denied [" + Manifest.permission.READ_CONTACTS + "]"), outcome);
        // After the answer, no fragment with the tips tag remains.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PermissionTipsDialog.class.getSimpleName()));
    }
}
