/*
 * Guides the user through two grants, an enabled accessibility service
 * (AccessibilityUtil.isServiceEnabled) and an app-ops permission (AppOpsChecker.isGranted), each
 * with its own row and settings page. show() attaches the dialog, and initView either opens the
 * flow-window page at once or schedules a delayed autoJump. Each settings page is opened with a
 * request code, and onActivityResult matches that code, restyles the rows through changeUiState
 * and calls checkPermission, which reports onAllGrated and dismisses once both checks pass. The
 * isFirst flag limits automatic jumps to one per instance, and isClick cancels a pending jump
 * after a manual tap.
 */
package com.quavafen.callmodule.ui.permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import callshow.common.base.BaseFragmentDialog
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show
import callshow.common.function.player.XPlayer
import com.blankj.utilcode.util.RomUtils as RomChecker
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogOvSpecialPermissionBinding
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.GuideToastManager
import com.test.rommatch.util.RomPermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils2
import com.blankj.utilcode.util.Utils
import unnamed.EventTracker
import unnamed.StringBuilderHelper

class OVSpecialPermissionDialog(val source:String = "") : BaseFragmentDialog<DialogOvSpecialPermissionBinding>() {

    /**
     * Either row button sets this. A pending autoJump reads it on the main thread after its wait
     * and skips the jump, so a manual choice is not overridden.
     */
    @Volatile
    private var isClick = false

    /**
     * Assigned by show(). Every call site uses a safe call, so a dialog without a callback still
     * dismisses but reports nothing.
     */
    var callback: PermissionSettingCallback? = null

    /**
     * Lets autoJump schedule at most one delayed jump per dialog instance. It is cleared only
     * after the foreground check passes.
     */
    private var isFirst = true

    /**
     * Results reach the caller only through these two methods: onAllGrated once both checks pass,
     * and onDenied from the close button or from a back press while ActivityUtils2.isForeground()
     * is false.
     */
    interface PermissionSettingCallback {
        fun onAllGrated()
        fun onDenied()
    }

    companion object {
        /**
         * The callback is assigned before the transaction is committed, so it is already set when
         * the dialog's view is built. commitAllowingStateLoss lets the add go through even after
         * the host has saved its state.
         */
        fun show(fragmentManager: FragmentManager, source: String, callback: PermissionSettingCallback): OVSpecialPermissionDialog {
            val dialog = OVSpecialPermissionDialog(source)
            dialog.callback = callback

            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.add(dialog, StringDecoder.decode(""))
            beginTransaction.commitAllowingStateLoss()

            return dialog
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): DialogOvSpecialPermissionBinding {
        return DialogOvSpecialPermissionBinding.inflate(inflater)
    }

    /**
     * 全自动跳转
     */
    private fun autoJump(isSettingBack: Boolean = false) {
        // Returning here while not in the foreground leaves isFirst untouched, so a later call can
        // still schedule the jump.
        if(!ActivityUtils2.isForeground()) return

        if(!isFirst) return
        isFirst = false


        // The 5000 ms wait runs off the main thread. The work then switches to Main because the
        // checks call requireContext and the jump methods open settings pages.
        lifecycleScope.launch (Dispatchers.Default){
            ActivityUtils2.waitMillis(5000)

            withContext(Dispatchers.Main){
                if(!isClick){
                    EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))

                    // Example: after a return from request 1 with accessibility still off,
                    // isSettingBack is true and the system setting page opens. With accessibility
                    // on but app ops missing, the system page opens in either case. With both
                    // granted, nothing opens.
                    if(!AccessibilityUtil.isServiceEnabled(requireContext())){
                        if(isSettingBack){
                            jumpToSystemSettingPage()
                        }else{
                            jumpToFlowWindowPage()
                        }
                    }else if(!AppOpsChecker.isGranted(requireContext())){
                        jumpToSystemSettingPage()
                    }
                }
            }
        }

    }

    /**
     * 修改UI状态
     */
    private fun changeUiState(){
        // Each row is styled on its own. A granted check disables the button, fades the title and
        // description to 0.6 and shows the granted icon. Otherwise the button is enabled at alpha
        // 1.0 with the pending icon, so a revoked grant is shown as pending again.
        if(AppOpsChecker.isGranted(requireContext())){
            binding.systemSettingButton.isEnabled = false
            binding.systemSettingTitle.alpha = 0.6f
            binding.systemSettingDesc.alpha = 0.6f

            binding.systemSettingGrantedIcon.show()
            binding.systemSettingPendingIcon.hide()

        }else{
            binding.systemSettingButton.isEnabled = true
            binding.systemSettingTitle.alpha = 1.0f
            binding.systemSettingDesc.alpha = 1.0f

            binding.systemSettingGrantedIcon.hide()
            binding.systemSettingPendingIcon.show()
        }

        if(AccessibilityUtil.isServiceEnabled(requireContext())){
            binding.flowWindowButton.isEnabled = false
            binding.flowWindowTitle.alpha = 0.6f
            binding.flowWindowDesc.alpha = 0.6f

            binding.flowWindowGrantedIcon.show()
            binding.flowWindowPendingIcon.hide()

        }else{
            binding.flowWindowButton.isEnabled = true
            binding.flowWindowTitle.alpha = 1.0f
            binding.flowWindowDesc.alpha = 1.0f

            binding.flowWindowGrantedIcon.hide()
            binding.flowWindowPendingIcon.show()
        }
    }

    /**
     * 检查权限，全部授权时回调并关闭弹窗
     */
    private fun checkPermission(){
        // Both checks must pass. Only then does onAllGrated fire and the dialog dismiss; with one
        // grant missing, nothing happens.
        if(AccessibilityUtil.isServiceEnabled(requireContext())
            && AppOpsChecker.isGranted(requireContext())
        ) {
            callback?.run {
                onAllGrated()
            }

            dismissAllowingStateLoss()
        }
    }

    /**
     * 跳转到权限设置页面
     */
    private fun jumpToFlowWindowPage(){
        EventTracker.trackEvent(StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source)

        // The Oppo branch only changes which raw guide resource goes to XPlayer. The same settings
        // call follows either way.
        if(RomChecker.isOppo()){
            XPlayer.play(Utils.getApp(), R.raw.guide_permission_flow_oppo)
        }else{
            XPlayer.play(Utils.getApp(), R.raw.guide_permission_flow)
        }
        // 请求码 1，结果在 onActivityResult 中处理
        RomPermissionHelper.getInstance().openFragmentSettings(this, 1, 1)
    }

    /**
     * 跳转到系统设置页面
     */
    private fun jumpToSystemSettingPage(){
        EventTracker.trackEvent(StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source)

        XPlayer.play(Utils.getApp(), R.raw.guide_permission_system_setting)
        // 请求码 31，结果在 onActivityResult 中处理
        RomPermissionHelper.getInstance().openFragmentSettings(this, 31, 31)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 埋点
        EventTracker.trackPageView(StringDecoder.decode(""))

        // 自动跳转
        if(!AccessibilityUtil.isServiceEnabled(requireContext())
            && !AppOpsChecker.isGranted(requireContext())
            && ActivityUtils2.isForeground()){
            // 跳转悬浮窗设置
            jumpToFlowWindowPage()
        }else{
            // When both grants are missing in the foreground, the flow page opens at once and
            // isFirst stays true, which leaves autoJump(true) in onActivityResult free to chain
            // the system page. Any other case schedules the delayed jump here and uses up isFirst.
            autoJump()
        }

        // Runs after either branch, so the rows match the current grants as soon as the view is
        // built.
        changeUiState()

        binding.closeButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))

            // Denial is reported no matter how many grants were already made.
            callback?.onDenied()
            dismissAllowingStateLoss()
        }

        binding.flowWindowButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            isClick = true

            // 跳转悬浮窗设置
            jumpToFlowWindowPage()
        }

        binding.systemSettingButton.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            isClick = true

            // 跳转系统设置
            jumpToSystemSettingPage()
        }
    }

    override fun notCanceledOnTouchOutsize() {
        dialog?.apply {
            // Both cancel on back and cancel on touch outside follow isCanceledOnTouchOutsize.
            setCancelable(isCanceledOnTouchOutsize)
        }

        dialog?.apply {
            setCanceledOnTouchOutside(isCanceledOnTouchOutsize)
        }

        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // In the foreground the back key is consumed and the dialog stays open. Otherwise
                // onDenied is reported and the dialog dismissed, and false is returned so the key
                // event is not consumed here.
                if (ActivityUtils2.isForeground()) {
                    return@setOnKeyListener true
                } else {
                    callback?.onDenied()
                    dismissAllowingStateLoss()
                    return@setOnKeyListener false
                }
            } else {
                return@setOnKeyListener false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(requestCode)
            .append(StringDecoder.decode("")).append(resultCode).append(StringDecoder.decode(""))
            .append(data?.extras).toString()

        // 判断从设置回调
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled. Code 1 comes from jumpToFlowWindowPage and code
            // 31 from jumpToSystemSettingPage, so changing a code means changing both places.
            when (requestCode) {
                1 -> {
                    GuideToastManager.dismiss()

                    // Which tracking event is sent depends only on whether the accessibility
                    // service is now enabled.
                    if(AccessibilityUtil.isServiceEnabled(activity)){
                        EventTracker.trackEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            source)
                    }else{
                        EventTracker.trackEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            source)
                    }

                    changeUiState()

                    // 再自动跳转系统设置页面
                    autoJump(true)

                    // Ends the flow with onAllGrated if this return completed both grants.
                    // Otherwise the dialog stays open for the scheduled jump or a tap.
                    checkPermission()
                }
                31 -> {
                    GuideToastManager.dismiss()

                    // Which tracking event is sent depends only on whether the app-ops grant is
                    // now present.
                    if(AppOpsChecker.isGranted(activity)){

                        EventTracker.trackEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            source)
                    }else{   
                        EventTracker.trackEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            source)
                    }

                    changeUiState()

                    // Request 31 schedules no further jump. It only restyles the rows and checks
                    // whether both grants are now present.
                    checkPermission()
                }
            }
        }
    }
}
