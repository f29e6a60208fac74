/*
 * Gates a ringtone feature on two kinds of access: a nested list of runtime permissions checked
 * with ContextCompat, and a special access checked through AppOpsChecker and granted in a system
 * settings screen. checkAndRequestPermission is the entry point. It answers true at once when both
 * are held; otherwise it routes through the runtime request dialog, requestSpecialPermission and
 * requestRuntimePermissions, which call one another before answering the caller's callback. The
 * special request runs through a headless SpecialPermissionFragment kept in
 * specialPermissionFragment and removed when its result arrives. isFirstRequest limits the guide
 * dialog to one showing per instance, and several denial paths depend on ActivityUtils2.isAllowed.
 */
package com.quavafen.callmodule.ringtone.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.quavafen.callmodule.ui.dialog.PermissionDisagreeTipsDialog
import com.quavafen.callmodule.ui.permission.ISettingPermission
import com.quavafen.callmodule.ui.permission.PermissionRequestAgainDialog
import com.quavafen.callmodule.ui.permission.SimplePermissionManager
import com.quavafen.callmodule.ui.permission.SpecialPermissionFragment
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.GuideToastManager
import com.test.rommatch.util.RomPermissionHelper
import unnamed.EventTracker


/**
 * 此处封装一下铃声特殊权限适配逻辑
 */
class RingtonePermissionImpl : ISettingPermission {
    /**
     * Holds the fragment added by requestSpecialPermission so removeSpecialPermissionFragment can
     * detach it when the settings result returns; null until the first special request on this
     * instance.
     */
    private var specialPermissionFragment: SpecialPermissionFragment? = null

    /**
     * Set to false the first time requestRuntimePermissions shows PermissionRequestAgainDialog,
     * and nothing here sets it back. This bounds the cycle between requestSpecialPermission and
     * requestRuntimePermissions: the first return from settings without the special access shows
     * the dialog, and the second answers false.
     */
    private var isFirstRequest = true

    override fun checkAndRequestPermission(
        activity: FragmentActivity,
        callback: (Boolean) -> Unit
    ) {
        val pLists = getRequiredPermissions()
        val extraPermissions = getExtraPermissions()

        // Both checks must pass for an immediate true. When only the runtime permissions are held,
        // the flow goes straight to the special request without showing the runtime dialog.
        if (areAllPermissionsGranted(activity, pLists) && isSpecialPermissionGranted(activity)) {
            callback(true)
            return
        }

        // 普通权限已经被允许，单独申请特殊权限
        if (areAllPermissionsGranted(activity, pLists)) {
            requestSpecialPermission(activity, callback)
        } else {
            // 需要申请多个权限
            val permissionDialog = SimplePermissionManager()
            permissionDialog.listener = (object : SimplePermissionManager.PermissionListener {
                // Rechecks the special access after the runtime grant, since it may already be
                // held, which avoids an unneeded trip to settings.
                override fun grated() {

                    // 普通权限已经被允许，检查特殊权限
                    if (checkSpecialPermission(this@RingtonePermissionImpl, activity)) {
                        callback(true)
                    } else {
                        requestSpecialPermission(activity, callback)
                    }
                }

                // A denial does not end the flow by itself: denyOrRequestSpecialPermission moves
                // on to the special request when isAllowed passes, and requestRuntimePermissions
                // retries the runtime permissions afterward.
                override fun denied(deniedList: List<String>?) {
                    denyOrRequestSpecialPermission(this@RingtonePermissionImpl, activity, callback)
                }

                override fun forceDenied() {
                    denyOrRequestSpecialPermission(this@RingtonePermissionImpl, activity, callback)
                }

            })
            permissionDialog.show(activity, pLists, extraPermissions, StringDecoder.decode(""))
        }
    }

    /**
     * 常规权限申请
     */
    private fun requestRuntimePermissions(
        activity: FragmentActivity,
        function: (Boolean) -> Unit
    ) {
        // Reached after the special step. The special state is read again here because the
        // settings screen may have been left without granting it.
        val isSpecialPermissionGranted = isSpecialPermissionGranted(activity)
        if (isSpecialPermissionGranted) {
            val runtimePermissionsGranted = areAllPermissionsGranted(activity, getRequiredPermissions())
            if (runtimePermissionsGranted) {
                // 普通权限允许
                function(true)
            } else {
                for (strings in getRequiredPermissions()) {
                    // If checkIsNeverAskAgain reports any required permission, the caller gets
                    // false plus the rationale toast rather than a new request.
                    if (SimplePermissionManager.checkIsNeverAskAgain(strings)) {
                        function(false)
                        ToastUtil.showSyncToast(getRationaleText())
                        return
                    }
                }

                if (!unnamed.ActivityUtils2.isAllowed()) { // 没有手动同意风险告知按钮
                    function(false)
                    return
                }

                // Confirming re-runs the runtime request and passes its outcome straight to the
                // caller; the special access is not checked again because this branch already
                // found it granted.
                val dialog = PermissionDisagreeTipsDialog(activity)
                dialog.showAndGetBinding().apply {
                    btnConfirm.setOnClickListener {
                        dialog.dismiss()
                        // 重新发起权限
                        val permissionDialog = SimplePermissionManager()
                        permissionDialog.listener = (object : SimplePermissionManager.PermissionListener {
                            override fun grated() {
                                function(true)
                            }

                            override fun denied(deniedList: List<String>?) {
                                function(false)
                            }

                            override fun forceDenied() {
                                function(false)
                            }
                        })
                        permissionDialog.show(activity, getRequiredPermissions(),
                                getExtraPermissions(), StringDecoder.decode(""))
                    }
                }
            }
        } else {
            if (!unnamed.ActivityUtils2.isAllowed() || !isFirstRequest) {
                // 没有手动同意风险告知按钮 或 不是第一次请求
                function(false)
                return
            }
            // 特殊权限不允许，弹框引导用户手动允许
            isFirstRequest = false
            // OK restarts the settings flow through requestSpecialPermission, which returns here
            // afterward. With isFirstRequest now false, a second refusal ends in false.
            PermissionRequestAgainDialog.show(activity, true) { btnOK ->
                if (btnOK) { // 用户点击同意按钮
                    requestSpecialPermission(activity, function)
                } else { // 用户取消
                    function(false)
                }
            }
        }
    }

    /**
     * 需要申请的普通权限
     */
    private fun getRequiredPermissions(): ArrayList<List<String>> {
        // A single group of two permissions. areAllPermissionsGranted flattens the groups, so how
        // entries are grouped does not change the result.
        return arrayListOf(
            listOf(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * 需要申请的特殊权限
     */
    private fun getExtraPermissions(): ArrayList<String> {
        return arrayListOf(
            StringDecoder.decode(""),
        )
    }

    /**
     * 权限申请被拒绝文案
     */
    private fun getRationaleText(): String {
        return StringDecoder.decode("")
    }

    /**
     * 检查特殊权限是否申请
     */
    private fun isSpecialPermissionGranted(activity: FragmentActivity): Boolean {
        return AppOpsChecker.checkAppOps(activity)
    }

    /**
     * 检查常规权限是否申请
     */
    private fun areAllPermissionsGranted(
        activity: Activity,
        permissions: List<List<String>>
    ): Boolean {
        // Every entry of every group must not be PERMISSION_DENIED. The first denial returns
        // false, and an empty list or empty groups yield true. For example, [[a, b]] with a
        // granted and b denied returns false at b.
        for (permission in permissions) {
            for (subPermission in permission) {
                if (ContextCompat.checkSelfPermission(activity, subPermission) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 发起特殊权限授权
     */
    private fun requestSpecialPermission(
        activity: FragmentActivity,
        function: (Boolean) -> Unit
    ) {
        // When the special access is already held, settings are skipped and the flow moves to the
        // runtime check.
        if (isSpecialPermissionGranted(activity)) {
            // 特殊权限已请求，继续请求普通权限
            requestRuntimePermissions(activity, function)
        } else {
            // 需要申请特殊权限
            val fragment = SpecialPermissionFragment()
            fragment.result = { requestCode, resultCode, data ->
                if (requestCode == 31) {

                    GuideToastManager.dismiss()

                    // The outcome only decides which event is tracked. Both branches continue into
                    // requestRuntimePermissions, which reads the special state again itself.
                    if (AppOpsChecker.checkAppOps(activity)) { // 特殊授权成功
                        EventTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    } else {  // 特殊权限授权失败
                        EventTracker.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    }
                    // 继续处理
                    removeSpecialPermissionFragment(this, activity)

                    continueWithSpecialPermission(this, activity, function)
                }
            }

            val transaction = activity.supportFragmentManager.beginTransaction()

            transaction.add(fragment, SpecialPermissionFragment::class.java.simpleName)
            // Committed immediately so the fragment is attached before it is handed to
            // openFragmentSettings. Allowing state loss lets the commit go through even after the
            // activity has saved its state.
            transaction.commitNowAllowingStateLoss()
            specialPermissionFragment = fragment

            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            RomPermissionHelper.getInstance().openFragmentSettings(fragment, 31, 31)
        }
    }


    /**
     * 特殊权限处理后继续流程
     */
    private fun continueWithSpecialPermission(
        impl: RingtonePermissionImpl,
        activity: FragmentActivity,
        function: (Boolean) -> Unit
    ) {
        // 特殊权限已请求，继续请求普通权限
        impl.requestRuntimePermissions(activity, function)
    }

    /**
     * 检查特殊权限是否申请
     */
    private fun checkSpecialPermission(
        impl: RingtonePermissionImpl,
        activity: FragmentActivity
    ): Boolean {
        return impl.isSpecialPermissionGranted(activity)
    }

    /**
     * 未同意风险告知时回调 false，否则发起特殊权限授权
     */
    private fun denyOrRequestSpecialPermission(
        impl: RingtonePermissionImpl,
        activity: FragmentActivity,
        function: (Boolean) -> Unit
    ) {
        // Without isAllowed, a runtime denial ends the flow with false and the rationale toast.
        // Otherwise the flow goes on to the special access even though runtime permissions were
        // refused, and returns to them in requestRuntimePermissions.
        if (!unnamed.ActivityUtils2.isAllowed()) { // 没有手动同意风险告知按钮
            function(false)
            ToastUtil.showSyncToast(impl.getRationaleText())
        } else {
            impl.requestSpecialPermission(activity, function)
        }
    }

    private fun removeSpecialPermissionFragment(
        impl: RingtonePermissionImpl,
        activity: FragmentActivity
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        // When no fragment is stored, the transaction is begun but never committed, so nothing
        // changes.
        impl.specialPermissionFragment?.let {
            transaction.remove(it)
            transaction.commitNowAllowingStateLoss()
        }
    }

}
