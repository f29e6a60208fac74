/*
 * Sets a fake device brand and manufacturer, clears the cached ROM info and runs
 * CallshowPermissionManager's check-and-request flow, collecting each answer. It then looks at the
 * outcome for three brands: an immediate answer, a special-permission fragment plus a started
 * permission-list activity, or a special-permission dialog. Each brand gets its own fresh activity
 * so that fragments and started intents do not mix.
 */
package com.quavafen.callmodule.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.RomUtils;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.util.RomPermissionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * ROM permission flows: with the runtime permissions granted, the Xiaomi form answers
 * at once, the Huawei form opens the ROM permission list for the special permission, the
 * OPPO/vivo form shows its special-permission dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CallshowPermissionManagerTest {

    /**
     * Returns the answers given by the time the main looper is idle; an empty list means the flow
     * is still waiting on a page or dialog.
     */
    private static List<Boolean> runOn(String brand, FragmentActivity activity) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(brand);
        // Clearing the static "bean" field makes RomUtils read the brand that was just set,
        // instead of one cached from an earlier call.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        List<Boolean> results = new ArrayList<>();
        CallshowPermissionManager.INSTANCE.checkAndRequestPermission(activity, "test", granted -> {
            results.add(granted);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /**
     * Returns the first added fragment of the given class, or null when none is attached.
     */
    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachRomFormAsksForWhatItNeeds() {
        // The helper needs the application context before any flow runs.
        RomPermissionHelper.setAppContext(RuntimeEnvironment.getApplication());
        // the runtime permissions the flows ask for are hidden names (empty): grant that one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");

        FragmentActivity xiaomi = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first brand answers true exactly once and opens nothing.
        assertEquals(List.of(true), runOn("Xiaomi", xiaomi));

        FragmentActivity huawei = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The second brand gives no answer yet, and adds SpecialPermissionFragment.
        assertTrue(runOn("HUAWEI", huawei).isEmpty());
        assertNotNull(find(huawei, SpecialPermissionFragment.class));
        // The fragment's request starts PermissionListActivity for a result.
        Intent list = shadowOf(huawei).getNextStartedActivityForResult().intent;
        assertEquals(PermissionListActivity.class.getName(), list.getComponent().getClassName());

        FragmentActivity oppo = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The third brand gives no answer and shows OVSpecialPermissionDialog instead.
        assertTrue(runOn("OPPO", oppo).isEmpty());
        assertNotNull(find(oppo, OVSpecialPermissionDialog.class));
    }

    @After
    public void forgetRom() {
        // The cached ROM info is cleared again after the test, so later tests do not inherit the
        // faked brand.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }
}
