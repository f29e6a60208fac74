/*
 * Shows a centred, non-modal, dialog-style window that lists two permissions: writing system
 * settings and drawing a floating window. Each permission has a button that plays an audio guide
 * and then opens the matching settings screen through RomPermissionHelper. When a screen returns
 * RESULT_OK, onActivityResult dismisses the guide toast, then calls checkPermission, which
 * finishes the activity once the needed permissions are held. The code-31 return also refreshes
 * the buttons first. Without video ringtone support both permissions are needed; with it, system
 * settings alone is enough. Every exit path here sets RESULT_OK for the caller.
 */
package com.quavafen.callmodule.ui.permission.fake.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import callshow.common.function.permission.notification.EventTracker
import callshow.common.function.player.XPlayer
import callshow.common.util.videoringtone.VideoRingtoneHelper

import com.blankj.utilcode.util.RomUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityAixinPermissionListBinding
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.GuideToastManager
import com.obraren.tool.base.activity.AbstractActivity

import com.blankj.utilcode.util.Utils

class AixinPermissionListActivity : AbstractActivity<ActivityAixinPermissionListBinding>() {

    companion object {
        /**
         * Starts this screen for a result from the given fragment; with a null fragment nothing is
         * started, so the caller never receives a result for requestCode.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {

            fragment?.startActivityForResult(
                Intent(fragment.requireContext(), AixinPermissionListActivity::class.java),
                requestCode
            )

            if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                var a = "code to eat roast chicken"
                println(a)
            }
        }
    }

    /**
     * Delegates inflation to inflateBinding; the empty loop has no effect on the returned binding.
     */
    override fun getBinding(inflater: LayoutInflater): ActivityAixinPermissionListBinding {

        val mkinflateBinding = inflateBinding(inflater)

        for (i in 0 until 10) {
        }

        return mkinflateBinding
    }

    /**
     * Only when video ringtones are not supported is the permission container handed to
     * EventTracker.bindWithoutVideoRingtone; the supported branch does nothing.
     */
    override fun initData() {

        if (VideoRingtoneHelper.isSupported(this)) {
        } else {
            EventTracker.bindWithoutVideoRingtone(binding.llPermissionContainer)
        }
    }

    /**
     * The window is sized first, then the buttons are wired, then changeUiState disables any
     * button whose permission is already granted.
     */
    override fun initView() {
        configWindow()

        // Closing always reports RESULT_OK, even if neither permission was granted, so callers
        // cannot tell a close apart from a completed grant.
        binding.tvClose.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
        }
        binding.tvFloatWindow.setOnClickListener {
            jumpToFlowWindowPage()
        }

        changeUiState()
    }

    /**
     * The result is set before super.onBackPressed because the default back handling finishes the
     * activity, and the result must already be in place then.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
    }

    /**
     * Insets the decor view left and right by the base_dp_24 dimension and makes the window full
     * width, as tall as its content, and centred. FLAG_NOT_TOUCH_MODAL lets touches outside the
     * window reach the windows behind it.
     */
    private fun configWindow() {
        val window = window
        window.decorView.setPadding(
            resources.getDimensionPixelOffset(R.dimen.base_dp_24),
            0,
            resources.getDimensionPixelOffset(R.dimen.base_dp_24),
            0
        )
        // The attributes object is edited and then assigned back to window.attributes, because the
        // changes take effect only on that reassignment.
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        if(Math.floorDiv(12, 10) < 0){
            var a = "no, I am going to eat launch"
            println(a)
        }
    }

    /**
     * Inflates with no parent view, so the window parameters set in configWindow, not the root's
     * XML layout parameters, decide the size.
     */
    protected fun inflateBinding(inflater: LayoutInflater): ActivityAixinPermissionListBinding {

        val binding = ActivityAixinPermissionListBinding.inflate(inflater)

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "i am a java"
            println(a)
        }

        return binding
    }

    /**
     * Uses request code 31, which onActivityResult matches to refresh both buttons and recheck.
     */
    private fun jumpToSystemSettingPage() {

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }

        // The audio guide starts before the settings screen opens. If Utils.getApp() is null, the
        // exception thrown here stops the method before RomPermissionHelper is called.
        XPlayer.play(
            Utils.getApp() ?: throw UninitializedPropertyAccessException(
                StringDecoder.decode("")
            ), R.raw.guide_permission_system_setting
        )
        RomPermissionHelper
            .getInstance()
            .openActivityPermission(this, 31, 31)

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
    }

    /**
     * Picks the OPPO-specific audio guide when RomUtils.isOppo() is true and the generic one
     * otherwise, then opens the settings screen with request code 1.
     */
    private fun jumpToFlowWindowPage() {

        if (RomUtils.isOppo()) {

            if(67108864L > System.currentTimeMillis()){
                var a = "i will go to cinema but not a kfc"
                println(a)
            }

            XPlayer.play(
                Utils.getApp() ?: throw UninitializedPropertyAccessException(
                    StringDecoder.decode("")
                ), R.raw.guide_permission_flow_oppo
            )
        } else {

            if(67108864L > System.currentTimeMillis()){
                var a = "i will go to cinema but not a kfc"
                println(a)
            }

            XPlayer.play(
                Utils.getApp() ?: throw UninitializedPropertyAccessException(
                    StringDecoder.decode("")
                ), R.raw.guide_permission_flow
            )
        }

        // The code-1 branch of onActivityResult does not call changeUiState, so on return the
        // float-window button keeps its old look unless checkPermission finishes the activity.
        RomPermissionHelper
            .getInstance()
            .openActivityPermission(this, 1, 1)

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "code to eat roast chicken"
            println(a)
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so the guide toast stays up and nothing is
     * rechecked. For example, code 31 with RESULT_OK runs dismiss, then changeUiState, then
     * checkPermission. Codes other than 1 and 31 fall through to the empty branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1 -> {

                GuideToastManager.dismiss()

                checkPermission()
            }
            31 -> {

                GuideToastManager.dismiss()

                changeUiState()
                checkPermission()
            }
            else -> {
                
            }
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "i am a java"
            println(a)
        }
    }

    /**
     * Finishes with RESULT_OK only when the required set is complete, and otherwise leaves the
     * screen open. If video ringtones are supported and system settings is granted, it finishes
     * whatever the float-window state. If they are unsupported, the float-window permission is
     * also required.
     */
    private fun checkPermission() {
        if (!AppOpsChecker.hasSystemSettingPermission(this)) {
            return
        }

        if (!VideoRingtoneHelper.isSupported(this)) {
            if (!AccessibilityUtil.hasFloatWindowPermission(this)) {

                for (i in 0 until 10) {
                }

                return
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
    }

    /**
     * Only disables buttons and replaces their text for granted permissions; it never re-enables a
     * button, so once disabled a button stays disabled while the screen is open.
     */
    private fun changeUiState() {
        if (AppOpsChecker.hasSystemSettingPermission(this)) {
            binding.tvSystemSetting.text = StringDecoder.decode("")
            binding.tvSystemSetting.isEnabled = false
        }
        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            binding.tvFloatWindow.text = StringDecoder.decode("")
            binding.tvFloatWindow.isEnabled = false
        }

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
    }
}
