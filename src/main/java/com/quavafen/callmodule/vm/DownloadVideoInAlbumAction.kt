/*
 * Downloads the current theme's video into local storage, passing download progress to a
 * VideoDownloadCollector bound to the activity. With no current theme it posts false to
 * downloadLiveData, shows a short toast and returns; a theme that is not a video downloads
 * nothing.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callshow.StringDecoder
import unnamed.StoragePaths

suspend fun ThemeShowViewModel.downloadVideoInAlbumAction(activity: FragmentActivity) {
    val theme = currentTheme ?: run {
        downloadLiveData.postValue(false)
        ToastUtils.showShort(StringDecoder.decode(""), *arrayOf<Any>())
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return
    }
    if (theme.isVideo) {
        val downloadUrl = theme.videoUrl
        // The target path depends on contactList: an empty list stores under the external file
        // path for the theme id, otherwise buildStoragePath builds the path for the same id.
        val filePath = if (contactList.isEmpty()) {
            StoragePaths.getExternalFilePath(theme.id)
        } else {
            StoragePaths.buildStoragePath(theme.id)
        }
        repository.downThemeVideo(downloadUrl, filePath).collect(
            VideoDownloadCollector(this, activity)
        )
    }
    if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        println("code to eat roast chicken")
    }
}
