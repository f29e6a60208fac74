/*
 * Asks the user for several Android permission groups one after another behind a tips dialog
 * fragment, then reports one outcome to a listener. show stores the activity, groups and tips, and
 * stops early through forceDenied when a group is flagged as never-ask or a denial was recorded
 * within a day. Otherwise it attaches the dialog and requests the first group. Each
 * PermissionMediator result passes through the inner proxy, which moves on with showNext while
 * groups remain, and only at the end dismisses the dialog and calls the outer listener. Denials
 * are saved in KeyValueStore, and the companion checks read them back on later calls.
 */
package com.quavafen.callmodule.ui.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import callshow.common.util.ext.withArguments
import com.permissionx.guolindev.PermissionMediator
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore
import unnamed.ActivityUtils2
import unnamed.EventTracker

class SimplePermissionManager {

    /**
     * Result of a show run. grated means no group in the run was denied. denied receives the last
     * group's denied list, or null when only an earlier group was refused.
     */
    interface PermissionListener {
        fun grated()
        fun forceDenied()
        fun denied(deniedList: List<String>?)
    }

    /**
     * Turns per-group PermissionMediator results into one result for the whole run. It is an inner
     * class because it reads and changes the outer instance's index, flags and dialog.
     */
    inner class PermissionListenerProxy : PermissionListener {
        override fun grated() {
            // Example: with groups A and B, where A is denied and B is granted, the grant of B
            // still ends in denied(null), because hasDeniedPermission was set while handling A.
            when {
                hasNext() -> {
                    showNext()
                }
                hasDeniedPermission -> {
                    recordDeniedTime()
                    dialog?.dismissAllowingStateLoss()
                    listener?.denied(null)
                }
                else -> {
                    dialog?.dismissAllowingStateLoss()
                    listener?.grated()
                }
            }
        }

        override fun forceDenied() {
            dialog?.dismissAllowingStateLoss()
            listener?.forceDenied()
        }

        /**
         * Setting this flag first means a later grant in the same run cannot report success.
         */
        override fun denied(deniedList: List<String>?) {
            hasDeniedPermission = true
            // 记录已拒绝一次或者拒绝并勾选不再提示的
            deniedList?.takeUnless { it.isNullOrEmpty() }?.apply {
                KeyValueStore.putBoolean(getStorageKey(this[0]), true)
                forEach {
                    // activity is assigned in show before any request is made, so it is set by the
                    // time a result arrives.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!, it)) {
                        KeyValueStore.putBoolean(getStorageKey(this[0]) + StringDecoder.decode(""), true)
                    }
                }
            }
            // A denial does not end the run; the remaining groups are still requested.
            if (hasNext()) {
                showNext()
            } else {
                recordDeniedTime()
                dialog?.dismissAllowingStateLoss()
                listener?.denied(deniedList)
            }
        }
    }

    companion object {
        @JvmField
        val PARAMS_KEY_FIRST_TIP = StringDecoder.decode("")
        @JvmField
        val KEY_LAST_DENIED_TIME = StringDecoder.decode("")
        /**
         * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an Int.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000

        /**
         * 判断同一权限是否被拒绝且不再询问
         */
        fun checkIsNeverAskAgain(permissionGroup: List<String>): Boolean {
            // Returns on the first permission whose suffixed flag is set. An empty group gives
            // false.
            permissionGroup.forEach { permission ->
                if (KeyValueStore.getBoolean(getStorageKey(permission) + StringDecoder.decode(""), false)) {
                    return true
                }
            }
            return false
        }

        /**
         * 获取对应授权弹窗的存储值 key
         */
        fun getStorageKey(permission: String): String {
            // The first branch maps three permissions to one key, so a flag stored for any of them
            // counts for all three. Unmatched permissions share the else key.
            return when (permission) {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("") -> StringDecoder.decode("")
                StringDecoder.decode("") -> StringDecoder.decode("")
                StringDecoder.decode("") -> StringDecoder.decode("")
                StringDecoder.decode("") -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
        }

        /**
         * 判断上次拒绝或强制拒绝权限后是否要拦截流程
         */
        fun isIntercept(): Boolean {
            // Example: a time stored 10 hours ago gives 36,000,000 ≤ 86,400,000, so the flow is
            // intercepted. With nothing stored, the default 0 makes the difference the whole epoch
            // time, so it is not intercepted.
            val isAfterFirstLaunch = ActivityUtils2.isAfterFirstLaunch()
            // 当前日期在上次拒绝或强制拒绝权限时间在 24 小时内
            return isAfterFirstLaunch && System.currentTimeMillis() -
                    KeyValueStore.getLong(StringDecoder.decode(""), 0) <= ONE_DAY
        }
    }

    /**
     * 当前权限申请的 Activity
     */
    private var activity: FragmentActivity? = null
    /**
     * 设置权限申请的触发来源
     */
    private var source = ""

    /**
     * Hosts the tips and serves as the fragment that PermissionMediator requests through. It stays
     * null until show commits it.
     */
    private var dialog: PermissionTipsDialog? = null
    /**
     * 当前权限申请索引
     */
    private var currentIndex = 0
    /**
     * 所有申请的权限列表
     */
    private var permissionList: ArrayList<List<String>>? = null
    /**
     * 权限所有的提示信息列表
     */
    private var tipList: List<String>? = null
    /**
     * 权限申请结果监听
     */
    var listener: PermissionListener? = null

    private var isRingtone = false
    /**
     * 拦截代理
     */
    private var proxy: PermissionListener = PermissionListenerProxy()
    /**
     * 权限申请过程中是否拒绝了权限
     */
    private var hasDeniedPermission = false


    /**
     * 判断同一权限组是否已经被拒绝且不再提示
     */
    private fun checkIsNeverAskAgainByNature(context: Context, permissionGroup: List<String>): Boolean {
        // Below M there are no runtime denials, so the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A hit needs three things at once: the permission is currently denied, it was flagged
            // earlier, and the check is not disabled. A null from isNeverAskCheckDisabled counts
            // as not disabled.
            permissionGroup.forEach { permission ->
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
                    && KeyValueStore.getBoolean(getStorageKey(permission), false)
                    && true != ActivityUtils2.isNeverAskCheckDisabled()
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 当前是否有下一组权限可供申请
     */
    private fun hasNext() = (currentIndex + 1) < (permissionList?.size ?: 0)

    private fun recordDeniedTime() {
        // Uses the same first-launch gate that isIntercept applies when reading the time back.
        if (ActivityUtils2.isAfterFirstLaunch()) {
            KeyValueStore.putLong(KEY_LAST_DENIED_TIME, System.currentTimeMillis())
        }
    }

    private fun requestPermission(permissions: List<String>) {
        // Without a dialog, nothing is requested and no callback fires.
        dialog?.let { dialog ->
            trackPopShowEvent(permissions)
            PermissionMediator(dialog).permissions(permissions)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        trackPermissionGranted(grantedList)
                        proxy.grated()
                    } else {
                        trackPermissionDenied(deniedList)
                        proxy.denied(deniedList)
                    }
                }
        }

    }

    /**
     * Sends at most one event: the first branch whose permission is in the list.
     */
    private fun trackPopShowEvent(permissions: List<String>) {
        if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        }
    }

    /**
     * Same branch order as trackPopShowEvent, applied to the granted list.
     */
    private fun trackPermissionGranted(permissions: List<String>) {
        if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        }
    }

    /**
     * Same branch order again, applied to the denied list.
     */
    private fun trackPermissionDenied(permissions: List<String>) {
        if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        } else if (permissions.contains(StringDecoder.decode(""))) {
            EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), source)
        }
    }

    /**
     * 显示下一组权限弹窗
     */
    private fun showNext() {
        // The index is incremented before it is read, so the tip and the group stay in step.
        // tipList must be at least as long as permissionList.
        permissionList?.apply {
            currentIndex += 1
            tipList?.let {
                dialog?.handleShowTipsByHtml(it[currentIndex])
            }
            requestPermission(this[currentIndex])
        }
    }

    /**
     * currentIndex and hasDeniedPermission are not reset here, so a second call on the same
     * instance starts from the state left by the previous run.
     */
    fun show(
        activity: FragmentActivity,
        permissionList: ArrayList<List<String>>,
        tipList: List<String>,
        source: String = ""
    ) {
        this.source = source
        this.activity = activity
        this.permissionList = permissionList
        this.tipList = tipList
        // 判断权限系统层级拒绝
        permissionList.forEach { tempPermissions ->
            if (checkIsNeverAskAgainByNature(activity, tempPermissions)) {
                listener?.forceDenied()
                return
            }
        }
        // 判断权限应用层级拒绝
        permissionList.forEach { tempPermissions ->
            if (checkIsNeverAskAgain(tempPermissions)) {
                listener?.forceDenied()
                return
            }
        }
        // A denial recorded within the last day blocks the whole run.
        if (isIntercept()) {
            listener?.forceDenied()
            return
        }
        try {
            val dialog = PermissionTipsDialog()
            // The first tip is passed as an argument. An empty tipList throws here, and the catch
            // below handles it.
            dialog.withArguments((PARAMS_KEY_FIRST_TIP to tipList[currentIndex]))
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(dialog, dialog.javaClass.simpleName)
            // The synchronous commit attaches the fragment before requestPermission uses it as the
            // host.
            transaction.commitNowAllowingStateLoss()
            this.dialog = dialog
            requestPermission(permissionList[currentIndex])
        } catch (e: Exception) {
            // Failures are only printed, and the listener receives no callback.
            e.printStackTrace()
        }
    }
}
