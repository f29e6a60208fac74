/*
 * Reports, through two LiveData flags, whether a local video was applied as a call-screen theme,
 * either to chosen contacts or as the current theme. Each private suspend method prepares paths,
 * passes the source path, a theme path and an output path to VideoFileMerger.merge, and renames a
 * matching cache file onto the output if it is missing. Only a true merge result leads to
 * ThemeData records being written through ThemeDao and true being posted. Otherwise false is
 * posted. Non-video data posts nothing, so observers receive no value for it.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callshow.common.util.VideoFileMerger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.bucket.AppContextProvider
import io.objectbox.query.QueryBuilder
import java.io.File
import com.blankj.utilcode.util.Utils
import unnamed.Logger2
import unnamed.PermissionSettings
import unnamed.StoragePaths

/**
 * 本地通话秀相关逻辑viewModel
 */
class LocalVideoViewModel : ViewModel() {

    /**
     * 保存渲染的视频通话秀设置为联系人主题是否成功
     */
    fun getThemeContactLiveData(): MutableLiveData<Boolean> {//判断是否设置视频通话成功
        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        // The same lazily created instance is returned on every call, so observers share it with
        // the method that posts to it.
        return setThemeContactLiveData
    }

    /**
     * 保存渲染的视频通话秀设置为当前主题是否成功
     */
    fun getThemeCurrentContactLiveData(): MutableLiveData<Boolean> {
        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
        return setThemeCurrentContactLiveData
    }

    fun updateRingtone(path: String?) {
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
    }

    /**
     * Values are set with postValue, so the suspend methods can report from a background thread.
     */
    private val setThemeContactLiveData: MutableLiveData<Boolean> by lazy {//判断是否设置视频通话成功
        if(Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) println("code to eat roast chicken")
        for (i in 0..9){

        }
        MutableLiveData<Boolean>()
    }


    private val setThemeCurrentContactLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 把视频设置为联系人主题
     * @data 视频数据包含路径等信息
     * @contactInfos 需要设置主题的联系人
     * @ring 是否需要同时更改铃声
     */
    private suspend fun setLocalContactTheme(
        data: ThemeData,
        contactInfos: List<ContactInfo>,
        ring: Boolean
    ) {
        if (data.isVideo) {
            val destFile = data.path
            val fileNamePir = data.id
            // The first path is built in the cache directory from data.id, and the source video is
            // copied there.
            var cropVideo = StoragePaths.ensureCacheDir() + File.separator + StringDecoder.decode("") +
                    fileNamePir + StringDecoder.decode("")
            if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
            FileUtils.copy(destFile, cropVideo)

            // From here on, cropVideo is a theme file path named from the package name and the
            // title. For example, the title "sea" gives "<package>-sea". Merge and the ringtone
            // both use this path.
            cropVideo = StoragePaths.buildThemeFilePath("${AppContextProvider.context.packageName}-${data.title}")
            val retMax = StoragePaths.buildCacheFilePath(data.id)

            Logger2.log(cropVideo)
            Logger2.log(retMax)
            // Success below depends only on this Boolean, and the file-existence check that
            // follows does not change it.
            val flag = VideoFileMerger.merge(data.path, cropVideo, retMax)
            //这里文件没输出成功，需要自己调式
            val file = File(retMax)
            if (!file.exists()) {
                // The first cache entry whose absolute path contains retMax is renamed onto the
                // expected output. listFiles() returns null when the directory cannot be listed,
                // and the !! then throws.
                for (cacheFile in File(StoragePaths.ensureCacheDir()).listFiles()!!) {
                    if (cacheFile.absolutePath.contains(retMax)) {
                        cacheFile.renameTo(file)
                        break
                    }
                }
            }
            if (!flag) {
                setThemeContactLiveData.postValue(false)
            } else if (contactInfos.isNotEmpty()) {
                for (contactInfo in contactInfos) {
                    // Each contact gets its own clone with entityId reset to 0 and its own phone
                    // number, so data itself is not modified here.
                    val theme = data.cloneTheme()
                    theme.entityId = 0
                    theme.phoneNumber = contactInfo.phoneNum//设置需要设置的手机号
                    theme.videoDownloadSuccess = true
                    if (ring) {
                        // 更换联系人铃声
                        val application = Utils.getApp()
                        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
                        // A failed ringtone change only shows a toast. The clone still records
                        // cropVideo as its ringtone and is saved.
                        if (!SystemUtil.setContactRingtone(
                                application,
                                cropVideo,
                                contactInfo.contactId
                            )
                        ) {
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                        theme.ringtone = cropVideo
                    }
                    //删除所有选中的联系人的视频
                    ThemeDao.themeDataBox.query()
                        .equal(
                            ThemeData_.phoneNumber,
                            theme.phoneNumber,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE//不区分大小写
                        )
                        .build()
                        .remove()
                    // The case-insensitive removal just above deletes every earlier record for
                    // this phone number before the new theme record is stored.
                    theme.theme = true
                    ThemeDao.put(theme)
                }
                // True is posted once after all contacts are processed. An empty contact list
                // posts false even when the merge succeeded.
                setThemeContactLiveData.postValue(true)
            } else {
                setThemeContactLiveData.postValue(false)
            }
        }
        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }

    /**
     * 把视频设置为当前主题
     */
    private suspend fun setLocalCurrentTheme(data: ThemeData, ring: Boolean) {
        if (data.isVideo) {
            // The source is copied to an external file path keyed by title. That copy is not
            // passed to merge.
            FileUtils.copy(data.path, StoragePaths.getExternalFilePath(data.title))
            val cropVideo1 = StoragePaths.buildAndRecordPath("${AppContextProvider.context.packageName}-${data.title}")
            // Here the output path given to merge, and checked below, is the path returned by
            // getCacheDir.
            val retMax = StoragePaths.getCacheDir()

            Logger2.log(cropVideo1)
            Logger2.log(retMax)
            val flag = VideoFileMerger.merge(data.path, cropVideo1, retMax)
            //这里文件没输出成功，需要自己调式
            val file = File(retMax)
            if (!file.exists()) {
                for (cacheFile in File(StoragePaths.ensureCacheDir()).listFiles()!!) {
                    if (cacheFile.absolutePath.contains(retMax)) {
                        cacheFile.renameTo(file)
                        break
                    }
                }
            }
            if (!flag) {
                setThemeCurrentContactLiveData.postValue(false)
            } else {
                // With ring set, the theme path becomes data's ringtone and the title is stored
                // through PermissionSettings. Without it, updateRingtone receives null.
                if (ring) {
                    data.ringtone = cropVideo1
                    updateRingtone(cropVideo1)
                    //不可以把所有系统主题，消除原来的使用的文件记录，在清除缓存的时候会使用到，主动更改系统铃声的时候主动记录历史
                    PermissionSettings.encodeString(StringDecoder.decode(""), data.title)
                } else {
                    updateRingtone(null)
                }
                // The existing current theme is cleared before data is flagged and saved, so data
                // ends up as the current theme.
                ThemeDao.clearCurrentTheme()
                data.isCurrentTheme = true
                data.theme = true
                data.videoDownloadSuccess = true
                // Unlike the contact path, data itself is saved rather than a clone, and no phone
                // number is assigned.
                ThemeDao.put(data)
                setThemeCurrentContactLiveData.postValue(true)
            }
        }
        if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
    }
}
