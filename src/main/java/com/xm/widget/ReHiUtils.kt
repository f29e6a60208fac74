/*
 * Enables or disables a manifest component without killing the app. Every exception is swallowed,
 * so the call never throws.
 */
package com.xm.widget

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Turns a component of the app (a home-screen widget) on or off. */
object ReHiUtils {

    @JvmStatic
    fun reflectHi(context: Context, component: ComponentName, enabled: Boolean) {
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        try {
            // A component that was never changed reports the default state, which differs from
            // both targets, so the first call always writes the setting.
            if (context.packageManager.getComponentEnabledSetting(component) != state) {
                context.packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
            }
        } catch (e: Exception) {
            // the component is not in the manifest
        }
    }
}
