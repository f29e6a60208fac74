/*
 * setWallpaper runs in the caller's scope. It fetches one file through CallShowRepository: static
 * from the detail cover URL into the pictures path, dynamic from the video URL into the download
 * path, both named by the theme title. It then applies the file, decoding and setting the image on
 * the IO dispatcher, or storing the video path and opening the chooser on the main dispatcher. A
 * missing file or any failure gives false, and the single result goes to the listener if one is
 * set.
 */
package com.quavafen.callmodule.helper

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.repository.CallShowRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StoragePaths
import unnamed.WallpaperPrefs

/**
 * Sets a theme as the phone's wallpaper: fetches the theme's image (static) or video (dynamic)
 * to the app's storage, then applies it: the image through the system WallpaperManager (home
 * screen), the video as the live wallpaper's source with the system's live-wallpaper chooser.
 * The result listener hears whether it was applied.
 */
class WallpaperSettingHelper {

    /**
     * One listener is kept; it runs on the dispatcher of the scope passed to setWallpaper.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    fun setOnResultListener(listener: (Boolean) -> Unit) {
        onResult = listener
    }

    fun setWallpaper(activity: Activity, scope: CoroutineScope, from: String, theme: ThemeData, isDynamic: Boolean) {
        scope.launch {
            val repository = CallShowRepository()
            val result = if (isDynamic) {
                // firstOrNull takes the flow's single value; a null file and an empty flow both
                // count as failure.
                val file = repository.downThemeVideo(theme.videoUrl, StoragePaths.getDownloadFilePath(theme.title))
                    .firstOrNull()
                // && short-circuits, so nothing is applied when the fetch failed.
                file != null && applyVideo(activity, file.path)
            } else {
                val file = repository.downThemeImage(theme.detailCoverUrl, StoragePaths.getPicturesFilePath(theme.title))
                    .firstOrNull()
                file != null && applyImage(activity, file.path)
            }
            // Logs the caller's tag, the theme id and the outcome; from serves only this log.
            LogUtils.d(from, theme.id, result)
            onResult?.invoke(result)
        }
    }

    private suspend fun applyImage(activity: Activity, path: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // decodeFile returns null for a file it can't decode, which ends the call with false.
            val bitmap = BitmapFactory.decodeFile(path) ?: return@withContext false
            val manager = WallpaperManager.getInstance(activity)
            // The four-argument setBitmap exists from API 24 (N). A null crop hint uses the whole
            // bitmap, true allows backup, and FLAG_SYSTEM limits it to the home screen. Older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            } else {
                manager.setBitmap(bitmap)
            }
            true
        } catch (e: Exception) {
            LogUtils.e(e)
            false
        }
    }

    private suspend fun applyVideo(activity: Activity, path: String): Boolean = withContext(Dispatchers.Main) {
        // The path is stored before the chooser opens, so the live wallpaper has its source once
        // picked; it stays stored even if the chooser fails to start.
        WallpaperPrefs.setWallpaper(path, activity)
        try {
            // true only means the chooser opened; whether the user then picks the wallpaper is not
            // known here.
            activity.startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            true
        } catch (e: Exception) {
            LogUtils.e(e)
            false
        }
    }
}
