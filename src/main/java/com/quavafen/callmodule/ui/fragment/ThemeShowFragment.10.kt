package com.quavafen.callmodule.ui.fragment

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.View
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.RomUtils
import com.hjq.permissions.XXPermissions
import com.quavafen.callmodule.data.repository.CallShowRepository
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.util.PermissionUtils2
import com.quavafen.callmodule.util.ToastUtil
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.xm.ark.adcore.core.AdWorker
import com.obraren.tool.utils.KeyValueStore
import java.util.Timer
import kotlin.jvm.JvmStatic
import unnamed.AppFlagPrefs
import unnamed.EventTracker

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private val timer = Timer()

    private lateinit var mSetShowAdWorker: AdWorker
    private var mPlaqueAdWorker: AdWorker? = null

    private var stayTime = 0L

    private var watchVideoNum = 0

    lateinit var videoPlayerView: VideoPlayerView

    companion object {

        val KEY_VIEW_ITEM_COUNT: String = StringDecoder.decode("")

        val KEY_VIEW_WALLPAPER_COUNT: String = StringDecoder.decode("")

        val KEY_VIEW_ITEM_COUNT_4_PLAQUE: String = StringDecoder.decode("")

        /**
         * @param themeClass 点击是进入哪一个 theme 的页面
         * @param position 用来定位到当前页
         * @param dataSource  从哪个页面跳过去的
         * @param dataSourceThemeId  从哪个主题过来的
         * @param dataSourceCategoryName  从哪个分类过来的
         */
        @JvmStatic
        fun newInstance(
            themeClass: String,
            position: Int,
            newPrecessType: String,
            pageNumber: Int = 1,
            pageType: Int = 1,
            dataSource: String = StringDecoder.decode(""),
            dataSourceThemeId: String = "",
            dataSourceCategoryName: String = "",
            fromWallpaper: Boolean = false,
            isStaticWallpaper: Boolean = false,
            fromTab: Boolean = false,
            dataSourceCategory: String = ""
        ): ThemeShowFragment {
            return ThemeShowFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode(""), themeClass)
                    putInt(StringDecoder.decode(""), position)
                    putString(StringDecoder.decode(""), newPrecessType)
                    putInt(StringDecoder.decode(""), pageNumber)
                    putInt(StringDecoder.decode(""), pageType)
                    putString(StringDecoder.decode(""), dataSource)
                    putString(StringDecoder.decode(""), dataSourceThemeId)
                    putString(
                        StringDecoder.decode(""),
                        dataSourceCategoryName
                    )
                    putBoolean(StringDecoder.decode(""), fromWallpaper)
                    putBoolean(StringDecoder.decode(""), fromTab)
                    putBoolean(StringDecoder.decode(""), isStaticWallpaper)
                    putString(StringDecoder.decode(""), dataSourceCategory)
                }
            }
        }
    }

    override fun onDestroy() {
        startVideoTrack(false)
        CallShowRepository.downRun?.cancel()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.release()
            videoPlayerView.removeAllVideoStateListener()
        }
        if (::mSetShowAdWorker.isInitialized) {
            mSetShowAdWorker.destroy()
        }
        mPlaqueAdWorker?.destroy()
        timer.cancel()
        EventTracker.trackWatch(StringDecoder.decode(""), stayTime, watchVideoNum)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.pause(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.onResume()
        }
        if (RomUtils.isXiaomi()) {
            if (VideoRingtoneHelper.isSupported(requireActivity())) {
                val context: Context = requireActivity()
                val callback: (Boolean, String?) -> Unit = callback@{ success, path ->
                    if (path == null) {
                        return@callback
                    }

                    if (currentSetVideoRingtone.isEmpty()) {
                        currentSetVideoRingtone = path
                    } else {
                        if (currentSetVideoRingtone != path) {
                            viewModel.resetRingtone();
                            viewModel.setRingtoneLoading(false)
                            viewModel.ringtoneChangedLiveData.postValue(true)
                            currentSetVideoRingtone = path
                        } else if (viewModel.hasPendingChange()) {
                            viewModel.ringtoneChangedLiveData.postValue(false)
                        }
                    }
                    viewModel.setRingtoneSelected(false)
                }

                // The MIUI theme manager exposes the path of the current in-call video ringtone
                try {
                    val cursor: Cursor? = context.contentResolver.query(
                        Uri.parse("content://com.android.thememanager.incall"),
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor == null) {
                        callback(false, null)
                    } else {
                        try {
                            var path = ""
                            if (cursor.moveToFirst()) {
                                do {
                                    path = cursor.getString(cursor.getColumnIndex("path"))
                                } while (cursor.moveToNext())
                            }
                            callback(true, path)
                        } catch (ignored: Throwable) {
                            // A failure while reading the rows is ignored; the cursor is still closed below
                        }
                    }
                    cursor?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (VideoRingtoneHelper.isSupported(requireContext())) {
            PermissionUtils2.customPermissions = PermissionUtils2.getPermissionGroupD()
        }
    }

    /**
     * @param isAuto 是否自动申请
     * 新用户自动拉起权限弹框
     */
    fun requestNormalPermissionByNewUser(isAuto: Boolean) {
        if (XXPermissions.isGranted(
                context,
                PermissionUtils2.customPermissions
            )
        ) {
            if (isAuto) {
                RomPermissionHelper.getInstance()
                    .openFragmentPermission(this, 1555, true);

                return
            }
            RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false);

            return
        }

        if (AppFlagPrefs.isVisible() &&
            KeyValueStore.getBoolean(StringDecoder.decode(""), false)
        ) {
            ToastUtil.showSyncToast(StringDecoder.decode(""))
            return
        }
        requestNormalPermission {
            if (isAuto) {
                RomPermissionHelper.getInstance().openFragmentPermission(this, 1555, true);
            } else {
                RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false);
            }
        }
    }
}
