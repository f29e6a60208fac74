/*
 * Wraps a permission request as a no-argument function that opens the ROM permission screen for
 * the given fragment.
 */
package com.quavafen.callmodule.ui.fragment

import com.test.rommatch.util.RomPermissionHelper

internal class NormalPermissionRequest(val isAuto: Boolean, val fragment: ThemeShowFragment) : () -> Unit {
    override fun invoke() {
        requestPermission()
    }

    fun requestPermission() {
        // When isAuto is true, request code 1555 and true are passed; otherwise 100 and false.
        if (isAuto) {
            RomPermissionHelper.getInstance().openFragmentPermission(fragment, 1555, true)
        } else {
            RomPermissionHelper.getInstance().openFragmentPermission(fragment, 100, false)
        }
    }
}
