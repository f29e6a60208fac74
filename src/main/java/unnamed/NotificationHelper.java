/*
 * Static facade: isNotificationEnabled hands the check to the call module's NotificationHelper
 * singleton. notificationFlag is a mutable static open to every caller.
 */
package unnamed;

import android.content.Context;

/**
 * 通知权限：是否开启（由 {@link com.quavafen.callmodule.util.NotificationHelper} 判断），打开设置页的方式
 */
public class NotificationHelper {

    public static int notificationFlag;

    public static boolean isNotificationEnabled(Context context) {
        return com.quavafen.callmodule.util.NotificationHelper.INSTANCE.isNotificationEnabled(context);
    }
}
