/*
 * Runs a permission-repair dialog. Every entry point first calls refresh, which queries each
 * permission through AppOpsChecker, writes the result into the AutoPermission objects and redraws
 * through the adapter. checkPermissions then branches on whether all are granted. openPermissions
 * launches the settings page of the first permission not yet granted and marks it as opening.
 * Context and activity both come from the dialog, so nothing happens while it is detached.
 */
package unnamed

import android.content.ActivityNotFoundException
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.test.rommatch.entity.AutoPermission
import com.test.rommatch.util.RomPermissionHelper

/**
 * Repairs a permission list from a dialog: reads each permission's state (shown by the list's
 * [adapter]), opens the settings page of the first one still off, and runs [onAllOpen] once
 * every one is on.
 */
class PermissionOperatingUtil(
    private val adapter: RecyclerView.Adapter<*>?,
    private val dialog: DialogFragment,
    private val onAllOpen: () -> Unit
) {

    /** Re-reads the states of [permissions] and redraws the list. */
    fun refresh(permissions: List<AutoPermission>) {
        val context = dialog.context ?: return
        for (permission in permissions) {
            val granted = AppOpsChecker.getPermissionStatus(context, permission.type, 2) == AppOpsChecker.GRANTED
            if (granted) {
                permission.state = AutoPermission.STATE_GRANTED
            } else if (permission.state == AutoPermission.STATE_GRANTED) {
                permission.state = AutoPermission.STATE_UNKNOWN
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /** Re-reads the states: when every permission is on runs the all-open callback, else [onPending]. */
    fun checkPermissions(permissions: List<AutoPermission>, onPending: () -> Unit) {
        refresh(permissions)
        // all is true on an empty list, so with no permissions onAllOpen runs at once.
        if (permissions.all { it.state == AutoPermission.STATE_GRANTED }) {
            onAllOpen()
        } else {
            onPending()
        }
    }

    /** Opens the settings page of the first permission still off; false when none is left to open. */
    fun openPermissions(permissions: List<AutoPermission>): Boolean {
        refresh(permissions)
        val pending = permissions.firstOrNull { it.state != AutoPermission.STATE_GRANTED } ?: return false
        val activity = dialog.activity ?: return false
        val helper = RomPermissionHelper.getInstance()
        return try {
            // A settings intent for the permission's type comes first; when the helper returns
            // null, the generic permission intent is used.
            activity.startActivity(helper.getSettingsIntent(pending.type) ?: helper.createPermissionIntent())
            // The state is marked only after startActivity returns, so when no activity can handle
            // the intent the permission stays unmarked and false is returned.
            pending.state = AutoPermission.STATE_OPENING
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
