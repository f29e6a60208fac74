/*
 * Strategy interface: callers choose an implementation and call checkAndRequestPermission with a
 * FragmentActivity, receiving one Boolean result through block.
 */
package com.quavafen.callmodule.ui.permission

import androidx.fragment.app.FragmentActivity

/**
 * One vendor's way to get the permissions a call show, wallpaper or ringtone setting needs
 * (Huawei, Xiaomi, OPPO/vivo, ringtone): checks them, asks for what is missing, then answers
 * [block] with whether everything is granted.
 */
interface ISettingPermission {
    fun checkAndRequestPermission(activity: FragmentActivity, block: (Boolean) -> Unit)
}
