/*
 * Gates a theme action on a permission check and falls back to the storage request.
 */
package callshow.common.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks for what a theme needs before it is downloaded and set: [permission] when it is granted
 * already, else the storage permissions through [PermissionManger]; [PermissionCallbacks.onGranted]
 * only once they are granted.
 */
object ThemePermissionRequester {

    interface PermissionCallbacks {
        fun onGranted()
    }

    @JvmStatic
    fun requestPermissions(context: Context, permission: String, callbacks: PermissionCallbacks) {
        // An empty permission skips this check and goes straight to the storage request.
        if (permission.isNotEmpty() &&
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            callbacks.onGranted()
            return
        }
        // A context that is not a FragmentActivity returns with no callback at all.
        val activity = context as? FragmentActivity ?: return
        // The failure and refusal actions are empty, so callbacks hear nothing on a denial;
        // onGranted fires only on success.
        PermissionManger.requestPermissions(activity, { callbacks.onGranted() }, {}, {})
    }
}
