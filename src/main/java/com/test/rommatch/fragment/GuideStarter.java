/*
 * Opens the permission guide screen as a Runnable. The single shared INSTANCE holds no state, so
 * it can be run any number of times, and each run launches the guide from the application context
 * with the fixed guide action.
 */
package com.test.rommatch.fragment;

import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.entity.IntentKeys;
import com.test.rommatch.util.RomPermissionHelper;

public final class GuideStarter implements Runnable {
    public static final GuideStarter INSTANCE = new GuideStarter();

    private GuideStarter() {
    }

    @Override
    public final void run() {
        // Reading the static field makes sure PermissionListFragment is initialised.
        int i = PermissionListFragment.DEFAULT_FLAG;
        PermissionGuideActivity.launchGuide(RomPermissionHelper.getInstance().getAppContext(), IntentKeys.GUIDE_ACTION);
    }
}
