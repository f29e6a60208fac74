/*
 * Builds the system intent that offers the app's video wallpaper service, and checks two things
 * against it. It checks whether some activity on the device resolves that intent, and whether the
 * current live wallpaper is that service. All functions are JvmStatic, so Java code calls them
 * directly on the class.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obraren.wallpapersdk.service.VideoWallpaperService

/** The video live wallpaper ([VideoWallpaperService]): whether it can be chosen, whether it is on. */
object WallpaperUtils {

    /** Answer of the wallpaper preview page: applied (the page is handed back), or failed. */
    interface ApplyCallback {
        /**
         * The activity is passed back on success so the caller can act on the preview page; it may
         * be null.
         */
        fun onActionApply(mActivity: Activity?)
        fun onError(msg: String?)
    }

    /** The system's live-wallpaper chooser showing [VideoWallpaperService]. */
    @JvmStatic
    fun chooserIntent(context: Context): Intent =
        Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(context, VideoWallpaperService::class.java)
        )

    /** Whether the device has the live-wallpaper chooser the preview page applies through. */
    @JvmStatic
    fun isPreviewSupported(activity: Activity?): Boolean {
        if (activity == null) return false
        // resolveActivity returns null when no installed activity handles the chooser action. A
        // null activity and a missing handler both answer false.
        return chooserIntent(activity).resolveActivity(activity.packageManager) != null
    }

    /** Whether [VideoWallpaperService] is the wallpaper now. */
    @JvmStatic
    fun isWallpaperApplied(context: Context): Boolean {
        // wallpaperInfo is null when a static image is the wallpaper, which answers false. A match
        // needs both this app's package and the service's class name, so the same service class in
        // another app does not count.
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName &&
            info.serviceName == VideoWallpaperService::class.java.name
    }
}
