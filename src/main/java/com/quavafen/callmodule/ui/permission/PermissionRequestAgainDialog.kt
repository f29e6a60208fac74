/*
 * Non-cancelable retention dialog that asks the user to grant a permission again and reports the
 * choice through the open callback. The companion show stores the callback and a ringtone flag in
 * the arguments before showing. init reads that flag to decide whether to replace the text of the
 * root's TextView children. onClick maps close or give-up to false and open to true, then
 * dismisses.
 */
package com.quavafen.callmodule.ui.permission

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import callshow.common.util.ext.putArgsWithoutClear
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.dialog.PermissionRetainDialog
import unnamed.EventTracker
import kotlin.LazyThreadSafetyMode

/**
 * 授权提示框
 */
class PermissionRequestAgainDialog(activity: FragmentActivity) :
    PermissionRetainDialog(activity) {
    /**
     * This is read once on first access and falls back to false when no argument bundle is
     * returned or the key is absent.
     */
    private val isRingtone by lazy(LazyThreadSafetyMode.NONE) {
        isArgumentsNotNullOrEmpty()?.getBoolean(StringDecoder.decode("")) ?: false
    }

    var open: ((Boolean) -> Unit)? = null

    override fun init(view: View?) {
        super.init(view)
        EventTracker.trackEvent(StringDecoder.decode(""))
        // Only direct children of the root are visited, so TextViews nested inside child layouts
        // keep their original text.
        if (isRingtone && view is ViewGroup) {
            // 彩铃时更新所有 TextView 的文案
            view.children.forEach {
                if (it is TextView) {
                    it.text = StringDecoder.decode("")
                }
            }
        }
    }

    override fun onClick(id: Int) {
        when(id) {
            R.id.close_iv, R.id.giveup -> {
                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
                // The callback runs before dismiss. With no callback set, the dialog only closes.
                open?.invoke(false)
                dismiss()
            }
            R.id.open -> {
                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
                open?.invoke(true)
                dismiss()
            }
        }
    }

    companion object {
        /**
         * 弹起
         *
         * @param isRingtone 是否彩铃
         */
        fun show(activity: FragmentActivity, isRingtone: Boolean, open: ((Boolean) -> Unit)) : PermissionRequestAgainDialog {
            val dialog = PermissionRequestAgainDialog(activity)
            dialog.open = open
            // Back presses and outside touches cannot dismiss the dialog, so it only closes
            // through the buttons handled in onClick.
            dialog.isCancelable = false
            // The flag must be stored before show so that the lazy isRingtone in init sees it.
            dialog.putArgsWithoutClear(StringDecoder.decode("") to isRingtone)
            dialog.show(StringDecoder.decode(""))
            return dialog
        }
    }
}
