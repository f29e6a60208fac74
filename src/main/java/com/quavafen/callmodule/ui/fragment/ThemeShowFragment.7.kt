package com.quavafen.callmodule.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.widget.Toast
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.quavafen.callmodule.databinding.DialogPermissionDisagreeTipsBinding
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.simple.permission.SimplePermissionHelper
import com.quavafen.callmodule.ui.dialog.PermissionDisagreeTipsDialog
import com.quavafen.callmodule.ui.dialog.PermissionFloatDialog
import com.quavafen.callmodule.ui.dialog.PermissionStrongDialog
import com.quavafen.callmodule.ui.dialog.RuyiSettingSuccessDialog
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.util.PermissionUtils2
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.vm.ThemeShowViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore
import callshow.common.util.DeviceFlags
import callshow.common.util.IntentLauncher
import unnamed.ActivityUtils2
import unnamed.EventTracker

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    fun setSuccessDialog(type: Int) {
        var feedId = ""
        when(type){
            3 -> feedId = StringDecoder.decode("")

            4 -> feedId = StringDecoder.decode("")

            5 -> feedId = StringDecoder.decode("")

            6 -> feedId = StringDecoder.decode("")

            else -> feedId = StringDecoder.decode("")
        }
        val braw = activityOrNull
        if (braw == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }

        if(DeviceFlags.isSupported() && !ActivityUtils2.isFoldScreen() && !ActivityUtils2.isLowEndDevice()) {
            RuyiSettingSuccessDialog.newInstance(childFragmentManager)
        }
        else{
            if (ActivityUtils2.isLowEndDevice() && type == 3) {
                jumpToSettingSuccessAct()
            } else SettingSuccessDialog(
                braw, feedId, {
                    adViewModel.showAd(requireActivity())
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            ).show()
        }

        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            KeyValueStore.putBoolean("NEW_PEOPLE", false)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }


    private fun setWallpaper() {
        viewModel.downloadWallpaper()
        for (i in 0 until 10) {
        }
    }


    private fun setCallShow() {
        startSetShowAnim(3)
        viewModel.downloadVideo(requireContext())
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 微信来电秀
     */
    private fun setWxCallShow() {
        prepareToSet()
        // 已是当前微信主题则直接返回
        if (viewModel.isCurrentWechatTheme()) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            // 新用户先展示广告
            showSetShowAd(6)
        } else {
            // 否则直接启动动画设置主题
            startSetShowAnim(6)
            viewModel.downloadWechatVideo(activityOrNull, 1002)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    private fun requestNormalPermission(block: (() -> Unit)? = null) {

        val pms = SimplePermissionHelper.Requester
        pms.setPermissions(PermissionUtils2.instance.customPermissions)
        pms.setCallback(object : SimplePermissionHelper.Callback {
            override fun denied() {
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                // 拒绝则弹框
                hasDeniedPermission = true
                KeyValueStore.putBoolean(StringDecoder.decode(""), true)
                stopSetShowAnim()  // 拒绝则结束动画
                val dialog1 = PermissionDisagreeTipsDialog(requireActivity())
                val binding = dialog1.showAndGetBinding()
                (binding as DialogPermissionDisagreeTipsBinding).btnRetry.setOnClickListener {
                    dialog1.dismiss()
                    requestNormalPermissionByNewUser(false)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.lastThemeId)
                block?.invoke()
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            override fun forceDenied() {
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                // 永久拒绝则弹出toast
                Toast.makeText(requireActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show()
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.lastThemeId)
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun grated() {
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.lastThemeId)
                block?.invoke()
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        })

        pms.request(requireActivity())
        ThemeShowViewModel.postThemeEvent(StringDecoder.decode(""), StringDecoder.decode(""), viewModel.currentTheme.id)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 小米或已授权时直接设置来电秀, 否则跳转设置页申请权限
     */
    private fun requestPermissionHuawei() {
        if (RomUtils.isXiaomi() || AppOpsChecker.isPermissionGranted(requireContext())) {
            setCallShow()
        } else {
            val actionIntent = Intent(StringDecoder.decode(""))
            actionIntent.data = Uri.parse(StringDecoder.decode("") + Utils.getApp().packageName)
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(actionIntent, 1003)
            try {
                PermissionFloatDialog.startActivity(requireActivity())
            } catch (e: Exception) {
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * 按类型开始设置: 4 壁纸, 5 铃声, 6 微信来电秀
     */
    private fun setCallShowFromType(type: Int) {
        prepareToSet()
        when (type) {
            4 -> {
                //壁纸: 申请权限后设置壁纸
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""))
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                val ppms = SimplePermissionHelper.Requester
                ppms.setPermissions(PermissionUtils2.instance.permissionGroupB)
                ppms.setCallback(object : SimplePermissionHelper.Callback {
                    override fun denied() {
                        stopSetShowAnim()
                        ToastUtils.showLong(StringDecoder.decode(""))
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }

                    override fun forceDenied() {
                        ActivityUtils2.finishActivity(this)
                        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                    }

                    override fun grated() {
                        setWallpaper()
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("i am a java")
                        }
                    }

                })
                ppms.request(requireActivity())
            }

            5 -> {
                //铃声
                preSetRing()
            }

            6 -> {//微信
                if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                    startSetShowAnim(6)
                    viewModel.downloadWechatVideo(activityOrNull, 1002)
                } else {
                    checkCallShowPermission()
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    private fun setDefaultDialer() {
        if (!SystemUtil.isDefaultDialer(requireActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (RomUtils.isOppo() || RomUtils.isVivo()) {
                    run launch@{
                        val intent = Intent()
                        val ri = RomUtils.getRomInfo()
                        // 特定系统版本先打开默认应用设置页, 失败时再请求成为默认拨号应用
                        if (RomUtils.isHuawei() && ri.version.isNotEmpty() && ri.version.contains("5.0.1")) {
                            intent.component =
                                ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings\$PreferredListSettingsActivity"
                                )

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            try {
                                requireActivity().startActivity(intent)
                                return@launch
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        intent.action = TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
                        intent.putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            requireActivity().packageName
                        )
                        IntentLauncher.launch(requireActivity(), intent)
                    }
                } else {
                    setCallShow()
                }
            } else {
                setCallShow()
            }
        } else {
            setCallShow()
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun setRing() {
        if (ActivityUtils2.getActivityOrNull(this) == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }
        val ppms = SimplePermissionHelper.Requester
        ppms.setPermissions(PermissionUtils2.instance.permissionGroupB)
        ppms.setCallback(object : SimplePermissionHelper.Callback {
            override fun denied() {
                stopSetShowAnim()
                ToastUtils.showLong(StringDecoder.decode(""))
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun forceDenied() {
                ActivityUtils2.finishActivity(this)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            override fun grated() {
                if (!AppOpsChecker.isPermissionGranted(requireContext())) {
                    stopSetShowAnim()
                    PermissionStrongDialog(PermissionStrongDialog.RING_PERMISSION, this@ThemeShowFragment)
                        .show(parentFragmentManager)
                } else {
                    startSetShowAnim(5)
                    viewModel.downloadRingtone()
                }
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        })
        ppms.request(requireActivity())
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
