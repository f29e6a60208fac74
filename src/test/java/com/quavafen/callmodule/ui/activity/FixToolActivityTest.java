/*
 * Prepares the ROM permission helpers, waits for their asynchronous load, then opens the repair
 * page and walks its expandable list. On a fresh device the one-key panel must show and the
 * all-allowed view must be gone. The list must cover every key of the grant-status map plus id 15,
 * with permission 1 ungranted. Opening permission 1's row and then pressing the one-key button
 * must each start PermissionListActivity for a result, with request codes 1001 and 100
 * respectively.
 */
package com.quavafen.callmodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.local.ObjectBox;
import com.quavafen.callmodule.data.model.PermissionItemInfo;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

/** One-key permission repair list: the page lists the ROM permissions still off and opens the repair for one. */
@RunWith(RobolectricTestRunner.class)
public class FixToolActivityTest {

    @Test
    public void repairListShowsPermissionsAndOpensTheRepairOfOne() throws InterruptedException {
        ObjectBox.init(RuntimeEnvironment.getApplication());
        // SystemUtil.isDefaultDialer asks for the telecom service under its hidden (empty) name
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("",
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELECOM_SERVICE));
        // The helper receives the application context before the asynchronous load is started on
        // the next line.
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        RomPermissionUtil.loadPermissionsAsync(RuntimeEnvironment.getApplication());
        // Waits at most about 2 s, in 200 rounds of 10 ms, idling the main looper each round. If
        // loading never finishes, the page is built anyway and the asserts below fail instead.
        for (int i = 0; i < 200 && !RomPermissionUtil.isInitialized(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FixToolActivity activity = Robolectric.buildActivity(FixToolActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // the ROM permissions are off on a fresh device: the one-key panel shows, every permission is in the list
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_one_key).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_all_permissions_allow).getVisibility());
        assertTrue(adapter.getGroupCount() >= 1);
        // Collects child ids across all groups, so the checks below do not depend on how the rows
        // are grouped.
        Set<Integer> ids = new HashSet<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                PermissionItemInfo item = (PermissionItemInfo) adapter.getChild(g, c);
                ids.add(item.getPermissionId());
                if (item.getPermissionId() == 1) {
                    assertFalse(item.isGranted());
                }
            }
        }
        // Only containsAll is checked, so the list may show extra rows, but it must include every
        // permission in the grant-status map.
        assertTrue(ids.containsAll(RomPermissionUtil.getPermissionGrantStatus(activity).keySet()));
        assertTrue(ids.contains(15));

        // the float-window row's "open" starts the ROM permission repair for that permission
        int group = -1;
        int child = -1;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((PermissionItemInfo) adapter.getChild(g, c)).getPermissionId() == 1) {
                    group = g;
                    child = c;
                }
            }
        }
        // The row is built directly from the adapter with no view to reuse, so the click works
        // without laying out the list.
        View row = adapter.getChildView(group, child, false, null, list);
        assertTrue(row.findViewById(R.id.tv_open).performClick());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);

        // the one-key button opens the whole repair list
        activity.findViewById(R.id.circle_out).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
    }
}
