/*
 * Single-method callback; implementers react in enter(), which takes no arguments.
 */
package com.quavafen.callmodule.ui.adapter

/** A recommended theme of the old-user recommendation dialog was picked. */
interface RecommendDialogClick {
    fun enter()
}
