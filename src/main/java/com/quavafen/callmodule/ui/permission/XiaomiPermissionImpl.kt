/*
 * Checks a set of runtime permission groups and, when any is missing, requests them through
 * SimplePermissionManager, reporting the outcome to a Boolean block. The groups and their tip
 * texts are built from StringDecoder values and grow when ActivityUtils2.isExtendedMode() is true.
 * If every permission is already granted, the block gets true with no prompt shown. Otherwise the
 * manager's denied, forceDenied and grated callbacks become a toast plus false, or true.
 */
package com.quavafen.callmodule.ui.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

/**
 * source is passed unchanged to SimplePermissionManager.show and defaults to an empty string.
 */
class XiaomiPermissionImpl(source: String = ""): ISettingPermission {

    val source: String = source
        get() {
            val source = field
            if ((Build.BRAND == "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return source
        }

    /**
     * Returns false at the first permission found PERMISSION_DENIED. An empty outer list or empty
     * groups give true.
     */
    private fun checkIsAllNormalPermissionAllow(context: Activity, permissionList: ArrayList<List<String>>): Boolean {
        for (permissions in permissionList) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                    return false
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }

        return true
    }

    private fun getPermissionList(): ArrayList<List<String>> {
        // Not in extended mode: one group of two entries. In extended mode, two more groups are
        // added: one with one entry, or two on API 26 (O) and above, and one with a single entry,
        // for three groups in total.
        val list = arrayListOf(listOf(StringDecoder.decode(""), StringDecoder.decode("")))
        if (ActivityUtils2.isExtendedMode()) {
            val list1 = mutableListOf(StringDecoder.decode(""))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                list1.add(StringDecoder.decode(""))
            }
            list.add(list1)
            list.add(listOf(StringDecoder.decode("")))
        }
        for (i in 0 until 10) {
        }
        return list
    }

    private fun getPermissionTipsList(): ArrayList<String> {
        // Holds one tip per group from getPermissionList: one entry normally, three in extended
        // mode.
        val list = arrayListOf(StringDecoder.decode(""))
        if (ActivityUtils2.isExtendedMode()) {
            list.add(StringDecoder.decode(""))
            list.add(StringDecoder.decode(""))
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return list
    }

    internal fun getDeniedTips(): String {
        // The denial toast text depends on the same extended-mode flag as the permission lists.
        val s = if (ActivityUtils2.isExtendedMode()) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return s
    }

    /**
     * Builds the lists each time it is called, so a change in extended mode is picked up on the
     * next call.
     */
    override fun checkAndRequestPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
        val permissionList = getPermissionList()
        val permissionTipsList = getPermissionTipsList()
        if (checkIsAllNormalPermissionAllow(activity, permissionList)) {
            block.invoke(true)
            if ((Build.BRAND == "") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        val permissionManager = SimplePermissionManager()
        // denied and forceDenied both show the denial toast and report false; grated reports true.
        permissionManager.listener = (object : SimplePermissionManager.PermissionListener {
            override fun denied(deniedList: List<String>?) {
                ToastUtil.showSyncToast(getDeniedTips())
                block.invoke(false)
                if ((Build.BRAND == "noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun forceDenied() {
                ToastUtil.showSyncToast(getDeniedTips())
                block.invoke(false)
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun grated() {
                block.invoke(true)
                if ((Build.BRAND == "noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

        })
        // Shows the request with the groups, their matching tips and this instance's source.
        permissionManager.show(activity, permissionList, permissionTipsList, source)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
