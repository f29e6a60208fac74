/*
 * Requester is a singleton that holds a permission list and a callback set beforehand; request
 * filters the list, asks through PermissionX's PermissionMediator, and maps the answer to exactly
 * one callback method.
 */
package com.quavafen.callmodule.simple.permission

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator

/**
 * Asks for a group of runtime permissions and answers [Callback]: all granted, some refused, or
 * refused for good ("don't ask again"). Blank names (hidden ones) are not permissions and are
 * not asked for.
 */
object SimplePermissionHelper {

    interface Callback {
        fun grated()
        fun denied()
        fun forceDenied()
    }

    object Requester {
        private var permissions: List<String> = emptyList()
        private var callback: Callback? = null

        fun setPermissions(permissions: List<String>) {
            this.permissions = permissions
        }

        fun setCallback(callback: Callback) {
            this.callback = callback
        }

        fun request(activity: FragmentActivity) {
            // Captured once, so the answer goes to the callback present when request was called,
            // even if setCallback runs again before the user responds.
            val callback = callback
            // Duplicates are dropped as well; a list that filters down to nothing is reported as
            // granted without any system prompt.
            val asked = permissions.filter { it.isNotBlank() }.distinct()
            if (asked.isEmpty()) {
                callback?.grated()
                return
            }
            PermissionMediator(activity).permissions(asked).request { allGranted, _, deniedList ->
                when {
                    allGranted -> callback?.grated()
                    // After a refusal, shouldShowRequestPermissionRationale returns false for a
                    // permission the system will no longer ask for, so a single such permission
                    // makes the whole result forceDenied.
                    deniedList.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                        callback?.forceDenied()
                    else -> callback?.denied()
                }
            }
        }
    }
}
