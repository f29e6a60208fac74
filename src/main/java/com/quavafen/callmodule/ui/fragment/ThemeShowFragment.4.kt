package com.quavafen.callmodule.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.ComponentName
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import com.xm.ark.base.common.EventBusUtil
import com.obraren.wallpapersdk.activity.DynamicWallpaperPreviewActivity
import com.obraren.wallpapersdk.service.VideoWallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StoragePaths
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.WallpaperUtils
import unnamed.WallpaperPrefs
import unnamed.SettingsStore

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    private lateinit var layoutManager: LinearLayoutManager


    private fun initObserverLambda4(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.viewModel.sourceName(),
                StringDecoder.decode("") to fragment.viewModel.currentTheme().title,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.activityType,
            )
            if (!MmkvFlags.isFlagSeven()) {
                MmkvFlags.setFlagFive(true)
            }
            if (fragment.viewModel.isRingtoneEnabled()) {
                if (fragment.viewModel.selectedContacts().isEmpty()) {
                    MmkvFlags.encodeString(
                        StringDecoder.decode(""),
                        fragment.viewModel.currentTheme().title
                    )
                }
                if (SystemUtil.setSystemRingtone(
                        fragment.requireContext(),
                        fragment.viewModel.currentTheme().ringtone
                    )
                ) {
                    SettingsStore.saveValue(fragment.viewModel.currentTheme().videoUrl)
                }
            }
            if (fragment.viewModel.selectedContacts().isEmpty() && fragment.viewModel.isCallShowEnabled()) {
                StoragePaths.setCurrentTheme(fragment.viewModel.currentTheme())
            }
            EventBusUtil.setEvent(602)
            EventTracker2.reportStat(10739, StringDecoder.decode(""))
            ActivityUtils2.getActivityOrNull(fragment) ?: return
            fragment.setSuccessDialog(3)
        } else {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.viewModel.sourceName(),
                StringDecoder.decode("") to fragment.viewModel.currentTheme().title,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.activityType
            )
            ToastUtils.showLong(StringDecoder.decode(""))
        }
        fragment.viewModel.selectedContacts().clear()
        fragment.viewModel.setSettingFinished(true)

    }

    private fun initObserverLambda5(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            val firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition()
            if (fragment.layoutManager.findViewByPosition(firstVisibleItemPosition) is VideoItemView) {
                val findViewByPosition =
                    fragment.layoutManager.findViewByPosition(
                        firstVisibleItemPosition
                    )
                fragment.onPageShow(findViewByPosition as VideoItemView, firstVisibleItemPosition)
            }
            ActivityUtils2.getActivityOrNull(fragment) ?: return
            fragment.setSuccessDialog(6)
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    private fun initObserverLambda6(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess as Boolean) {
            if (fragment.viewModel.isStaticWallpaper()) {
                ActivityUtils2.setPictureWallpaper(
                    StoragePaths.getPicturesFilePath(fragment.viewModel.currentTheme().title),
                    1,
                    { fragment.setSuccessDialog(4) }
                )

            } else {
                WallpaperPrefs.setWallpaper(
                    StoragePaths.getDownloadFilePath(fragment.viewModel.currentTheme().title),
                    fragment.activity
                )
                WallpaperPrefs.setMuted(fragment.viewModel.isMuted(), fragment.activity)
                if (WallpaperUtils.isPreviewSupported(fragment.activity)) {
                    DynamicWallpaperPreviewActivity.startForResult(
                        fragment,
                        2048,
                        { fragment.setSuccessDialog(4) }
                    )
                } else {
                    // Fall back to the system live wallpaper picker
                    val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                    intent.putExtra(
                        "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        ComponentName(fragment.activity, VideoWallpaperService::class.java)
                    )
                    try {
                        fragment.startActivityForResult(intent, 1000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragment.activity?.setResult(RESULT_OK)
                    }
                }
                for (i in 0 until 10) {
                }
            }

            MmkvFlags.setPrimaryFlag(true)
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
            MmkvFlags.setPrimaryFlag(true)
        }
    }

    private fun initObserverLambda7(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            fragment.launch(Dispatchers.oO0OO0OO()) {
                fragment.setSuccessDialog(5)
            }
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    private fun initObserverLambda9(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        EventTracker.reportEvent("")

        if (isSuccess) {
            SettingSuccessDialog(
                fragment.requireActivity(),
                StringDecoder.decode(""),
                { fragment.stopSetShowAnim() },
                7
            ).show()
        }

    }
}
