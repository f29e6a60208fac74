/*
 * Picks a ROM-specific permission implementation from the device brand, runs its check-and-request
 * flow on the activity, and forwards the granted result to the caller's block.
 */
package com.quavafen.callmodule.ui.permission

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.RomUtils

/**
 * 权限申请管理类
 */
object CallshowPermissionManager {
    /**
     * 检查权限 并请求权限
     */
    fun checkAndRequestPermission(
        activity: FragmentActivity,
        fromSource: String,
        block: (Boolean) -> Unit
    ) {
        val permissionImpl =
            if (RomUtils.isHuawei() || "HONOR".equals(Build.BRAND, ignoreCase = true)) {
                HuaweiPermissionImpl(fromSource)
            } else if (RomUtils.isXiaomi()) {
                XiaomiPermissionImpl(fromSource)
            } else {
                OVPermissionImpl(fromSource)
            }
        permissionImpl.checkAndRequestPermission(activity) { granted -> block(granted) }
    }
}
