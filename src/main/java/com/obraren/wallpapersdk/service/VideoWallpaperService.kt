/*
 * A live wallpaper that plays the stored video path through MediaPlayer on the wallpaper surface.
 * Each engine registers in a weakly held shared set from onCreate to onDestroy, so
 * notifyWallpaperApplied reaches every live engine. An engine reloads when its surface appears or
 * when notified. It replaces its player only when the path changes; for the same path it only
 * updates the volume.
 */
package com.obraren.wallpapersdk.service

import android.content.Context
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.blankj.utilcode.util.LogUtils
import unnamed.WallpaperPrefs
import java.io.File
import java.util.Collections
import java.util.WeakHashMap

/**
 * The live wallpaper: plays the video that [WallpaperPrefs.setWallpaper] chose, looping, muted as
 * [WallpaperPrefs.isMuted] says. A newly chosen video is picked up by the running wallpaper when
 * [notifyWallpaperApplied] is called.
 */
class VideoWallpaperService : WallpaperService() {

    companion object {
        /**
         * Weak keys let an engine that is no longer referenced drop out of the set. All access is
         * synchronized on the set itself.
         */
        private val engines: MutableSet<VideoEngine> = Collections.newSetFromMap(WeakHashMap())

        /** Tells the running wallpaper that the chosen video (or its sound setting) changed. */
        @JvmStatic
        fun notifyWallpaperApplied(context: Context) {
            // Copies the set under the lock and reloads outside it, so the lock is not held while
            // players are rebuilt.
            synchronized(engines) { engines.toList() }.forEach { it.reload(context) }
        }
    }

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private var playing = ""
        private var prepared = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            synchronized(engines) { engines.add(this) }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            reload(this@VideoWallpaperService)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Visibility changes are ignored until prepare completes; the prepared listener checks
            // isVisible itself.
            val player = player?.takeIf { prepared } ?: return
            try {
                if (visible) player.start() else player.pause()
            } catch (e: IllegalStateException) {
                LogUtils.e(e)
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Released before super, so the player stops using a surface that is going away.
            release()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            synchronized(engines) { engines.remove(this) }
            release()
            super.onDestroy()
        }

        fun reload(context: Context) {
            val path = WallpaperPrefs.loadString("key_dynamic_wallpaper", context)
            val mute = WallpaperPrefs.isMuted(context)
            // Same path and an existing player: only the volume changes, so toggling mute does not
            // restart playback.
            if (path == playing && player != null) {
                player?.setVolume(if (mute) 0f else 1f, if (mute) 0f else 1f)
                return
            }
            release()
            // A missing or non-file path leaves no player and playing empty, so a later reload
            // with a valid path starts fresh.
            if (path.isNullOrEmpty() || !File(path).isFile) return
            try {
                player = MediaPlayer().apply {
                    setSurface(surfaceHolder.surface)
                    setDataSource(path)
                    isLooping = true
                    setVolume(if (mute) 0f else 1f, if (mute) 0f else 1f)
                    setOnPreparedListener {
                        prepared = true
                        // Starts only while visible; otherwise onVisibilityChanged starts the
                        // player later.
                        if (isVisible) it.start()
                    }
                    prepareAsync()
                }
                // Set only after the player is built, so a setDataSource failure leaves playing
                // empty.
                playing = path
            } catch (e: Exception) {
                LogUtils.e(e)
                release()
            }
        }

        // Resets all four fields together, so the next reload treats any path as new.
        private fun release() {
            player?.release()
            player = null
            playing = ""
            prepared = false
        }
    }
}
