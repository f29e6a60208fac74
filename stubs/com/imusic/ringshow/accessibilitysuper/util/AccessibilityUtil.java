// Stand-in for the imusic accessibility-permission SDK (no public artifact): accessibility and
// overlay state, read from the system settings.
package com.imusic.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    /** Whether one of this app's accessibility services is switched on. */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        for (String service : services.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceEnabled(Context context) {
        return isAccessibilityEnabled(context);
    }

    /** Whether the app may draw over other apps. */
    public static boolean hasFloatWindowPermission(Context context) {
        return context != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    public static boolean isFloatWindowGranted(Context context) {
        return hasFloatWindowPermission(context);
    }
}
