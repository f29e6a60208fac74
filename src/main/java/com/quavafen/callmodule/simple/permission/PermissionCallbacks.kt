/*
 * A process-wide mutable holder: values set here stay until the next caller overwrites them, so
 * two requests prepared at once share one slot.
 */
package com.quavafen.callmodule.simple.permission

/**
 * What [PermissionAsKDialog] asks for, handed over before it is shown: the runtime permissions in
 * order, and who hears the outcome (none: the dialog just closes).
 */
object PermissionCallbacks {

    /** Outcome of a permission request. */
    interface PermissionCallback {
        fun grated()
        fun denied()
        fun forceDenied()
    }

    @JvmStatic
    var permissions: List<String> = emptyList()

    @JvmStatic
    var finishCallback: PermissionCallback? = null
}
