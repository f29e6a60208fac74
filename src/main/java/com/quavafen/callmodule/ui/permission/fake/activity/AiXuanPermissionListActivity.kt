/*
 * Presents the same two-permission list as the AiXiu screen, anchored to the bottom and without a
 * padding override or a title set in code. Each permission is a single TextView whose look and
 * enabled flag encode its state. A missing permission shows an enabled button that opens its
 * settings page; a granted one shows disabled plain text. initView wires the clicks and calls
 * changeUiState, and every view access casts binding to DialogAixuanSpecialPermissionBinding.
 */
package com.quavafen.callmodule.ui.permission.fake.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import callshow.common.function.permission.notification.EventTracker
import callshow.common.util.videoringtone.VideoRingtoneHelper

import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogAixuanSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class AiXuanPermissionListActivity : BaseFakePermissionListActivity<ViewBinding>() {

    companion object {
        /**
         * Does nothing when fragment is null. On Finish the fragment receives requestCode with
         * RESULT_OK.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {
            fragment?.startActivityForResult(
                Intent(
                    fragment.requireContext(),
                    AiXuanPermissionListActivity::class.java
                ), requestCode
            )
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }

        }
    }

    /**
     * Keeps the view enabled so the click listener from initView can still open the matching
     * settings page. It also restores the button drawable and white text that onState removes.
     */
    private fun offState(view: TextView){
        view.isEnabled = true
        view.setBackgroundResource(R.drawable.bg_aixuan_permission_btn)
        view.setTextColor(Color.WHITE)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }

    }

    /**
     * Disabling the view stops taps from reaching jumpToSystemSettingPage or jumpToFlowWindowPage.
     * The text color comes from ActivityUtils2.parseColor applied to a decoded string.
     */
    private fun onState(view: TextView){
        view.isEnabled = false
        view.background = null
        view.setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))
        for (i in 0 until 10) {

        }

    }

    /**
     * Because onState and offState each set the enabled flag, background and text color, repeated
     * calls can move a row in either direction without leftover styling.
     */
    override fun changeUiState() {
        if (AppOpsChecker.isAllowed(this)) {
            onState((binding as DialogAixuanSpecialPermissionBinding).tvSystemSetting)
        } else {
            offState((binding as DialogAixuanSpecialPermissionBinding).tvSystemSetting)
        }

        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            onState((binding as DialogAixuanSpecialPermissionBinding).tvFloatWindow)
        } else {
            offState((binding as DialogAixuanSpecialPermissionBinding).tvFloatWindow)
        }
        if (System.currentTimeMillis() < 67108864) {
            println("i will go to cinema but not a kfc")
        }

    }

    /**
     * The result must be a DialogAixuanSpecialPermissionBinding, since every other method casts
     * binding to that type.
     */
    override fun getBinding(inflater: LayoutInflater): ViewBinding {
        var binding = createBinding(inflater)
        if (System.currentTimeMillis() < 67108864) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    /**
     * Bottom gravity, in contrast to the centered AiXiu screen.
     */
    override fun getGravity(): Int {
        var v = Gravity.BOTTOM
        if (System.currentTimeMillis() < 67108864) {
            println("i will go to cinema but not a kfc")
        }
        return v
    }


    /**
     * The video ringtone section is only shown when VideoRingtoneHelper.isEnabled returns true.
     */
    override fun initData() {
        if (VideoRingtoneHelper.isEnabled(this)) {
            EventTracker.show((binding as DialogAixuanSpecialPermissionBinding).layoutVideoRingtone)
        }
    }

    /**
     * Unlike the AiXiu screen, no title text is assigned here.
     */
    override fun initView() {
        (binding as DialogAixuanSpecialPermissionBinding).btnFinish.setOnClickListener {
            setResult(Activity.RESULT_OK)
            // setResult runs first so that RESULT_OK reaches the caller.
            finish()
        }

        (binding as DialogAixuanSpecialPermissionBinding).tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
        }

        (binding as DialogAixuanSpecialPermissionBinding).tvFloatWindow.setOnClickListener {
            jumpToFlowWindowPage()
        }

        // Applies the current permission state to both buttons after the listeners are attached.
        changeUiState()
    }

    /**
     * Typed inflation used by getBinding, with no parent view.
     */
    protected fun createBinding(inflater: LayoutInflater): DialogAixuanSpecialPermissionBinding {
        var binding = DialogAixuanSpecialPermissionBinding.inflate(inflater)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }

}
