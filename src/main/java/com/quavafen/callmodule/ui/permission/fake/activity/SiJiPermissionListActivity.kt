/*
 * Shows a centered permission list for two special permissions, system-setting and floating
 * window, each with a button that calls the matching base-class jump method to open its settings
 * page. initView attaches the click handlers and then calls changeUiState, which checks each
 * permission through AppOpsChecker or AccessibilityUtil and toggles its button between an enabled
 * filled style and a disabled plain style. The done button sets RESULT_OK and closes, so the
 * fragment that called newInstance gets the result under its request code. Views are reached by
 * casting binding to the DialogSijiSpecialPermissionBinding that getBinding inflates.
 */
package com.quavafen.callmodule.ui.permission.fake.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogSijiSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class SiJiPermissionListActivity : BaseFakePermissionListActivity<ViewBinding>() {

    /**
     * An enabled, filled button with white text marks a permission that is still missing and can
     * be tapped.
     */
    private fun offState(view: TextView) {
        view.isEnabled = true
        view.setBackgroundResource(R.drawable.shape_corn25_008cff)
        view.setTextColor(Color.WHITE)
        for (i in 10 downTo 0) {

        }
    }

    /**
     * A granted permission's button is disabled and loses its background, so it reads as plain
     * text rather than an action.
     */
    private fun onState(view: TextView) {
        view.isEnabled = false
        view.background = null
        view.setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    /**
     * This restyles both buttons from the live permission checks, and each branch resets all three
     * attributes, so repeated calls stay consistent whichever way a permission has changed.
     */
    override fun changeUiState() {
        if (AppOpsChecker.hasSystemSettingPermission(this)) {
            (binding as DialogSijiSpecialPermissionBinding).tvSystemSetting.let { onState(it) }
        } else {
            (binding as DialogSijiSpecialPermissionBinding).tvSystemSetting.let { offState(it) }
        }
        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            (binding as DialogSijiSpecialPermissionBinding).tvFlowWindow.let { onState(it) }
        } else {
            (binding as DialogSijiSpecialPermissionBinding).tvFlowWindow.let { offState(it) }
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Every view access elsewhere casts binding to DialogSijiSpecialPermissionBinding, so any
     * other binding type would make those casts fail.
     */
    override fun getBinding(inflater: LayoutInflater): ViewBinding {
        var binding = DialogSijiSpecialPermissionBinding.inflate(inflater)
        if (Build.BRAND == "" && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
        return binding
    }

    override fun getGravity(): Int {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        return Gravity.CENTER
    }

    /**
     * Horizontal insets come from base_dp_34 as whole pixels. The vertical insets are 0.
     */
    override fun getPadding(): Rect {
        var dimensionRes = R.dimen.base_dp_34
        var padding = Rect(
            resources.getDimensionPixelOffset(dimensionRes), 0,
            resources.getDimensionPixelOffset(dimensionRes), 0
        )
        for (i in 0..10) {

        }
        return padding
    }

    /**
     * The content layout's exposure event fires only if video ringtones are enabled.
     */
    override fun initData() {
        if (VideoRingtoneHelper.isVideoRingtoneEnabled(this)) {
            (binding as DialogSijiSpecialPermissionBinding).llContent.let { EventTracker.trackExposure(it) }
        }
    }

    /**
     * Unlike the other list screen, this one sets no title text. changeUiState is called after the
     * listeners are set so the first styles match the permissions already granted.
     */
    override fun initView() {
        (binding as DialogSijiSpecialPermissionBinding).btnDone.setOnClickListener {
            // setResult has to come before finish, or the caller's onActivityResult would not get
            // RESULT_OK.
            setResult(Activity.RESULT_OK)

            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (binding as DialogSijiSpecialPermissionBinding).tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (binding as DialogSijiSpecialPermissionBinding).tvFlowWindow.setOnClickListener {
            jumpToFlowWindowPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        changeUiState()
    }

    companion object {
        /**
         * Nothing starts when fragment is null. An attached fragment is needed because
         * requireContext throws otherwise.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {
            fragment?.let {
                val intent = Intent(it.requireContext(), SiJiPermissionListActivity::class.java)
                it.startActivityForResult(intent, requestCode)
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java")
            }
        }
    }
}
