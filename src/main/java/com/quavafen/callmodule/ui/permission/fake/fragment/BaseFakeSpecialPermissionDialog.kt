/*
 * Provides shared permission-guide behaviour for dialogs that request system-settings and
 * floating-window permissions, leaving only the button redraw to subclasses. Subclasses call the
 * two protected jump methods from their own buttons; each plays an audio guide and opens a
 * settings page with request code 31 or 1. On RESULT_OK for either code, onActivityResult
 * dismisses the guide window, calls the subclass's changeUiState and then checkPermission.
 * checkPermission reports to the callback and closes the dialog once both permissions are held.
 */
package com.quavafen.callmodule.ui.permission.fake.fragment

import android.app.Activity
import android.content.Intent

import androidx.viewbinding.ViewBinding

import callshow.common.base.BaseFragmentDialog
import callshow.common.function.player.XPlayer
import com.blankj.utilcode.util.RomUtils

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.ui.permission.OVSpecialPermissionDialog
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.GuideToastManager as GuideWindow
import com.test.rommatch.util.RomPermissionHelper as PermissionPageLauncher

import com.blankj.utilcode.util.Utils

abstract class BaseFakeSpecialPermissionDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {
    /**
     * The callback can be read from outside but can only be changed through setCallback.
     */
    var callback: OVSpecialPermissionDialog.PermissionSettingCallback? = null
        private set

    /**
     * It is called after a successful return from either settings page and before checkPermission,
     * so the redraw happens even when the dialog then closes.
     */
    abstract fun changeUiState()

    protected fun jumpToSystemSettingPage() {
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc")
        XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("RF1EQFVYVVA=")), R.raw.guide_permission_system_setting)
        // Request code 31 is the one onActivityResult treats as the system-settings return.
        PermissionPageLauncher.getInstance().openFragmentSettings(this, 31, 31)
    }

    protected fun jumpToFlowWindowPage() {

        if (RomUtils.isOppo()){
            if (67108864L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc")
            XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("RF1EQFVYVVA=")), R.raw.guide_permission_flow_oppo)
        }else{
            if (67108864L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc")
            XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("RF1EQFVYVVA=")), R.raw.guide_permission_flow)
        }
        // Request code 1 routes the floating-window return through the same refresh-and-check
        // path.
        PermissionPageLauncher.getInstance().openFragmentSettings(this, 1, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns are ignored, so there is no redraw and no permission check.
        if (resultCode != Activity.RESULT_OK) {
        } else {
            when (requestCode) {
                31 -> {
                    GuideWindow.dismiss()
                    changeUiState()
                    checkPermission()
                }
                1 -> {
                    GuideWindow.dismiss()
                    changeUiState()
                    checkPermission()
                }
            }
        }
    }

    /**
     * The dialog closes only when both permissions are present, and a null callback does not
     * prevent the dismissal.
     */
    protected fun checkPermission() {
        if (AccessibilityUtil.hasFloatWindowPermission(requireContext()) && PermissionChecker.hasSystemSettingPermission(requireContext())) {
            callback?.onAllGrated()
            dismissAllowingStateLoss()
        }
    }

    fun setCallback(callback: OVSpecialPermissionDialog.PermissionSettingCallback?) {
        this.callback = callback
    }
}
