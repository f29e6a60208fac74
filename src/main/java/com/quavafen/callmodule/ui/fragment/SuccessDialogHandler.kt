/*
 * On a true result, and only while the fragment still has an activity, shows success dialog 5 and
 * stores the current theme's title through MmkvFlags.
 */
package com.quavafen.callmodule.ui.fragment

import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

internal class SuccessDialogHandler(
    private val success: Boolean,
    private val fragment: ThemeShowFragment
) {
    fun handle() {
        if (success) {
            // A false result or a missing activity leaves both the dialog and the stored title
            // untouched.
            if (ActivityUtils2.getActivityOrNull(fragment) != null){
                fragment.setSuccessDialog(5)
                //保存设置
                MmkvFlags.encodeString(
                    StringDecoder.decode(""),
                    fragment.viewModel.currentTheme.title
                )
            }
        }
    }
}
