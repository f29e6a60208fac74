/*
 * A permission-list dialog built on BaseFakePermissionListActivity, with the window inset
 * horizontally by the base_dp_44 dimension and centred. initView wires the close button and the
 * two permission buttons, then paints them through changeUiState. Each button toggles between an
 * enabled, highlighted look while its permission is missing and a disabled, plain look once it is
 * granted. When video ringtones are supported, initData passes the permission container to
 * EventTracker.bindWithVideoRingtone.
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
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogLiuxingSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class LiuXingPermissionListActivity : BaseFakePermissionListActivity<DialogLiuxingSpecialPermissionBinding>() {

    companion object {
        /**
         * Starts this screen for a result from the given fragment; a null fragment starts nothing,
         * and the caller then gets no result for requestCode.
         */
        fun newInstance(fragment: Fragment?, requestCode: Int) {

            fragment?.startActivityForResult(
                Intent(fragment.requireContext(), LiuXingPermissionListActivity::class.java),
                requestCode
            )

            if(67108864L > System.currentTimeMillis()){
                var a = "i will go to cinema but not a kfc"
                println(a)
            }
        }
    }

    override fun getBinding(inflater: LayoutInflater): DialogLiuxingSpecialPermissionBinding {

        val mkinflateBinding = inflateBinding(inflater)

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "i am a java"
            println(a)
        }

        return mkinflateBinding
    }

    /**
     * Returns the same centre gravity as the base default.
     */
    override fun getGravity(): Int {

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "code to eat roast chicken"
            println(a)
        }

        return Gravity.CENTER
    }

    /**
     * Read by the base class in onCreate before super.onCreate. The left and right insets are
     * equal, and top and bottom are zero.
     */
    override fun getPadding(): Rect {
        val rect = Rect(
            resources.getDimensionPixelOffset(R.dimen.base_dp_44),
            0,
            resources.getDimensionPixelOffset(R.dimen.base_dp_44),
            0
        )

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }

        return rect
    }

    /**
     * Only the video-ringtone case binds the container to EventTracker; otherwise nothing is
     * tracked here.
     */
    override fun initData() {

        if (VideoRingtoneHelper.isSupported(this)) {
            EventTracker.bindWithVideoRingtone(binding.llPermissionContainer)
        }
    }

    /**
     * The close button reports RESULT_OK whether or not any permission was granted; changeUiState
     * runs last so the buttons match the current permissions.
     */
    override fun initView() {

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
     * Sets both states on every call, so a button re-enables if its permission is found missing.
     * After a code-1 return, the base class rechecks without calling this method.
     */
    override fun changeUiState() {
        if (AppOpsChecker.hasSystemSettingPermission(this)) {
            binding.tvSystemSetting.onState()
        } else {
            binding.tvSystemSetting.offState()
        }
        if (AccessibilityUtil.hasFloatWindowPermission(this)) {
            binding.tvFloatWindow.onState()
        } else {
            binding.tvFloatWindow.offState()
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "i am a java"
            println(a)
        }
    }

    protected fun inflateBinding(inflater: LayoutInflater): DialogLiuxingSpecialPermissionBinding {

        val binding = DialogLiuxingSpecialPermissionBinding.inflate(inflater)

        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            var a = "code to eat roast chicken"
            println(a)
        }

        return binding
    }

    /**
     * Missing-permission look: the button is clickable, with the shape_corn8_ec0c88 background and
     * white text.
     */
    private fun TextView.offState() {
        isEnabled = true
        setBackgroundResource(R.drawable.shape_corn8_ec0c88)
        setTextColor(Color.WHITE)

        for (i in 0 until 10) {
        }
    }

    /**
     * Granted-permission look: the button is disabled and has no background, with its text colour
     * parsed by ActivityUtils2 from a decoded string.
     */
    private fun TextView.onState() {
        isEnabled = false
        background = null
        setTextColor(ActivityUtils2.parseColor(StringDecoder.decode("")))

        if(67108864L > System.currentTimeMillis()){
            var a = "i will go to cinema but not a kfc"
            println(a)
        }
    }
}
