/*
 * Requests permissions in two stages and reports the result once through the caller's block. The
 * first stage grants the ordinary runtime permission groups through SimplePermissionManager. The
 * second stage covers the special ones: an app-ops check, plus accessibility on pre-Oreo devices
 * with no video ringtone set. For these it attaches an invisible SpecialPermissionFragment, opens
 * settings or list screens against it, and its result callback (request codes 1, 31 and 100)
 * removes the fragment and re-checks everything in checkAllPermissionIsSuccess. The fragment
 * reference and the isFirst flag are instance state that these callbacks share, and ActivityUtils2
 * flags choose between the plain flow and the guided special flow.
 */
package com.quavafen.callmodule.ui.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import callshow.common.function.player.XPlayer
import callshow.common.util.DeviceFlags
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.RomUtils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtil
import com.quavafen.callmodule.R
import com.quavafen.callmodule.ui.dialog.PermissionDisagreeTipsDialog
import com.quavafen.callmodule.ui.permission.fake.activity.AiXiuPermissionListActivity
import com.quavafen.callmodule.ui.permission.fake.activity.AiXuanPermissionListActivity
import com.quavafen.callmodule.ui.permission.fake.activity.AixinPermissionListActivity
import com.quavafen.callmodule.ui.permission.fake.activity.LiuXingPermissionListActivity
import com.quavafen.callmodule.ui.permission.fake.activity.QingKongPermissionListActivity
import com.quavafen.callmodule.ui.permission.fake.activity.SiJiPermissionListActivity
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.GuideToastManager
import com.test.rommatch.util.RomPermissionHelper
import unnamed.ActivityUtils2
import com.blankj.utilcode.util.Utils
import unnamed.EventTracker

class HuaweiPermissionImpl(val source: String = "") : ISettingPermission {
    /**
     * 标记是否第一次申请权限
     * 当开启了-使用特殊权限引导流程, 第一次申请权限 需要重新确认
     */
    private var isFirst = true

    // 申请特殊权限，若已允许则不展示，若未允许，则展示
    private var permissionFragment: SpecialPermissionFragment? = null


    /**
     * 请求所有权限：先申请普通权限，再申请特殊权限
     */
    override fun checkAndRequestPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
         // 获取普通权限
        val permissionsList = getPermissionList(activity)
        // Built under the same conditions as permissionsList, so tip i lines up with permission
        // group i.
        val permissionsTipList = getPermissionTipsList(activity)
        // Fast path: when nothing is missing, the block gets true without showing any UI.
        if (checkIsAllNormalPermissionAllow(activity, permissionsList) && isAllSpecialPermissionAllow(activity)) {
            block(true)
        } else {
            // Only special permissions are missing, so the ordinary-permission dialog is skipped.
            if (checkIsAllNormalPermissionAllow(activity, permissionsList)) {
                requestSpecialPermission(activity, block)
            } else {
                //申请普通权限，申请完之后，若已经开启特殊权限，则直接返回，若为授权，则申请特殊权限然后返回
                val presetManager = SimplePermissionManager()
                // After the ordinary groups are granted, the special permissions are checked
                // again, because the user may have enabled them while the dialog was open.
                presetManager.listener = (object : SimplePermissionManager.PermissionListener {
                    override fun grated() {
                        if (isAllSpecialPermissionAllow(activity)) {
                            block(true)
                        } else {
                            requestSpecialPermission(activity, block)
                        }
                    }

                    // Both kinds of denial share one path; in the guided flow it still moves on to
                    // the special-permission screens.
                    override fun denied(deniedList: List<String>?) {
                        handleDenied(activity, block)
                    }

                    override fun forceDenied() {
                        handleDenied(activity, block)
                    }

                })
                presetManager.show(activity, permissionsList, permissionsTipList, source)
            }
        }
    }

    /**
     * 判断所有特殊权限是否允许
     */
    private fun isAllSpecialPermissionAllow(activity: FragmentActivity): Boolean {
        // 未设置视频铃声且android8.0以下时，需要无障碍已开启
        if (!VideoRingtoneHelper.isVideoRingtoneSet(activity) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Accessibility is needed only below API 26 with no video ringtone. For example, on
            // API 25 with no ringtone and accessibility off, this returns false without checking
            // app-ops. On API 26 and above, only the app-ops check decides.
            if (!AccessibilityUtil.isAccessibilityEnabled(activity)) {
                return false
            }
        }
        return AppOpsChecker.checkOpAllowed(activity)
    }

    /**
     * 判断所有普通权限是否允许
     */
    private fun checkIsAllNormalPermissionAllow(
        context: Activity,
        list: ArrayList<List<String>>
    ): Boolean {
        // Groups are flattened: a single denied permission in any group fails the whole check, and
        // an empty list passes.
        for (it in list) {
            it.forEach {
                if (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 设置特殊权限
     */
    private fun requestSpecialPermission(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // 如果所有特殊权限都申请完毕了
        if (isAllSpecialPermissionAllow(activity)) {
            // Nothing special is missing, but the final check still re-verifies the ordinary
            // permissions before calling the block.
            checkAllPermissionIsSuccess(activity, block)
        } else {
            // The callback acts only on RESULT_OK; any other result code leaves the fragment
            // attached and the block uncalled.
            val fragment = SpecialPermissionFragment().apply {
                result = { requestCode, resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        when (requestCode) {
                            // Code 1 is the one jumpToFlowWindowPage passes when it opens its
                            // settings page.
                            1 -> {
                                GuideToastManager.dismiss()
                                if (AccessibilityUtil.isAccessibilityEnabled(activity)) {
                                    // Records whether accessibility ended up enabled, tagged with
                                    // this instance's source.
                                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)
                                } else {
                                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)
                                }
                                removePermissionFragment(activity)
                                checkAllPermissionIsSuccess(activity, block)
                            }

                            // Code 31 comes back from jumpToSystemSettingPage. If the
                            // floating-window permission is still needed, the fragment stays
                            // attached so the next page can report back on code 1.
                            31 -> {
                                GuideToastManager.dismiss()
                                if (AppOpsChecker.checkOpAllowed(activity)) {
                                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)
                                } else {
                                    EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)
                                }
                                if (isNeedFlowWindowPermission(activity)) {
                                    jumpToFlowWindowPage()
                                } else {
                                    removePermissionFragment(activity)
                                    checkAllPermissionIsSuccess(activity, block)
                                }
                            }

                            // Code 100 comes back from the permission list screens opened by
                            // jumpPermissionList.
                            100 -> {
                                removePermissionFragment(activity)
                                checkAllPermissionIsSuccess(activity, block)
                            }
                            else -> {}
                        }
                    }
                }
            }
            // 添加透明Fragment，用于接收设置页的返回结果
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()

            // commitNow attaches the fragment before the pages below are opened against it, and
            // allowing state loss lets the commit go through even after the activity has saved its
            // state.
            ft.add(fragment, SpecialPermissionFragment::class.java.simpleName)
            ft.commitNowAllowingStateLoss()
            // Kept so the jump methods can target the fragment and removePermissionFragment can
            // detach it.
            permissionFragment = fragment
            // 是否使用特殊权限引导流程
            if (!ActivityUtils2.isUseSpecialFlow()) {
                // The plain flow opens a permission list screen and waits for code 100.
                jumpPermissionList()
            } else {
                // This branch runs only when a special permission is missing. If app-ops is
                // allowed, the missing one must be accessibility, which makes
                // isNeedFlowWindowPermission true, so one of the two pages opens.
                if (!AppOpsChecker.checkOpAllowed(activity)) {
                    jumpToSystemSettingPage()
                } else if (isNeedFlowWindowPermission(activity)) {
                    jumpToFlowWindowPage()
                }
            }
        }
    }

    /**
     * 跳到悬浮窗权限设置页，并播放引导语音
     */
    private fun jumpToFlowWindowPage() {
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)
        // Picks the spoken guide clip that matches the ROM the check reports.
        if (RomUtils.isOppo()) {
            XPlayer.play(Utils.getApp(), R.raw.guide_permission_flow_oppo)
        } else {
            XPlayer.play(Utils.getApp(), R.raw.guide_permission_flow)
        }
        // Request code 1 matches the first branch of the fragment's result callback, and
        // permissionFragment must already be attached.
        RomPermissionHelper.getInstance().openFragmentSettings(permissionFragment, 1, 1)
    }

    /**
     * 跳到系统设置权限页
     */
    private fun jumpToSystemSettingPage() {
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), source)

        XPlayer.play(Utils.getApp(), R.raw.guide_permission_system_setting)
        // Request code 31 matches the app-ops branch of the result callback.
        RomPermissionHelper.getInstance().openFragmentSettings(permissionFragment, 31, 31)
    }

    /**
     * 跳到来电秀权限列表页
     */
    private fun jumpPermissionList() {
        // Device flags are checked in order and the first match wins; the Aixin screen also
        // requires isSpecialDevice. Every route uses code 100.
        when {
            DeviceFlags.isAixin() && ActivityUtils2.isSpecialDevice() -> AixinPermissionListActivity.newInstance(permissionFragment, 100)
            DeviceFlags.isAiXuan() -> AiXuanPermissionListActivity.newInstance(permissionFragment, 100)
            DeviceFlags.isSiJi() -> SiJiPermissionListActivity.newInstance(permissionFragment, 100)
            DeviceFlags.isAiXiu() -> AiXiuPermissionListActivity.newInstance(permissionFragment, 100)
            DeviceFlags.isQingKong() -> QingKongPermissionListActivity.newInstance(permissionFragment, 100)
            DeviceFlags.isLiuXing() -> LiuXingPermissionListActivity.newInstance(permissionFragment, 100)
            else -> RomPermissionHelper.getInstance().openFragmentPermission(permissionFragment, 100, false)
        }
    }

    /**
     * 是否需要弹悬浮窗
     */
    private fun isNeedFlowWindowPermission(activity: Activity): Boolean {
        // 已设置视频铃声 或 android8.0及以上
        if (VideoRingtoneHelper.isVideoRingtoneSet(activity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Devices on API 26 and above, or with a video ringtone set, never need this
            // permission.
            return false
        }
        // 未开启无障碍时需要
        return !AccessibilityUtil.isAccessibilityEnabled(activity)
    }

    /**
     * 返回需申请的普通权限分组，特殊权限不在列表中
     */
    private fun getPermissionList(context: Context): ArrayList<List<String>> {
        // The first group, with two entries, is always present.
        val permissionsList = arrayListOf(listOf(StringDecoder.decode(""), StringDecoder.decode("")))
        if (!ActivityUtils2.isUseSpecialFlow()) {
            permissionsList.add(listOf(StringDecoder.decode("")))
        }
        // Two more groups are added when no ringtone is set or strict mode is on, and the third
        // group gains a second entry on API 26 and above. For example, with the plain flow, no
        // ringtone and API 26, the group sizes are [2, 1, 2, 1].
        if (!VideoRingtoneHelper.isVideoRingtoneSet(context) || ActivityUtils2.isStrictMode()) {
            val tagThreeList = mutableListOf(StringDecoder.decode(""))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tagThreeList.add(StringDecoder.decode(""))
            }
            permissionsList.add(tagThreeList)
            permissionsList.add(listOf(StringDecoder.decode("")))
        }
        return permissionsList
    }

    /**
     * Mirrors getPermissionList's conditions one for one, giving one tip per group; the example
     * there produces four tips.
     */
    private fun getPermissionTipsList(context: Context): ArrayList<String> {
        val permissionsList = arrayListOf(StringDecoder.decode(""))
        if (!ActivityUtils2.isUseSpecialFlow()) {
            permissionsList.add(StringDecoder.decode(""))
        }
        if (!VideoRingtoneHelper.isVideoRingtoneSet(context) || ActivityUtils2.isStrictMode()) {
            permissionsList.add(StringDecoder.decode(""))
            permissionsList.add(StringDecoder.decode(""))
        }
        return permissionsList
    }

    /**
     * 检查权限是否全部授权成功
     */
    private fun checkAllPermissionIsSuccess(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // Special permissions are checked first, and ordinary ones only once those pass.
        if (isAllSpecialPermissionAllow(activity)) {
            if (checkIsAllNormalPermissionAllow(activity, getPermissionList(activity))) {
                block(true)
            } else {
                // The first group flagged never-ask-again ends the request with false and a toast;
                // the return keeps the block from being called again below.
                getPermissionList(activity).forEach {
                    if (SimplePermissionManager.checkIsNeverAskAgain(it)) {
                        block(false)
                        ToastUtil.showToast(getDeniedTips(activity))
                        return
                    }
                }
                // In the non-strict guided flow, an explanatory dialog is shown first. Only its
                // confirm button leads to the ordinary-permission dialog, whose outcome goes
                // straight to the block.
                if (ActivityUtils2.isUseSpecialFlow() && !ActivityUtils2.isStrictMode()) {
                    val tipsDialog = PermissionDisagreeTipsDialog(activity)
                    val binding = tipsDialog.showAndGetBinding()
                    binding.btnConfirm.setOnClickListener {
                        tipsDialog.dismiss()
                        // 弹原版权限引导弹窗
                        val presetManager = SimplePermissionManager()
                        presetManager.listener = (object : SimplePermissionManager.PermissionListener {
                            override fun grated() {
                                block(true)
                            }

                            override fun denied(deniedList: List<String>?) {
                                block(false)
                            }

                            override fun forceDenied() {
                                block(false)
                            }
                        })
                        presetManager.show(activity, getPermissionList(activity), getPermissionTipsList(activity), source)
                    }
                } else {
                    // In strict mode the denial is also explained by a toast before the block gets
                    // false.
                    if (ActivityUtils2.isStrictMode()) {
                        ToastUtil.showToast(getDeniedTips(activity))
                    }
                    block(false)
                }
            }
        } else {
            if (ActivityUtils2.isUseSpecialFlow()) {
                // In the guided flow, the first failure offers one confirmation dialog that can
                // restart the special request; after that, failures return false at once. The
                // return stops the block(false) below from running.
                if (isFirst) {
                    isFirst = false
                    PermissionRequestAgainDialog.show(activity, false) {
                        if (it) {
                            requestSpecialPermission(activity, block)
                        } else {
                            block(false)
                        }
                    }
                    return
                }
            }
            block(false)
        }
    }

    /**
     * 被拒绝处理
     */
    private fun handleDenied(activity: FragmentActivity, block: (Boolean) -> Unit) {
        // The block gets false before the toast is shown.
        if (!ActivityUtils2.isUseSpecialFlow()) {
            // 普通模式，直接返回false
            block(false)

            ToastUtil.showToast(getDeniedTips(activity))
        } else {
            // 特殊模式，弹页面跳自系统权限设置
            requestSpecialPermission(activity, block)
        }
    }

    /**
     * 删除权限Fragment
     */
    private fun removePermissionFragment(activity: FragmentActivity) {
        val ft = activity.supportFragmentManager.beginTransaction()
        // Does nothing when no fragment was ever attached; the field keeps its reference after
        // removal.
        permissionFragment?.let {
            ft.remove(it)
            ft.commitNowAllowingStateLoss()
        }
    }

    private fun getDeniedTips(context: Context): String {
        // Three outcomes: a ringtone is set without strict mode (plain or guided flow), or any
        // other case.
        return if (VideoRingtoneHelper.isVideoRingtoneSet(context) && !ActivityUtils2.isStrictMode()) {
            if (!ActivityUtils2.isUseSpecialFlow()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        } else {
            StringDecoder.decode("")
        }
    }

}
