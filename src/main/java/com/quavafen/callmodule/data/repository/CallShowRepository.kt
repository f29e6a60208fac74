/*
 * Fetches theme files to local paths on the IO dispatcher, each as a Flow of a single value. Both
 * download methods run the same fetch. A non-empty file already at the path is reused. Otherwise
 * the bytes go to a .tmp sibling, from the video cache if it has the URL and else over HTTP, and
 * the temp file replaces the target only when it is non-empty. Every failure gives null instead of
 * an exception.
 */
package com.quavafen.callmodule.data.repository

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.util.VideoCacheHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Theme files for setting a call show: a theme's video or image is fetched to the given path
 * (kept if it is already there, copied from the video cache if played before, else downloaded).
 */
class CallShowRepository {

    /** Emits the video file at [path], or null if it could not be had. */
    fun downThemeVideo(url: String, path: String): Flow<File?> =
        flow { emit(fetch(url, path)) }.flowOn(Dispatchers.IO)

    /** Emits the image file at [path], or null if it could not be had. */
    fun downThemeImage(url: String, path: String): Flow<File?> =
        flow { emit(fetch(url, path)) }.flowOn(Dispatchers.IO)

    /** The theme set as call show, if any. */
    fun getSettingThemeData(): ThemeData? = ThemeDao.getCurrentSettingTheme()

    private fun fetch(url: String, path: String): File? {
        // An empty url or path names no source or target, so either gives null at once.
        if (url.isEmpty() || path.isEmpty()) return null
        val target = File(path)
        // A non-empty file counts as done; a zero-length one is taken as a failed earlier fetch
        // and fetched again.
        if (target.isFile && target.length() > 0) return target
        target.parentFile?.mkdirs()
        // Writing to path.tmp keeps a half-written download away from path, where the check above
        // would take it as complete.
        val temp = File("$path.tmp")
        return try {
            val cached = try {
                VideoCacheHelper.getCachedPath(url)
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            if (cached != null) {
                // The cached value is a URI string, so only its path part names the file; a URI
                // with no path throws and ends in null.
                File(Uri.parse(cached).path!!).copyTo(temp, overwrite = true)
            } else {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 15_000
                connection.readTimeout = 15_000
                try {
                    // A non-2xx reply returns null; both finally blocks still run, so the
                    // connection closes and the temp file is deleted.
                    if (connection.responseCode !in 200..299) return null
                    connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
            }
            // renameTo reports failure by returning false, which also gives null.
            if (temp.length() > 0 && temp.renameTo(target)) target else null
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        } finally {
            // Runs on every path; after a successful rename the temp name no longer exists, so
            // this only removes leftovers.
            temp.delete()
        }
    }

    companion object {
        /** The download of the theme being set as call show (cancelled when its page closes). */
        @JvmStatic
        var downRun: kotlinx.coroutines.Job? = null
    }
}
