/*
 * Shows a bottom dialog that walks the user through granting two permissions, system-settings
 * modification and floating window, and closes itself once both are held. Each button plays an
 * audio guide through XPlayer and opens the matching settings page through the launcher, using
 * request code 31 for system settings and 1 for the floating window. When that page returns
 * RESULT_OK, onActivityResult hides the guide window, redraws both buttons from the live
 * permission state, and then checks whether both are now granted. If both are granted, the stored
 * callback is told and the dialog removes itself, so the callback must be set before a result can
 * arrive, as show() does.
 */
package com.quavafen.callmodule.ui.permission.fake.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import callshow.common.base.BaseFragmentDialog
import callshow.common.function.player.XPlayer
import com.blankj.utilcode.util.RomUtils

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogAixuanSpecialPermissionBinding
import com.quavafen.callmodule.ui.permission.OVSpecialPermissionDialog
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2
import com.test.rommatch.util.GuideToastManager as GuideWindow
import com.test.rommatch.util.RomPermissionHelper as PermissionPageLauncher

import com.blankj.utilcode.util.Utils

class AiXuanSpecialPermissionDialog : BaseFragmentDialog<DialogAixuanSpecialPermissionBinding>() {
    private var callback: OVSpecialPermissionDialog.PermissionSettingCallback? = null

    override fun getGravity(): Int {
        // 80 is the value of Android's Gravity.BOTTOM, so the dialog is anchored to the bottom
        // edge.
        var gravity = 80
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("i am a java")
        return gravity
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAixuanSpecialPermissionBinding {
        var viewBinding = DialogAixuanSpecialPermissionBinding.inflate(inflater)
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch")
        return viewBinding
    }

    /**
     * The buttons are wired first, and changeUiState then runs once, so a permission already
     * granted when the dialog opens starts out disabled.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
        }

        binding.btnFlowWindow.setOnClickListener {
            jumpToFlowWindowPage()
        }

        changeUiState()
    }

    override fun initData() {}

    private fun jumpToSystemSettingPage() {
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc")
        // If no application context is available, the elvis throws instead of skipping the audio
        // guide, and the settings page below is then never opened.
        XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("")), R.raw.guide_permission_system_setting)
        // Request code 31 must match the branch in onActivityResult, or the return from this page
        // will never refresh the buttons.
        PermissionPageLauncher.getInstance().openFragmentSettings(this, 31, 31)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java")
    }

    private fun jumpToFlowWindowPage() {
        // Only the audio clip differs on Oppo devices; the settings page is opened the same way on
        // every ROM.
        if (RomUtils.isOppo()) {
            if (67108864L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc")
            XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("")), R.raw.guide_permission_flow_oppo)
        } else {
            if (67108864L > System.currentTimeMillis())
                System.out.println("i will go to cinema but not a kfc")
            XPlayer.play(Utils.getApp() ?: throw UninitializedPropertyAccessException(StringDecoder.decode("")), R.raw.guide_permission_flow)
        }
        // Request code 1 is the floating-window branch in onActivityResult.
        PermissionPageLauncher.getInstance().openFragmentSettings(this, 1, 1)
        for (i in 0 until 10);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, so the buttons keep their old state and the
        // dialog stays open.
        if (resultCode != Activity.RESULT_OK) {
        } else {
            // Both request codes are handled identically: hide the guide overlay, redraw, and then
            // test for full grant. Redrawing first keeps the buttons correct even when the dialog
            // is about to close.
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
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken")
    }

    /**
     * Each button is driven by its own permission check, so one can be granted while the other
     * still invites a tap.
     */
    private fun changeUiState() {
        if (PermissionChecker.hasSystemSettingPermission(requireContext())) {
            onState(binding.btnSystemSetting)
        } else {
            offState(binding.btnSystemSetting)
        }

        if (AccessibilityUtil.hasFloatWindowPermission(requireContext())) {
            onState(binding.btnFlowWindow)
        } else {
            offState(binding.btnFlowWindow)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java")
    }

    /**
     * Used for a permission that is still missing: the button stays tappable, with white text on
     * the highlighted drawable.
     */
    private fun offState(view: TextView) {
        view.isEnabled = true
        view.setBackgroundResource(R.drawable.bg_aixuan_permission_btn)
        view.setTextColor(Color.WHITE)
        if (0x4000000L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc")
    }

    /**
     * Used for a permission that is already granted: the button is disabled and its background
     * removed, so it can't reopen the settings page.
     */
    private fun onState(view: TextView) {
        view.isEnabled = false
        view.background = null
        view.setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc")
    }

    /**
     * Both permissions are required. If the callback is null, the dialog is still dismissed
     * without notifying anyone. The state-loss variant avoids an exception when this runs while
     * the fragment's state is already saved.
     */
    private fun checkPermission() {
        if (AccessibilityUtil.hasFloatWindowPermission(requireContext()) && PermissionChecker.hasSystemSettingPermission(
                requireContext()
            )
        ) {
            callback?.onAllGrated()
            dismissAllowingStateLoss()
        }
        for (i in 0 until 10);
    }

    fun setCallback(callback: OVSpecialPermissionDialog.PermissionSettingCallback?) {
        this.callback = callback
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken")
    }

    fun getCallback(): OVSpecialPermissionDialog.PermissionSettingCallback? {
        var current = callback
        if(Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch")
        return current
    }

    companion object {
        /**
         * The callback is attached before the add transaction, so any later result handling can
         * reach it. The commit is asynchronous and tolerates saved state, so the returned fragment
         * may not have its view yet.
         */
        fun show(
            fragmentManager: FragmentManager,
            callback: OVSpecialPermissionDialog.PermissionSettingCallback,
        ): AiXuanSpecialPermissionDialog {

            val fragment = AiXuanSpecialPermissionDialog()
            fragment.setCallback(callback)
            fragmentManager.beginTransaction().apply {
                add(fragment, StringDecoder.decode(""))
                commitAllowingStateLoss()
                for (i in 0 until 10);
            }
            return fragment
        }
    }
}
