/*
 * A dialog callback that accepts any value and does nothing with it.
 */
package com.quavafen.callmodule.custom.vm

class SettingSuccessDialogCallback : ((Any?) -> Unit) {
    override fun invoke(value: Any?) {

    }
}
