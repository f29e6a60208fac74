/*
 * Supplies the fine and coarse location permission names, either by invoking the object as a
 * function that returns a list or by calling locationPermissions directly.
 */
package com.quavafen.base.util

import android.Manifest
import android.os.Build

internal object PermissionLocationProvider : Function0<List<String>> {
    override fun invoke(): List<String> {
        val permissionListOf = locationPermissions()
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return permissionListOf
    }

    /**
     * Builds a fresh mutable list on every call, fine before coarse, so callers can change it.
     */
    fun locationPermissions(): MutableList<String> {
        val locationPermissions = mutableListOf<String>()
        locationPermissions += Manifest.permission.ACCESS_FINE_LOCATION
        locationPermissions += Manifest.permission.ACCESS_COARSE_LOCATION
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return locationPermissions
    }
}
