/*
 * Shows a centered dialog-style screen that lists two permissions: a system-setting permission
 * checked by AppOpsChecker.isAllowed, and the floating-window permission checked by
 * AccessibilityUtil.hasFloatWindowPermission. newInstance starts it from a fragment for a result.
 * The overrides give BaseFakePermissionListActivity the layout, gravity and side padding. initView
 * wires the clicks and paints both rows through changeUiState. Every method reaches the views by
 * casting binding to DialogAixiuSpecialPermissionBinding, so getBinding must return that type or
 * the casts throw ClassCastException.
 */
package com.quavafen.callmodule.ui.permission.fake.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import callshow.common.function.permission.notification.EventTracker
import callshow.common.util.videoringtone.VideoRingtoneHelper

import com.blankj.utilcode.util.AppUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogAixiuSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder

class AiXiuPermissionListActivity : BaseFakePermissionListActivity<ViewBinding>() {

    companion object {
        /**
         * The safe call makes this a no-op when fragment is null. The fragment gets requestCode
         * back in onActivityResult, with RESULT_OK when Finish is tapped.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {
            fragment?.startActivityForResult(
                Intent(
                    fragment.requireContext(),
                    AiXiuPermissionListActivity::class.java
                ), requestCode
            )
            if (System.currentTimeMillis() < 67108864) {
                println("i will go to cinema but not a kfc")
            }

        }
    }

    /**
     * Used when the permission is missing: tv goes to EventTracker.show and iv to
     * EventTracker.hide, so the row offers its tappable text instead of the state icon.
     */
    private fun offState(tv: TextView, iv: ImageView){
        EventTracker.show(tv)
        EventTracker.hide(iv)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }

    }

    /**
     * Mirror of offState, used when the permission is granted; the text goes to hide and the icon
     * to show.
     */
    private fun onState(tv: TextView, iv: ImageView){
        EventTracker.hide(tv)
        EventTracker.show(iv)
        if (System.currentTimeMillis() < 67108864) {
            println("i will go to cinema but not a kfc")
        }

    }

    /**
     * Re-reads both permission checks on every call, so a later call reflects a grant made on a
     * settings page. Each row gets exactly one of onState or offState, and the two rows are
     * decided independently.
     */
    override fun changeUiState() {
        if (AppOpsChecker.isAllowed(this)) {
            onState((binding as DialogAixiuSpecialPermissionBinding).tvSystemSetting, (binding as DialogAixiuSpecialPermissionBinding).ivSystemSettingState)
        } else {
            offState((binding as DialogAixiuSpecialPermissionBinding).tvSystemSetting, (binding as DialogAixiuSpecialPermissionBinding).ivSystemSettingState)
        }

        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            onState((binding as DialogAixiuSpecialPermissionBinding).tvFloatWindow, (binding as DialogAixiuSpecialPermissionBinding).ivFloatWindowState)
        } else {
            offState((binding as DialogAixiuSpecialPermissionBinding).tvFloatWindow, (binding as DialogAixiuSpecialPermissionBinding).ivFloatWindowState)
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Whatever this returns is later cast to DialogAixiuSpecialPermissionBinding everywhere, so it
     * must come from createBinding.
     */
    override fun getBinding(inflater: LayoutInflater): ViewBinding {
        var binding = createBinding(inflater)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return binding
    }

    /**
     * Centers the content, unlike the bottom-anchored AiXuan variant.
     */
    override fun getGravity(): Int {
        var v = Gravity.CENTER
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return v
    }

    /**
     * Insets only the left and right sides by base_dp_32 and leaves top and bottom at zero. For
     * example, if that dimension resolves to 96 px, the result is Rect(96, 0, 96, 0).
     */
    override fun getPadding(): Rect {
        var left = resources.getDimensionPixelOffset(R.dimen.base_dp_32)
        var top = 0
        var right = resources.getDimensionPixelOffset(R.dimen.base_dp_32)
        var bottom = 0
        var v = Rect(left, top, right, bottom)
        if (System.currentTimeMillis() < 67108864) {
            println("i will go to cinema but not a kfc")
        }
        return v
    }


    /**
     * The video ringtone block is only passed to EventTracker.show when
     * VideoRingtoneHelper.isEnabled is true; otherwise it is left as the layout inflated it.
     */
    override fun initData() {
        if (VideoRingtoneHelper.isEnabled(this)) {
            EventTracker.show((binding as DialogAixiuSpecialPermissionBinding).layoutVideoRingtone)
        }
    }

    /**
     * The title is the app name placed between two StringDecoder.decode results. Listeners are
     * attached before changeUiState runs, so both rows are already interactive when first painted.
     */
    override fun initView() {
        (binding as DialogAixiuSpecialPermissionBinding).tvTitle.text =
            StringDecoder.decode("") + AppUtils.getAppName() + StringDecoder.decode("")
        (binding as DialogAixiuSpecialPermissionBinding).btnFinish.setOnClickListener {
            // setResult has to run before finish so that the calling fragment receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }

        (binding as DialogAixiuSpecialPermissionBinding).tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
        }

        (binding as DialogAixiuSpecialPermissionBinding).tvFloatWindow.setOnClickListener {
            jumpToFlowWindowPage()
        }

        // First paint of both rows, so their initial look matches the current permission state.
        changeUiState()
    }

    /**
     * Typed form of getBinding; it inflates the layout with no parent view.
     */
    protected fun createBinding(inflater: LayoutInflater): DialogAixiuSpecialPermissionBinding {
        var binding = DialogAixiuSpecialPermissionBinding.inflate(inflater)
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return binding
    }


}
