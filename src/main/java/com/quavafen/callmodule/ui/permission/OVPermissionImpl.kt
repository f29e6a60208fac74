/*
 * Runs a chained permission flow for a FragmentActivity and reports one final Boolean through the
 * caller's block. First it checks and requests the grouped runtime permissions through
 * SimplePermissionManager. Then it checks accessibility plus an app-ops check, asking through
 * ROM-specific dialogs or a settings page opened from a headless SpecialPermissionFragment. On
 * Android 12 and up, or on listed models, it last asks to become the default dialer. Every branch
 * ends either in checkIsNeedSettingDefaultCall or in block(false), and checkAllPermissionIsSuccess
 * is the hub that all special-permission dialogs call back into.
 */
package com.quavafen.callmodule.ui.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import callshow.common.function.player.XPlayer
import callshow.common.util.DeviceFlags
import com.blankj.utilcode.util.RomUtils

import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.ui.dialog.PermissionDisagreeTipsDialog
import com.quavafen.callmodule.ui.permission.fake.fragment.AiXuanSpecialPermissionDialog
import com.quavafen.callmodule.ui.permission.fake.fragment.BeiXiangSpecialPermissionDialog
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper

import unnamed.ActivityUtils2
import com.blankj.utilcode.util.Utils
import unnamed.EventTracker

/**
 * source is passed to the permission dialogs and the event log, so those calls can tell which
 * entry point started the flow.
 */
class OVPermissionImpl(val source: String = "") :
    ISettingPermission {

    /**
     * Holds the headless fragment whose result lambda receives the settings-page or dialer
     * results; jumpToFlowWindowPage and jumpToSystemSettingPage launch through whatever instance
     * is stored here, and removePermissionFragment detaches it.
     */
    private var permissionFragment: SpecialPermissionFragment? = null

    /**
     * Picks the first missing step: with everything granted it goes straight to the dialer check,
     * with only the special permissions missing it skips the runtime prompt, and otherwise it runs
     * the runtime request first.
     */
    override fun checkAndRequestPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
        /**
         * 常规权限检测
         */
        val permissionList = getPermissionList()
        /**
         * 常规权限申请被拒绝操作提示
         */
        val permissionTipsList = getPermissionTipsList()
        // 已经全部允许
        if (checkIsAllNormalPermissionAllow(
                activity,
                permissionList
            ) && isAllSpecialPermissionAllow(activity)
        ) {
            // 仅判断默认来电，其余已允许
            checkIsNeedSettingDefaultCall(activity, block)
        } else {
            //获取基础权限是否已经允许
            if (checkIsAllNormalPermissionAllow(activity, permissionList)) {
                //  其余权限已允许，仅申请特殊权限
                requestSpecialPermission(activity, block)
            } else {
                //  申请基础权限
                val permissionManager = SimplePermissionManager()
                // Both denial callbacks go through handleDenied, which may still continue to the
                // special-permission step rather than failing at once.
                permissionManager.listener = (object : SimplePermissionManager.PermissionListener {
                    override fun denied(deniedList: List<String>?) {
                        // 注册、常规权限被拒绝
                        handleDenied(activity, block)
                    }

                    override fun forceDenied() {
                        // 注册、常规权限被强制拒绝
                        handleDenied(activity, block)
                    }

                    // Rechecks the special permissions after the grant, because the runtime prompt
                    // does not cover them.
                    override fun grated() {
                        // 注册、常规权限已全部允许
                        if (isAllSpecialPermissionAllow(activity)) {
                            checkIsNeedSettingDefaultCall(activity, block)
                        } else {
                            requestSpecialPermission(activity, block)
                        }
                    }
                })
                // Both lists hold three entries, one per permission group built by
                // getPermissionList and getPermissionTipsList.
                permissionManager.show(activity, permissionList, permissionTipsList,source)
            }
        }
    }

    /**
     * Grants at once when the SDK is below S and the model does not need the dialer step; for
     * example, on SDK 30 with an unlisted model, block(true) runs with no prompt, but on SDK 31 or
     * higher the default-dialer role is always checked.
     */
    private fun checkIsNeedSettingDefaultCall(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // 1. 检测是不是 android12 以及以上版本的手机
        // 2. 检测是否在需要设置默认来电应用的列表里
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !checkModelIsNeedDefaultCall()) {
            // 不是 android12 以及以上版本的手机 and 不在需要设置默认来电应用的列表里
            block(true)
        } else {
            if (SystemUtil.isDefaultDialer(activity)) {
                block(true)
            } else {
                // Results with other request codes are ignored here, so block is called only once
                // the dialer request returns.
                permissionFragment = SpecialPermissionFragment.showInstance(activity.supportFragmentManager, true) {
                        requestCode, resultCode, intent ->
                    if (requestCode == SpecialPermissionFragment.REQUEST_CHANGE_DIALER) {
                        // The fragment is detached before the result is reported, so a repeated
                        // flow does not stack another instance.
                        removePermissionFragment(activity)
                        val defaultDialer = SystemUtil.isDefaultDialer(activity)
                        if (!defaultDialer) {
                            ToastUtil.showSyncToast(StringDecoder.decode(""))
                        }
                        block(defaultDialer)
                    }
                }
            }
        }
    }

    /**
     * 是否是在允许默认来电应用操作手机
     */
    private fun checkModelIsNeedDefaultCall(): Boolean =
        (!ActivityUtils2.canRequestPermission()
                && needSettingDefaultCallModels.contains(Build.MODEL))

    private fun getDeniedTips(): String {
        return StringDecoder.decode("")
    }

    /**
     * Builds three permission groups, where one group gets a fourth entry only on Android O (API
     * 26) and above; the list is rebuilt on every call, not cached.
     */
    private fun getPermissionList(): ArrayList<List<String>> {
        val phoneAndSMS = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        val storage = mutableListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) storage.add(StringDecoder.decode(""))
        val phone = listOf(StringDecoder.decode(""))
        val permissionList =
            arrayListOf<List<String>>(phoneAndSMS, storage, phone)
        return permissionList
    }

    private fun getPermissionTipsList(): ArrayList<String> {
        val phoneAndSMSTips = StringDecoder.decode("")
        val storageTips = StringDecoder.decode("")
        val contentTips = StringDecoder.decode("")
        val permissionTips = arrayListOf(
            phoneAndSMSTips,
            storageTips,
            contentTips
        )
        return permissionTips
    }

    /**
     * When ActivityUtils2.canRequestPermission() is false the flow ends with failure; otherwise a
     * runtime denial still goes on to the special-permission step, and checkAllPermissionIsSuccess
     * later returns to the denied runtime permissions.
     */
    private fun handleDenied(activity: FragmentActivity, block: (Boolean) -> Unit) {
        if (!ActivityUtils2.canRequestPermission()) {
            block(false)
            ToastUtil.showSyncToast(getDeniedTips())
        } else {
            requestSpecialPermission(activity, block)
        }
    }

    /**
     * Flattens every group and returns false as soon as any single permission is denied; an empty
     * list, or empty groups, gives true.
     */
    private fun checkIsAllNormalPermissionAllow(
        context: Activity,
        permissionList: ArrayList<List<String>>
    ): Boolean {
        var isAllPass = true
        //检测常规权限
        permissionList.forEach { it ->
            it.forEach {
                if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED) {
                    isAllPass = false
                    return@forEach
                }
            }
        }
        return isAllPass
    }

    /**
     * Passes only when accessibility is enabled and the app-ops check also passes; the app-ops
     * check is skipped when accessibility is already off.
     */
    private fun isAllSpecialPermissionAllow( activity: FragmentActivity): Boolean {
        var isSuccess = true
        //判断无障碍权限
        if (!AccessibilityUtil.isAccessibilityEnabled(activity)) {
            isSuccess = false
        } else if (!AppOpsChecker.isAppOpsAllowed(activity)) {
            isSuccess = false
        }
        return isSuccess
    }

    /**
     * 申请特殊权限
     */
    private fun requestSpecialPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // When the special permissions are already on, no dialog is shown and control moves
        // straight to the combined final check.
        if (isAllSpecialPermissionAllow(activity)) {
            //已经打开的情况下不需要修复权限
            checkAllPermissionIsSuccess(activity, block)
            return
        }
        // The ROM-specific dialogs are used only when ActivityUtils2.canRequestPermission() is
        // false; in every other case the generic OVSpecialPermissionDialog is shown, and each
        // dialog's grant and deny callbacks both lead to the same recheck.
        if (DeviceFlags.isAiXuanRom() && !ActivityUtils2.canRequestPermission()) {
            AiXuanSpecialPermissionDialog.show(activity.supportFragmentManager, object :
                OVSpecialPermissionDialog.PermissionSettingCallback {
                override fun onAllGrated() {
                    checkAllPermissionIsSuccess( activity, block)
                }

                override fun onDenied() {
                    checkAllPermissionIsSuccess( activity, block)
                }
            })
        } else if (DeviceFlags.isBeiXiangRom() && !ActivityUtils2.canRequestPermission()) {
            BeiXiangSpecialPermissionDialog.show(activity.supportFragmentManager, object :
                OVSpecialPermissionDialog.PermissionSettingCallback {
                override fun onAllGrated() {
                    checkAllPermissionIsSuccess( activity, block)
                }

                override fun onDenied() {
                    checkAllPermissionIsSuccess( activity, block)
                }
            })
        } else {
                OVSpecialPermissionDialog.show(activity.supportFragmentManager, source, object :
                    OVSpecialPermissionDialog.PermissionSettingCallback {
                    override fun onAllGrated() {
                        checkAllPermissionIsSuccess( activity, block)
                    }

                    override fun onDenied() {
                        checkAllPermissionIsSuccess( activity, block)
                    }
                })
        }
    }


    /**
     * Re-evaluates everything from live state instead of trusting the dialog callbacks, so the
     * result does not depend on which callback fired.
     */
    private fun checkAllPermissionIsSuccess( activity: FragmentActivity, block: (Boolean) -> Unit) {
        if (isAllSpecialPermissionAllow(activity)) {
            if (checkIsAllNormalPermissionAllow(activity, getPermissionList())) {
                //依次权限都已经允许
                checkIsNeedSettingDefaultCall(activity, block)
            } else {
                //  权限有不允许
                getPermissionList().forEach {
                    //如果出现拒绝且不再询问
                    if (SimplePermissionManager.checkIsNeverAskAgain(it)) {
                        // The first group marked never-ask-again ends the flow with failure, since
                        // a system prompt for it would not appear.
                        block(false)
                        ToastUtil.showSyncToast(getDeniedTips())
                        return
                    }
                }
                //其它情况。如果权限可以再次申请
                if (!ActivityUtils2.canRequestPermission() || ActivityUtils2.isPermissionDenied()) {
                    // The denial toast appears only in the isPermissionDenied case, while a false
                    // canRequestPermission fails without one.
                    if (ActivityUtils2.isPermissionDenied()) {
                        ToastUtil.showSyncToast(getDeniedTips())
                    }
                    block(false)
                } else {
                    // Gives one more runtime request after the user confirms; the special
                    // permissions are already on here, so a grant goes straight to the dialer
                    // check and any denial ends the flow.
                    val dialog = PermissionDisagreeTipsDialog(activity)
                    dialog.showAndGetBinding().btnConfirm.setOnClickListener {
                        dialog.dismiss()
                        //  申请基础权限
                        val permissionManager = SimplePermissionManager()
                        permissionManager.listener = (object : SimplePermissionManager.PermissionListener {
                            override fun denied(deniedList: List<String>?) {
                                block(false)
                            }

                            override fun forceDenied() {
                                block(false)
                            }

                            override fun grated() {
                                checkIsNeedSettingDefaultCall(activity, block)
                            }
                        })
                        permissionManager.show(
                            activity,
                            getPermissionList(),
                            getPermissionTipsList(),
                            source
                        )
                    }
                }
            }
        } else {
            // The special permissions are still missing; a retry is offered only while
            // ActivityUtils2.canRequestPermission() is true.
            if (!ActivityUtils2.canRequestPermission()) {
                block(false)
            } else {
                // A positive answer sends the user to a settings page, and a negative answer ends
                // the flow with failure.
                PermissionRequestAgainDialog.show(activity, false) {
                    if (it) {
                        requestSpecialAgain(activity, block)
                    } else {
                        block(false)
                    }
                }
            }
        }
    }

    /**
     * Adds a new headless fragment and opens the settings page for whichever special permission is
     * still off, and its results come back into checkAllPermissionIsSuccess; when neither check
     * passes it falls back to the dialog path instead.
     */
    private fun requestSpecialAgain(activity: FragmentActivity, block: (Boolean) -> Unit) {
        //判断无障碍权限
        if (AccessibilityUtil.isAccessibilityEnabled(activity) || AppOpsChecker.isAppOpsAllowed(
                activity
            )
        ) {
            // Codes 1 and 31 are the request codes passed by jumpToFlowWindowPage and
            // jumpToSystemSettingPage, and any other code is ignored.
            permissionFragment = SpecialPermissionFragment().apply {
                result = { requestCode, grantResult, data ->
                    when (requestCode) {
                        1 -> {
                            checkAllPermissionIsSuccess(activity, block)
                        }
                        31 -> {
                            checkAllPermissionIsSuccess(activity, block)
                        }
                        else -> {

                        }
                    }
                }
            }
            // The commit is synchronous, so the fragment is attached before openFragmentSettings
            // launches from it on the next lines.
            activity.supportFragmentManager.beginTransaction()
                .add(
                    permissionFragment!!,
                    SpecialPermissionFragment::class.java.simpleName
                )
                .commitNowAllowingStateLoss()
            // Accessibility is checked first, so only one settings page opens per retry, even when
            // both checks fail.
            if (!AccessibilityUtil.isAccessibilityEnabled(activity)) {
                jumpToFlowWindowPage()
            } else if (!AppOpsChecker.isAppOpsAllowed(activity)) {
                jumpToSystemSettingPage()
            }
        } else {
            requestSpecialPermission(activity, block)
        }
    }

    /**
     * 跳到悬浮窗权限页面
     */
    private fun jumpToFlowWindowPage() {
        // Logs the jump with source before the audio guide starts and the page opens.
        EventTracker.setLog(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source
        )
        // OPPO devices (per RomUtils) get their own flow-window guide audio, and all other devices
        // get the default one.
        if (RomUtils.isOppo()) {
            XPlayer.playRaw(Utils.getApp(), R.raw.guide_permission_flow_oppo)
        } else {
            XPlayer.playRaw(Utils.getApp(), R.raw.guide_permission_flow)
        }
        // Request code 1 is the one the result lambda in requestSpecialAgain matches.
        RomPermissionHelper.getInstance().openFragmentSettings(permissionFragment, 1, 1)
    }

    /**
     * 跳到系统设置页面
     */
    private fun jumpToSystemSettingPage() {
        EventTracker.setLog(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            source
        )
        XPlayer.playRaw(Utils.getApp(), R.raw.guide_permission_system_setting)
        // Request code 31 is the one the result lambda in requestSpecialAgain matches.
        RomPermissionHelper.getInstance().openFragmentSettings(permissionFragment, 31, 31)
    }

    /**
     * Does nothing when no fragment is stored, since the empty transaction is never committed.
     */
    private fun removePermissionFragment(activity: FragmentActivity) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        permissionFragment?.also {
            transaction.remove(it)
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * checkModelIsNeedDefaultCall compares Build.MODEL against this list exactly, so only a fully
     * equal model string matches.
     */
    private val needSettingDefaultCallModels =
        arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))
}
