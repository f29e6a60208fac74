/*
 * isSupported gates every other method: it needs a non-empty decoded action and at least one
 * activity that resolves it. setVideoRingtone opens that activity with the file and, when it
 * opens, stores the file's absolute path, which isVideoRingtoneSet later reads back. The other
 * enabled and supported methods are aliases of isSupported.
 */
package callshow.common.util.videoringtone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import callshow.common.util.IntentUtil
import com.obraren.tool.utils.KeyValueStore
import com.quavafen.callshow.StringDecoder
import java.io.File

/**
 * The ROM's own video ringtone: on ROMs whose settings take a video as ringtone (their screen is
 * found by a hidden action), a theme's video is handed to that screen instead of showing the call
 * over the system's call screen.
 */
object VideoRingtoneHelper {

    /**
     * Both strings are decoded once, when the object is first used.
     */
    private val videoRingtoneAction: String = StringDecoder.decode("")
    private val keyVideoRingtonePath: String = StringDecoder.decode("")

    /**
     * A fresh Intent is built per call because setVideoRingtone adds data and flags to the one it
     * gets.
     */
    private fun videoRingtoneIntent(): Intent = Intent(videoRingtoneAction)

    /** The ROM has a video ringtone screen. */
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        if (videoRingtoneAction.isEmpty()) {
            return false
        }
        return try {
            // Any failure of the package query counts as unsupported.
            context.packageManager.queryIntentActivities(videoRingtoneIntent(), 0).isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isVideoRingtoneSupported(activity: Activity): Boolean = isSupported(activity)

    /** The video ringtone can be offered here (the ROM has it). */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = isSupported(context)

    @JvmStatic
    fun isVideoRingtoneEnabled(context: Context): Boolean = isSupported(context)

    /** A video of this app was handed to the ROM as ringtone and is still there. */
    @JvmStatic
    fun isVideoRingtoneSet(context: Context): Boolean {
        if (!isSupported(context)) {
            return false
        }
        val path = KeyValueStore.getString(keyVideoRingtonePath, "")
        // A stored path whose file was deleted counts as not set.
        return !path.isNullOrEmpty() && File(path).exists()
    }

    /** The video ringtone can be set without more grants (the ROM has it and settings may be written). */
    @JvmStatic
    fun hasPermissions(activity: Activity): Boolean {
        if (!isSupported(activity)) {
            return false
        }
        // Before Android 6.0 (API 23) writing settings needs no runtime grant, so only newer
        // systems check canWrite.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)
    }

    /** Hands the video at [path] to the ROM's video ringtone screen; [onResult] tells whether it was taken. */
    @JvmStatic
    fun setVideoRingtone(activity: Activity, path: String, onResult: (Boolean) -> Unit) {
        val file = File(path)
        if (!isSupported(activity) || !file.exists()) {
            onResult(false)
            return
        }
        val intent = videoRingtoneIntent().setDataAndType(Uri.fromFile(file), "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val started = IntentUtil.startActivitySafely(activity, intent)
        // started only says that the screen opened; the path is stored then, whatever the user
        // does there.
        if (started) {
            KeyValueStore.putString(keyVideoRingtonePath, file.absolutePath)
        }
        onResult(started)
    }
}
