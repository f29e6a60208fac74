/*
 * Turns a storage permission request into one of three caller actions. requestPermissions settles
 * the granted and undeclared cases without any UI. Otherwise it hands the askable names and a
 * result lambda to a PermissionFragment added without a view. That fragment asks in onCreate, maps
 * the system's answer to granted or refused, calls the lambda once and removes itself.
 */
package callshow.common.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for the storage permissions (the media ones from Android 13 on). Already granted: the
 * success action at once. A permission the manifest does not declare is refused by the system
 * without asking, so when none is declared the failure action runs at once. Otherwise the system
 * asks (through a headless fragment): all granted runs the success action, refused with "don't ask
 * again" the refuse action, else the failure action.
 */
object PermissionManger {

    /**
     * Answers that arrive under any other code are ignored.
     */
    private const val REQUEST_CODE = 0x5e7

    private fun storagePermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            listOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO")
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    fun requestPermissions(
        activity: FragmentActivity,
        succAction: () -> Unit,
        faildAction: () -> Unit,
        permissionRefuseAction: () -> Unit
    ) {
        val wanted = storagePermissions()
        // Success runs synchronously, before any fragment is added.
        if (wanted.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            succAction()
            return
        }
        // A failed lookup counts as nothing declared, so it ends in faildAction.
        val declared = try {
            activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
        // Only declared names are asked for: if only READ_MEDIA_IMAGES is declared on API 33,
        // success needs just that one granted.
        val askable = wanted.filter { it in declared }
        if (askable.isEmpty()) {
            faildAction()
            return
        }
        val fragment = PermissionFragment()
        fragment.permissions = askable.toTypedArray()
        fragment.onResult = { granted, refused ->
            when {
                granted -> succAction()
                refused -> permissionRefuseAction()
                else -> faildAction()
            }
        }
        // commitAllowingStateLoss keeps a call made after state saving from throwing.
        activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((granted: Boolean, refused: Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment that the system re-creates has lost these plain fields, so with no
            // callback it removes itself instead of asking.
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // Example: results GRANTED and DENIED, with no rationale shown for the denied one
            // ("don't ask again"), give granted false and refused true, so permissionRefuseAction
            // runs.
            val refused = !granted && permissions.indices.any {
                grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(permissions[it])
            }
            onResult?.invoke(granted, refused)
            // Clearing the callback means it runs at most once.
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "PermissionManger"
        }
    }
}
