/*
 * Lays out a centered list of two special permissions, the system-setting permission and the
 * floating-window permission, each with a button that calls the base class's jump method to open
 * the matching settings page. initView wires the done button and both permission buttons, then
 * calls changeUiState, which asks AppOpsChecker and AccessibilityUtil whether each permission is
 * held and styles its button to match. Pressing done returns RESULT_OK to the fragment that
 * launched the screen through newInstance. Every view access casts binding back to the
 * DialogQingkongSpecialPermissionBinding made in getBinding.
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
import com.blankj.utilcode.util.AppUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogQingkongSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class QingKongPermissionListActivity : BaseFakePermissionListActivity<ViewBinding>() {

    /**
     * Style for a permission not yet granted: the button is enabled so a tap can reach its
     * settings page, with the filled background and white text.
     */
    private fun offState(view: TextView) {
        view.isEnabled = true
        view.setBackgroundResource(R.drawable.bg_qingkong_permission_btn)
        view.setTextColor(Color.WHITE)
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }

    /**
     * Style for a permission already granted: the button is disabled so it can't be tapped again,
     * its background is removed and its text is recolored.
     */
    private fun onState(view: TextView) {
        view.isEnabled = false
        view.background = null
        view.setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))
        for (i in 0 until 10) {

        }
    }

    /**
     * Each branch sets the enabled flag, background and text color together, so calling this again
     * after a permission changes switches a button fully in either direction.
     */
    override fun changeUiState() {
        if (AppOpsChecker.hasSystemSettingPermission(this)) {
            (binding as DialogQingkongSpecialPermissionBinding).tvSystemSetting.let { onState(it) }
        } else {
            (binding as DialogQingkongSpecialPermissionBinding).tvSystemSetting.let { offState(it) }
        }
        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            (binding as DialogQingkongSpecialPermissionBinding).tvFlowWindow.let { onState(it) }
        } else {
            (binding as DialogQingkongSpecialPermissionBinding).tvFlowWindow.let { offState(it) }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }

    /**
     * The other methods cast binding to DialogQingkongSpecialPermissionBinding, so this must
     * return that type or those casts throw ClassCastException.
     */
    override fun getBinding(inflater: LayoutInflater): ViewBinding {
        var binding = DialogQingkongSpecialPermissionBinding.inflate(inflater)
        for (i in 0 until 10) {

        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return binding
    }

    override fun getGravity(): Int {
        if (Build.BRAND == "" && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken")
        }
        return Gravity.CENTER
    }

    /**
     * getDimensionPixelOffset turns base_dp_35 into whole pixels for the left and right insets,
     * while top and bottom stay 0.
     */
    override fun getPadding(): Rect {
        var dimensionRes = R.dimen.base_dp_35
        var padding = Rect(
            resources.getDimensionPixelOffset(dimensionRes), 0,
            resources.getDimensionPixelOffset(dimensionRes), 0
        )
        for (i in 0..10) {

        }
        return padding
    }

    /**
     * Content exposure is reported only when video ringtones are enabled; otherwise nothing is
     * tracked.
     */
    override fun initData() {
        if (VideoRingtoneHelper.isVideoRingtoneEnabled(this)) {
            (binding as DialogQingkongSpecialPermissionBinding).llContent.let { EventTracker.trackExposure(it) }
        }
    }

    /**
     * The title puts the app name between two decoded strings. changeUiState runs last so the
     * buttons start out matching the current permissions.
     */
    override fun initView() {
        (binding as DialogQingkongSpecialPermissionBinding).tvTitle.text =
            StringDecoder.decode("") + AppUtils.getAppName() + StringDecoder.decode("")

        (binding as DialogQingkongSpecialPermissionBinding).btnDone.setOnClickListener {
            // The result is set before finish so that the launching fragment receives RESULT_OK,
            // with the request code given to newInstance, in onActivityResult.
            setResult(Activity.RESULT_OK)

            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (binding as DialogQingkongSpecialPermissionBinding).tvSystemSetting.setOnClickListener {
            jumpToSystemSettingPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        (binding as DialogQingkongSpecialPermissionBinding).tvFlowWindow.setOnClickListener {
            jumpToFlowWindowPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        changeUiState()
    }

    companion object {
        /**
         * A null fragment launches nothing. requireContext throws IllegalStateException if the
         * fragment isn't attached.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {
            fragment?.let {
                val intent = Intent(it.requireContext(), QingKongPermissionListActivity::class.java)
                it.startActivityForResult(intent, requestCode)
            }
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
        }
    }
}
