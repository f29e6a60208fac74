/*
 * Stateless shared Runnable that launches HosGuideActivity from the application context with the
 * argument 1 on each run. Like the other starter, it first touches PermissionListFragment so that
 * class is initialised before the launch.
 */
package com.test.rommatch.fragment;

import com.test.rommatch.activity.HosGuideActivity;
import com.test.rommatch.util.RomPermissionHelper;

public final class HosGuideStarter implements Runnable {
    public static final HosGuideStarter INSTANCE = new HosGuideStarter();

    private HosGuideStarter() {
    }

    @Override
    public final void run() {
        // Reading the static field makes sure PermissionListFragment is initialised.
        int i = PermissionListFragment.DEFAULT_FLAG;
        HosGuideActivity.launch(RomPermissionHelper.getInstance().getAppContext(), 1);
    }
}
