package com.quavafen.callmodule.ui.fragment

import android.app.AlertDialog
import callshow.common.function.iap.VipStatus
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.permission.CallshowPermissionManager
import com.quavafen.callmodule.util.PermissionUtils2
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.RomPermissionUtil
import com.obraren.tool.utils.KeyValueStore
import kotlinx.coroutines.launch
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.RomCheck

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    companion object {
        private val KEY_VIEW_ITEM_COUNT = StringDecoder.decode("")
        private val KEY_VIEW_ITEM_COUNT_4_PLAQUE = StringDecoder.decode("")
    }

    private var isClickSetWallpaper = false

    private var isLoadFloatAd = false

    private fun checkAndRequestPermissions() {
        CallshowPermissionManager.checkAndRequestPermission(
            requireActivity(),
            viewModel.lastThemeId
        ) {
            handleAfterRequestPermission(it)
        }
    }

    private fun checkCallShowPermission() {
        if (isDetached) return
        if (VideoRingtoneHelper.isSupported(requireActivity())) {
            if (PermissionUtils2.needRequestHuaweiPermission(StringDecoder.decode(""), requireActivity())) {
                requestPermissionHuawei()
            } else if (!RomCheck.isDirectRequestRom() && !RomCheck.isDirectStorageRequestRom()) {
                // Explain the storage permission before requesting it
                AlertDialog.Builder(requireActivity()).setIcon(R.mipmap.ic_launcher)
                    .setTitle(StringDecoder.decode(""))
                    .setMessage(TEXT_REQUEST_NORMAL_PERMISSION_STORAGE)
                    .setPositiveButton(StringDecoder.decode("")) { _, _ ->
                        requestNormalPermission()
                    }
                    .setNegativeButton(StringDecoder.decode("")) { dialog, _ ->
                        dialog.dismiss()
                        stopSetShowAnim()
                    }
                    .create().show()
            } else {
                requestNormalPermission()
            }
        } else if (RomPermissionUtil.isNewUser()) {
            stopSetShowAnim()
            requestNormalPermissionByNewUser()
        } else {
            RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false)
        }
    }

    private fun clickDownloadTheme() {
        prepareToSet()
        EventTracker.trackThemeEvent(
            StringDecoder.decode(""),
            viewModel.currentTheme.title,
            StringDecoder.decode("")
        )

        val currentTheme = viewModel.currentTheme
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            startSetShowAnim(7)
            viewModel.requestDownloadPermission(requireActivity())
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                adViewModel.showRewardAd(
                    requireActivity(),
                    7,
                    {
                        startSetShowAnim(7)
                        viewModel.requestDownloadPermission(requireActivity())
                    }
                ) {
                    stopSetShowAnim()
                }
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    private fun clickSetCallShow() {
        prepareToSet()
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to viewModel.lastThemeId,
            StringDecoder.decode("") to viewModel.currentTheme.title,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to activityType
        )
        val currentTheme = viewModel.currentTheme
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            startSetShowAnim(3)
            viewSettingShowAdFinish(3)
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                // 展示来电秀奖励广告
                showSetShowAd(3)
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    private fun clickSetWallPaper() {
        if (context != null && !NetworkUtils.isConnected()) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        prepareToSet()
        isClickSetWallpaper = true
        viewModel.onPageChanged(4)

        val currentTheme = viewModel.currentTheme
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            setCallShowFromType(4)
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                showSetShowAd(4)
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    private fun countAndShowFloatAd() {
        if (isLoadFloatAd) return
        isLoadFloatAd = true
        // 计数
        KeyValueStore.putInt(
            KEY_VIEW_ITEM_COUNT,
            KeyValueStore.getInt(KEY_VIEW_ITEM_COUNT, 0) + 1
        )
        KeyValueStore.putInt(
            KEY_VIEW_ITEM_COUNT_4_PLAQUE,
            KeyValueStore.getInt(KEY_VIEW_ITEM_COUNT_4_PLAQUE, 0) + 1
        )
        // Allow loading again after 500 ms
        launch {
            ActivityUtils2.delay(500L)
            isLoadFloatAd = false
        }
    }

}
