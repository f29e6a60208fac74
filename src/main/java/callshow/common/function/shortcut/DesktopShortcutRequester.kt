/*
 * Requests one pinned launcher shortcut at most once and records the attempt in the key-value
 * store. The shortcut's intent is the app's launch intent with four plain-string extras, which the
 * launch screen reads as a start of type DESKTOP.
 */
package callshow.common.function.shortcut

import android.app.Activity
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.obraren.tool.utils.KeyValueStore

/**
 * Asks once for the desktop shortcut of the app (on ROMs this is the "desktop shortcut"
 * permission's prompt). The shortcut starts the launch screen as a [ShortcutType.DESKTOP] start;
 * a pinned shortcut's extras must be plain values, so its fields go as the raw extras the launch
 * screen also reads.
 */
object DesktopShortcutRequester {

    private const val KEY_REQUESTED = "shortcut_desktop_requested"
    /**
     * A fixed id means a repeated request targets the same shortcut.
     */
    private const val SHORTCUT_ID = "desktop"

    @JvmStatic
    fun request(activity: Activity) {
        // Once the flag is set, the method returns at once, even if the user dismissed the earlier
        // prompt.
        if (KeyValueStore.getBoolean(KEY_REQUESTED, false)) {
            return
        }
        // On a launcher without pin support the method returns before the flag is written, so a
        // later call checks again.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return
        }
        // The flag is written before the request, and the null callback gives no answer back, so a
        // declined prompt still counts as asked.
        KeyValueStore.putBoolean(KEY_REQUESTED, true)
        val name = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        // All extras are strings: the type is the enum's name "DESKTOP", and the jump path and tab
        // are left empty.
        val intent = (activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(activity.packageName))
            .putExtra("shortcut_type", ShortcutType.DESKTOP.name)
            .putExtra("shortcut_name", name)
            .putExtra("shortcut_jump_path", "")
            .putExtra("shortcut_jump_tab", "")
        val info = ShortcutInfoCompat.Builder(activity, SHORTCUT_ID)
            .setShortLabel(name)
            .setIcon(IconCompat.createWithResource(activity, activity.applicationInfo.icon))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.requestPinShortcut(activity, info, null)
    }
}
