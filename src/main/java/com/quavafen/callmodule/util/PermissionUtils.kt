/*
 * Holds fixed lists of permission names and answers whether permissions are granted, through
 * PermissionChecker. hasAllPermissions folds hasPermission over a list, and hasPermission treats
 * every permission as granted below Android 6.0. needRequestHuaweiPermission adds a ROM check on
 * top of hasPermission. customPermissions is the one list that can be swapped at run time.
 */
package com.quavafen.callmodule.util

import android.content.Context
import android.os.Build
import androidx.core.content.PermissionChecker
import com.quavafen.callshow.StringDecoder

object PermissionUtils {

    private val permissionGroupA: MutableList<String> = mutableListOf<String>(
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    val permissionGroupB: List<String> = listOf<String>(
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    val permissionGroupC: List<String> = listOf<String>(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    val permissionGroupD: MutableList<String> = mutableListOf<String>(
            StringDecoder.decode("")
    )

    private val permissionGroupE: MutableList<String> = mutableListOf<String>(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    /**
     * 自定义权限群组
     */
    private var customPermissions: List<String> = mutableListOf<String>(
            StringDecoder.decode(""),
            StringDecoder.decode("")
    )

    fun getCustomPermissions(): List<String> {
        return customPermissions
    }

    /**
     * Keeps the caller's list reference itself, so later changes to a mutable list passed in show
     * through getCustomPermissions.
     */
    fun setCustomPermissions(customPermissions: List<String>) {
        this.customPermissions = customPermissions
    }

    /**
     * 判断是否拥有所有权限
     *
     * @param context     上下文对象
     * @param permissions 权限列表
     * @return 若所有权限都有授权则返回true
     */
    fun hasAllPermissions(permissions: List<String>, context: Context): Boolean {
        var hasAllPermissions = true
        for (permission in permissions) {
            // The non-short-circuit and keeps checking every permission after one is refused. An
            // empty list leaves the result true.
            hasAllPermissions = hasAllPermissions and hasPermission(permission, context)
        }

        return hasAllPermissions
    }

    /**
     * 判断是否拥有某个权限
     *
     * @param permission 权限
     * @param context    上下文对象
     * @return 若已授权或者版本低于6.0则返回true
     */
    fun hasPermission(permission: String, context: Context): Boolean {
        // Runtime permissions start at API 23 (M). Below that they are granted at install, so the
        // check is skipped.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED)
    }


    /** Whether [permission] must still be asked for on a Huawei ROM before its video ringtone is set. */
    fun needRequestHuaweiPermission(permission: String, context: Context): Boolean {
        // Returns false on any other ROM, even when the permission is missing.
        return com.blankj.utilcode.util.RomUtils.isHuawei() && !hasPermission(permission, context)
    }
}
