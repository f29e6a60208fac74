/*
 * Reads ANDROID_ID once and caches it in a static field. An empty or null result is retried on
 * later calls, and a null context returns the cached value or an empty string.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备id：系统的 ANDROID_ID，读不到时为空串
 */
public class DeviceIdUtils {

    private static String deviceId;

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId) && context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }
}
