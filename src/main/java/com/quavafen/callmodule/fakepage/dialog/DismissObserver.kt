/*
 * Bus observer that dismisses its dialog on any emitted value, null included, even after state is
 * saved.
 */
package com.quavafen.callmodule.fakepage.dialog

import androidx.lifecycle.Observer

class DismissObserver(val dialog: BaseFakeVirtualCallTipDialog<*>) : Observer<String?> {
    override fun onChanged(value: String?) {
        dialog.dismissAllowingStateLoss()
    }
}
