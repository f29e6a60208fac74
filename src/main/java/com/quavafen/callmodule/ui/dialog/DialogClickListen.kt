/*
 * Single-method callback; reload() takes no arguments and returns nothing.
 */
package com.quavafen.callmodule.ui.dialog

/** The old-user recommendation dialog asks its page for another set of themes. */
interface DialogClickListen {
    fun reload()
}
