// Stand-in for the Baidu Mobads ad SDK: which device data the SDK may read.
package com.baidu.mobads.sdk.api;

/**
 * The flags are stored but never read here, while the real SDK obeys them.
 */
public final class MobadsPermissionSettings {

    private static boolean readDeviceID;
    private static boolean storage;
    private static boolean location;
    private static boolean appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceID = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
