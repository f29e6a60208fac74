/*
 * Runs the flow that sets a chosen theme as the call show. A theme is stored in the singleton
 * through setCurrentTheme2 first. startSettingCallShow then checks a ROM-specific permission,
 * downloads the theme video on the IO dispatcher and hands the file to applyDownloadedVideo. That
 * method merges the file into storage and then either sets a video ringtone or records the merged
 * path as the ringtone. resetCurrentThemeState finally writes the theme back to the ObjectBox
 * store as the current one, and the caller's callback receives the outcome.
 */
package com.quavafen.callmodule.guide

import android.os.Build
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import callshow.common.util.VideoFileMerger
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.RomUtils
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.data.repository.CallShowRepository
import com.quavafen.callmodule.guide.setting.NewUserSettingActivity
import com.quavafen.callmodule.ui.permission.HuaweiPermissionImpl
import com.quavafen.callmodule.ui.permission.ISettingPermission
import com.quavafen.callmodule.ui.permission.OVPermissionImpl
import com.quavafen.callmodule.ui.permission.XiaomiPermissionImpl
import com.quavafen.callshow.StringDecoder
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.ConfigManager
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.PermissionSettings
import unnamed.StoragePaths

object SettingCallShowManager {
    /**
     * Reading this through getCurrentTheme before setCurrentTheme2 throws, so settingTheme or the
     * isInitialized check is used where no theme may be chosen yet.
     */
    private lateinit var currentTheme: ThemeData
    /**
     * Set to true in applyDownloadedVideo before the video ringtone is applied; only
     * setSettingCompleted sets it back.
     */
    private var settingCompleted = false
    /**
     * Checked only when the device lacks video ringtone support, and switched off after a video
     * ringtone is set successfully.
     */
    private var ringtoneEnabled = true
    private val repository = CallShowRepository()
    
    // 获取仓库实例
    fun getRepository(): CallShowRepository = repository

    /** The theme being set as call show, null before one is chosen. */
    val settingTheme: ThemeData?
        get() = if (::currentTheme.isInitialized) currentTheme else null

    fun setCurrentTheme2(theme: ThemeData) {
        currentTheme = theme
    }
    
    fun getCurrentTheme(): ThemeData {
        if (::currentTheme.isInitialized) return currentTheme
        else throw UninitializedPropertyAccessException("")
    }

    fun setSettingCompleted(completed: Boolean) {
        settingCompleted = completed
    }
    
    fun isSettingCompleted(): Boolean {
        return settingCompleted
    }
    
    fun setRingtoneEnabled(enabled: Boolean) {
        ringtoneEnabled = enabled
    }
    
    fun isRingtoneEnabled(): Boolean {
        return ringtoneEnabled
    }
    
    /**
     * Clears the stored current theme, then marks the chosen theme as current, as a theme and as
     * downloaded. Its wechat flag is copied from any stored row that is already the current wechat
     * theme and has the same video URL, compared case-insensitively. For example, a stored wechat
     * row with ".../A.mp4" gives a chosen theme with ".../a.mp4" the flag.
     */
    fun resetCurrentThemeState() {
        ThemeDao.clearCurrentTheme()
        
        getCurrentTheme().setCurrentTheme(true)
        getCurrentTheme().setTheme(true)
        getCurrentTheme().setVideoDownloadSuccess(true)
        
        val isCurrentWechatTheme = ThemeDao.themeDataBox.query().equal(ThemeData_.isCurrentWechatTheme, true).and()
            .equal(ThemeData_.videoUrl, getCurrentTheme().getVideoUrl(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .count() > 0


        getCurrentTheme().setCurrentWechatTheme(isCurrentWechatTheme)
        // Persists all the flags set above in one write.
        ThemeDao.put(getCurrentTheme())
    }
    
    @WorkerThread
    fun applyDownloadedVideo(
        activity: FragmentActivity,
        file: File?,
        onResult: (Boolean) -> Unit
    ) {
        if (file != null) {
            // 获取目标文件路径
            val targetPath = StoragePaths.getStorageFilePath(getCurrentTheme().getTitle())
            val cachePath = StoragePaths.getCacheDir()
            
            Logger2.log(targetPath)
            Logger2.log(cachePath)
            
            // The merge result decides whether the flow goes on, but the cache recovery below runs
            // in either case.
            val success = VideoFileMerger.merge(
                file.getAbsolutePath(), targetPath, cachePath
            )

            // If the cache path is missing after the merge, the first entry in the ensured cache
            // directory whose absolute path contains cachePath is renamed to that path.
            val cacheFile = File(cachePath)
            if (!cacheFile.exists()) {
                val cacheDir = File(StoragePaths.ensureCacheDir())
                val cacheFiles = cacheDir.listFiles()
                if (cacheFiles != null && cacheFiles.isNotEmpty()) {
                    for (file1 in cacheDir.listFiles()!!) {
                        // 检查文件名是否包含cachePath关键字
                        if (file1.absolutePath.contains(cachePath)) {
                            file1.renameTo(cacheFile)
                            break
                        }
                    }
                }
            }
            
            if (!success) {
                // 合并失败
                onResult(false)
                return
            }

            // In the supported case the flags and the app callback are updated before the
            // asynchronous ringtone call. The callback resets the theme state whether or not the
            // call succeeded and passes the outcome through.
            if (VideoRingtoneHelper.isVideoRingtoneSupported(activity)) {
                NewUserSettingActivity.setNeedCheckRingtone(true)
                ConfigManager.getInstance().appCallbacks?.onShowStateChanged(false)
                settingCompleted = true

                // 设置视频铃声
                VideoRingtoneHelper.setVideoRingtone(activity, file.absolutePath) { success ->
                    if (success) {
                        setRingtoneEnabled(false) // 设置成功后关闭开关
                    }
                    
                    resetCurrentThemeState()
                    
                    onResult(success)
                }
            } else {
                // In the unsupported case the merged targetPath becomes the ringtone only while
                // ringtoneEnabled is true, and the result is always true.
                if (ringtoneEnabled) {
                    getCurrentTheme().setRingtone(targetPath)
                    PermissionSettings.encodeString(StringDecoder.decode(""), getCurrentTheme().getTitle())
                }
                // 不需要设置视频铃声，直接完成
                resetCurrentThemeState()
                onResult(true)
            }
        } else {
            // 下载失败
            onResult(false)
        }
    }

    /**
     * Reports false through function when no theme is chosen, when permission is denied or when
     * the theme is not a video.
     */
    fun startSettingCallShow(activity: FragmentActivity, function: (Boolean) -> Unit) {
        if (!::currentTheme.isInitialized) {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            function(false)
            return
        }
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            getCurrentTheme().title,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Picks the permission implementation by ROM: Huawei or any-case "HONOR" brand, then
        // Xiaomi, and every other device falls through to OVPermissionImpl.
        val settingPermission: ISettingPermission = when {
            RomUtils.isHuawei() || Build.BRAND.equals("HONOR", ignoreCase = true) -> {
                HuaweiPermissionImpl(StringDecoder.decode(""))
            }
            RomUtils.isXiaomi() -> {
                XiaomiPermissionImpl(StringDecoder.decode(""))
            }
            else -> {
                OVPermissionImpl(StringDecoder.decode(""))
            }
        }
        EventTracker.trackSimpleEvent(StringDecoder.decode(""))
        settingPermission.checkAndRequestPermission(activity) { hasPermission ->
            if (hasPermission) {
                // Runs on the IO dispatcher because downloading and merging block, which matches
                // the @WorkerThread contract of applyDownloadedVideo.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    if (!::currentTheme.isInitialized) {
                        function(false)
                        return@launch
                    }
                    if (getCurrentTheme().isVideo) {
                        // 下载视频文件
                        getRepository().downThemeVideo(
                            getCurrentTheme().getVideoUrl(),
                            StoragePaths.getExternalFilePath(getCurrentTheme().id)
                        ).collect { file ->
                            applyDownloadedVideo(activity, file, function)
                        }
                    } else {
                        function(false)
                    }
                }
            } else {
                function(false)
            }
        }
    }

}
