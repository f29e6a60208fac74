/*
 * A base class for the permission-list dialogs. In onCreate it sizes and places the window from
 * four overridable hooks, before super.onCreate runs. It supplies the shared flow: button actions
 * that play an audio guide and open a settings screen with request code 31 or 1, and
 * onActivityResult, which on RESULT_OK dismisses the guide toast and rechecks. checkPermission
 * then finishes with RESULT_OK once the required permissions are held. Subclasses provide the
 * binding and changeUiState, which the base calls after the code-31 screen returns.
 */
package com.quavafen.callmodule.ui.permission.fake.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import androidx.viewbinding.ViewBinding

import callshow.common.function.player.XPlayer
import callshow.common.util.videoringtone.VideoRingtoneHelper

import com.blankj.utilcode.util.RomUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.GuideToastManager
import com.obraren.tool.base.activity.AbstractActivity

import com.blankj.utilcode.util.Utils

abstract class BaseFakePermissionListActivity<VB : ViewBinding> : AbstractActivity<VB>() {
    /**
     * configWindow runs before super.onCreate, so any override of the four hooks is called before
     * the base activity's own onCreate work. Those overrides must not depend on state set up
     * there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        configWindow()
        super.onCreate(savedInstanceState)
    }

    /**
     * Reads each hook once. With the defaults, the window has no inset, full width, content height
     * and centre gravity. FLAG_NOT_TOUCH_MODAL passes touches outside the window through to the
     * windows behind it.
     */
    private fun configWindow() {
        val window = window
        val padding = getPadding()
        window.decorView.setPadding(
            padding.left, padding.top, padding.right, padding.bottom
        )
        val layoutParams = window.attributes
        layoutParams.width = getWidthParams()
        layoutParams.height = getHeightParams()
        layoutParams.gravity = getGravity()
        window.attributes = layoutParams
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    /**
     * Hooks for subclasses to override; each is read only once, in configWindow during onCreate,
     * so changing the returned values later has no effect.
     */
    protected open fun getPadding(): Rect = Rect(0, 0, 0, 0)
    protected open fun getWidthParams() = ViewGroup.LayoutParams.MATCH_PARENT
    protected open fun getHeightParams() = ViewGroup.LayoutParams.WRAP_CONTENT
    protected open fun getGravity() = Gravity.CENTER

    /**
     * Sets RESULT_OK before the default back handling finishes the activity, so backing out always
     * reports success to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Non-OK results are ignored entirely. Code 31 also refreshes the UI before rechecking, while
     * code 1 only rechecks, so the button states are updated only after a system-settings return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                //引导弹窗关闭
                GuideToastManager.dismiss()
                checkPermission()
            }
            31 -> {
                //引导弹窗关闭
                GuideToastManager.dismiss()
                changeUiState()
                checkPermission()
            }
            else -> {
            }
        }
    }

    /**
     * Returns early while system-settings permission is missing. Otherwise, with video ringtone
     * support it finishes right away; without it, it finishes only once the floating-window
     * permission is also granted.
     */
    protected fun checkPermission() {
        if (!AppOpsChecker.hasSystemSettingPermission(this)) {
            return
        }
        if (!VideoRingtoneHelper.isSupported(this)) {
            if (!AccessibilityUtil.hasFloatWindowPermission(this)) {
                return
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Called from onActivityResult after a code-31 return; implementations should make each button
     * match its permission's current state.
     */
    abstract fun changeUiState()

    /**
     * Plays the system-setting guide, then opens the settings screen with code 31. If
     * Utils.getApp() is null, the exception stops the method before the screen opens.
     */
    protected fun jumpToSystemSettingPage() {
        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
        XPlayer.play(
            Utils.getApp() ?: throw UninitializedPropertyAccessException(
                StringDecoder.decode("")
            ), R.raw.guide_permission_system_setting
        )
        RomPermissionHelper
            .getInstance()
            .openActivityPermission(
                this,
                31,
                31
            )
    }

    /**
     * Chooses the OPPO guide audio when RomUtils.isOppo() is true and the generic one otherwise,
     * then opens the screen with code 1, whose return skips changeUiState.
     */
    protected fun jumpToFlowWindowPage() {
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
        RomPermissionHelper
            .getInstance()
            .openActivityPermission(
                this,
                1,
                1
            )
    }
}
