// Stand-in for the imusic accessibility-permission SDK (com.imusic.ringshow.accessibilitysuper, no
// public artifact): reads the state of the permissions the repair flow handles. What Android itself
// reports is read (overlay, notifications, system settings, accessibility); the ROM-private switches
// (auto start, background pop-up, lock-screen show, background jump) answer "granted" where the ROM (by
// Build.MANUFACTURER) has no such switch, as on stock Android; on the vendor ROMs that have them they
// can't be read: "not granted".
package com.imusic.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppOpsChecker {

    /** State of a permission: granted. */
    public static final int GRANTED = 3;
    /** State of a permission: not granted, or not readable on this ROM. */
    public static final int DENIED = 2;

    /** Permission types of the repair list. */
    public static final int TYPE_FLOAT_WINDOW = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_AUTO_START = 3;
    public static final int TYPE_SYSTEM_SETTING = 14;
    public static final int TYPE_BACKGROUND_POPUP = 31;
    public static final int TYPE_LOCK_SCREEN = 32;
    public static final int TYPE_BACKGROUND_JUMP = 100;

    /** Makers whose ROMs have the private switches (the ROMs the app's permission flows know). */
    private static final List<String> SWITCH_ROMS = Arrays.asList("XIAOMI", "HUAWEI", "HONOR", "OPPO", "VIVO");

    private AppOpsChecker() {
    }

    /** State ({@link #GRANTED} or {@link #DENIED}) of permission {@code type}; {@code mode} is the caller's check mode. */
    public static int getPermissionStatus(Context context, int type, int mode) {
        return isTypeGranted(context, type) ? GRANTED : DENIED;
    }

    public static int getPermissionState(Context context, int type, int mode) {
        return getPermissionStatus(context, type, mode);
    }

    public static int checkOp(Context context, int type, int mode) {
        return getPermissionStatus(context, type, mode);
    }

    public static int checkOpMode(Context context, int type, int mode) {
        return getPermissionStatus(context, type, mode);
    }

    private static boolean isTypeGranted(Context context, int type) {
        if (context == null) {
            return false;
        }
        switch (type) {
            case TYPE_FLOAT_WINDOW:
                return hasOverlayPermission(context);
            case TYPE_NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case TYPE_SYSTEM_SETTING:
                return hasSystemSettingPermission(context);
            case TYPE_AUTO_START:
            case TYPE_BACKGROUND_POPUP:
            case TYPE_LOCK_SCREEN:
            case TYPE_BACKGROUND_JUMP:
                return !SWITCH_ROMS.contains(Build.MANUFACTURER.toUpperCase());
            default:
                return false;
        }
    }

    public static boolean hasOverlayPermission(Context context) {
        return AccessibilityUtil.hasFloatWindowPermission(context);
    }

    public static boolean isOverlayGranted(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean hasSystemSettingPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean isSystemSettingGranted(Context context) {
        return hasSystemSettingPermission(context);
    }

    /** The ROM's background pop-up switch (the "special" permission the call screen needs). */
    public static boolean isGranted(Context context) {
        return isTypeGranted(context, TYPE_BACKGROUND_POPUP);
    }

    public static boolean isAllowed(Context context) {
        return isGranted(context);
    }

    public static boolean isAppOpsAllowed(Context context) {
        return isGranted(context);
    }

    public static boolean checkOpAllowed(Context context) {
        return isGranted(context);
    }

    public static boolean checkAppOps(Context context) {
        return isGranted(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return isGranted(context);
    }

    /** The permissions of the list that are not granted yet. */
    public static ArrayList<AutoPermission> filterPermissions(List<AutoPermission> permissions) {
        ArrayList<AutoPermission> left = new ArrayList<>();
        if (permissions == null) {
            return left;
        }
        for (AutoPermission permission : permissions) {
            if (getPermissionStatus(Utils.getApp(), permission.getType(), 2) != GRANTED) {
                left.add(permission);
            }
        }
        return left;
    }
}
