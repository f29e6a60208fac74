/*
 * Decides whether to show the notification permission prompt.
 */
package callshow.common.util

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils

/** Whether the notification permission can be asked for: Android 13 on, notifications still off. */
object NotificationPermissionUtil {

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices get false even
     * with notifications off.
     */
    @JvmStatic
    fun canRequest(): Boolean =
        Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()
}
