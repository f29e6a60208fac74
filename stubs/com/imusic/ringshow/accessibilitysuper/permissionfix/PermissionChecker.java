// Stand-in for the imusic accessibility-permission SDK (no public artifact): permission checks.
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** Whether the app may write the system settings (ringtone). */
    public static boolean hasSystemSettingPermission(Context context) {
        return AppOpsChecker.hasSystemSettingPermission(context);
    }
}
