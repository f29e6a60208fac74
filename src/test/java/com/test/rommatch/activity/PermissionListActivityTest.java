/*
 * Runs the permission-list flow from RomPermissionHelper into the list activity under Robolectric.
 * The first case waits for RomPermissionUtil to finish loading permissions in the background, then
 * opens the page from a plain host activity with request code 100. It clicks one-key repair, which
 * leads to the accessibility settings and, a second later, the guide activity. It then clicks the
 * tips page's start button to show the progress fragment and backs out with RESULT_OK. The second
 * case recreates the activity while the progress fragment shows, then checks the restored
 * fragments and switching back to the list.
 */
package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.test.rommatch.R;
import com.test.rommatch.entity.IntentKeys;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.util.RomPermissionHelper;
import com.test.rommatch.util.RomPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    /**
     * Returns the first attached fragment of the given type, or null when none is attached;
     * callers that assert visibility expect it to be present.
     */
    private static Fragment find(PermissionListActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void oneKeyRepairRunsFromTheHelperThroughListTipsAndProgress() throws InterruptedException {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // the permission config (hidden asset and file: none) falls back to the default permissions
        RomPermissionUtil.loadPermissionsAsync(RuntimeEnvironment.getApplication());
        // Polls at most 200 times with 10 ms sleeps, about two seconds, draining the main looper
        // each round so a result posted there can land.
        for (int i = 0; i < 200 && !RomPermissionUtil.isInitialized(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(RomPermissionUtil.isInitialized());
        assertFalse(RomPermissionUtil.getAllPermissions().isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper must start the list for a result with the caller's own request code, here
        // 100.
        RomPermissionHelper.getInstance().openPermissionPage(host, 100);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PermissionListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);

        // The list activity is built from the exact intent the helper started, so any extras it
        // carried are seen.
        PermissionListActivity activity = Robolectric.buildActivity(PermissionListActivity.class, started.intent).setup().get();
        PermissionListFragment list = (PermissionListFragment) find(activity, PermissionListFragment.class);
        assertNotNull(list);
        assertTrue(list.isVisible());
        assertNotNull(find(activity, PermissionTipsFragment.class));

        // one-key repair with the accessibility service off: the accessibility settings open, then a guide
        activity.findViewById(R.id.repair_btn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The guide is started after a delay, so the looper is advanced one second before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PermissionGuideActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the tips page's start button shows the progress page
        activity.findViewById(R.id.start_permission_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(activity, PermissionProcessFragment.class).isVisible());

        // Back finishes the page instead of popping fragments; the result's EXTRA_SHOW_TIPS is
        // read with a true default, so only an explicit false passes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(IntentKeys.EXTRA_SHOW_TIPS, true));
        assertTrue(RomPermissionHelper.isEnabled());
    }

    @Test
    public void aRecreatedPageKeepsItsThreeFragmentsAndTheShownOne() {
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        ActivityController<PermissionListActivity> controller =
                Robolectric.buildActivity(PermissionListActivity.class).setup();
        controller.get().showProcessFragment();
        shadowOf(Looper.getMainLooper()).idle();

        // a rotation: the restored fragments are taken back, none is added again
        PermissionListActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(find(activity, PermissionProcessFragment.class).isVisible());
        // showListFragment must act on the restored instances: the list becomes visible and the
        // progress page hidden.
        activity.showListFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(activity, PermissionListFragment.class).isVisible());
        assertFalse(find(activity, PermissionProcessFragment.class).isVisible());
    }
}
