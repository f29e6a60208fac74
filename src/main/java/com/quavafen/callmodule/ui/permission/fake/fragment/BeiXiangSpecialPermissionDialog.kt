/*
 * Shows a permission-guide dialog with two buttons, one for the system-setting permission and one
 * for the float-window permission. Each button is drawn as a dark, clickable button while its
 * permission is missing and as disabled, background-free text once it is granted. The companion
 * show sets the callback before adding the fragment, and the close button reports onDenied through
 * that callback before dismissing. The two button taps go to the base class's jump methods.
 */
package com.quavafen.callmodule.ui.permission.fake.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogBeixiangSpecialPermissionBinding
import com.quavafen.callmodule.ui.permission.OVSpecialPermissionDialog
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class BeiXiangSpecialPermissionDialog : BaseFakeSpecialPermissionDialog<DialogBeixiangSpecialPermissionBinding>() {

    companion object {
        /** 显示 */
        fun show(
            fragmentManager: FragmentManager,
            callback: OVSpecialPermissionDialog.PermissionSettingCallback
        ): BeiXiangSpecialPermissionDialog {
            // The callback is set before the transaction so it is already in place when initView
            // wires the close button.
            val dialog = BeiXiangSpecialPermissionDialog()
            dialog.setCallback(callback)
            fragmentManager.beginTransaction().apply {
                add(dialog, StringDecoder.decode(""))
                // commitAllowingStateLoss lets show succeed even after the host has saved its
                // state, but the added dialog is then not kept in that saved state.
                commitAllowingStateLoss()
            }
            return dialog
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBeixiangSpecialPermissionBinding {
        return DialogBeixiangSpecialPermissionBinding.inflate(inflater)
    }

    override fun initData() {
    }

    /**
     * Missing-permission look: the button stays clickable so the user can open the matching
     * settings page.
     */
    private fun offState(view: TextView) {
        view.apply {
            isEnabled = true
            setBackgroundResource(R.drawable.shape_corn2_010101)
            setTextColor(Color.WHITE)
        }
    }

    /**
     * Granted look: disabling the view stops further taps from reopening settings, and the text
     * color comes from a decoded string parsed by ActivityUtils2.
     */
    private fun onState(view: TextView) {
        view.apply {
            isEnabled = false
            background = null
            setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * Insets the dialog by base_dp_34 on the left and right only; top and bottom stay 0.
     */
    override fun getPadding(): Rect {
        return Rect(
            resources.getDimensionPixelOffset(R.dimen.base_dp_34),
            0,
            resources.getDimensionPixelOffset(R.dimen.base_dp_34),
            0
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnClose.setOnClickListener {
            callback?.onDenied()
            dismiss()
        }
        binding.tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
        }

        binding.tvFloatWindow.setOnClickListener {
            jumpToFlowWindowPage()
        }
        // Initial pass so both buttons match the current grant state as soon as the view is built.
        changeUiState()
    }

    override fun changeUiState() {
        // Each permission is checked on its own, so one button can show granted while the other
        // does not.
        if (AppOpsChecker.isSystemSettingGranted(requireContext())) {
            onState(binding.tvSystemSetting)
        } else {
            offState(binding.tvSystemSetting)
        }
        if (AccessibilityUtil.isFloatWindowGranted(requireContext())) {
            onState(binding.tvFloatWindow)
        } else {
            offState(binding.tvFloatWindow)
        }
    }
}
