/*
 * A focusable popup that ignores outside touches and plain dismiss calls; only dismissDialog
 * closes it, which also restores the activity window to full alpha. Construction writes false to
 * MmkvFlags under the class's simple name.
 */
package com.quavafen.callmodule.ui.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager

import com.quavafen.callmodule.util.MmkvFlags

open class BaseGuidelinesDialog(private var activity: Activity) : RelativePopupWindow(activity) {
    private var isCanDismiss = false

    init {
        setFocusable(true)
        setOutsideTouchable(false)
        MmkvFlags.encodeFlag(getTag(), false)
    }

    private fun getTag() = javaClass.simpleName

    /**
     * isCanDismiss is never reset, so after one dismissDialog call, later plain dismiss calls also
     * close it.
     */
    override fun dismiss() {
        // 仅在调用 dismissDialog() 后才允许关闭
        if (isCanDismiss) {
            super.dismiss()
            setBackgroundAlpha(activity, 1f)
        }
    }

    fun dismissDialog() {
        isCanDismiss = true
        dismiss()
    }

    override fun getContentView(): View {
        setBackgroundDrawable(ColorDrawable(0))
        return super.getContentView()
    }

    fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        // Only an alpha of exactly 1 clears the dim flag; any other value turns dimming on.
        if (bgAlpha == 1.0f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = lp
    }
}
