/*
 * Previews the stored wallpaper video in a looping VideoView, with one button that opens the
 * system wallpaper chooser. When the chooser returns, applyCallback either tells
 * VideoWallpaperService to reload and answers RESULT_OK, or answers RESULT_CANCELED.
 * startForResult skips the page when the wallpaper is already applied, because then only a reload
 * is needed.
 */
package com.obraren.wallpapersdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.obraren.wallpapersdk.service.VideoWallpaperService
import unnamed.WallpaperPrefs
import unnamed.WallpaperUtils

/**
 * Preview of the video chosen as live wallpaper ([WallpaperPrefs.setWallpaper]) with a button that
 * applies it through the system's live-wallpaper chooser; answers RESULT_OK once it is applied.
 */
class DynamicWallpaperPreviewActivity : Activity() {

    companion object {
        /**
         * A private request code for the chooser, separate from the caller's requestCode.
         */
        private const val REQUEST_CHOOSER = 1

        /**
         * Applies the chosen video: when the video wallpaper is already on, it only switches to the
         * new video and [onApplied] is called; otherwise the preview page opens for [requestCode].
         */
        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int, onApplied: () -> Unit) {
            val context = fragment.requireContext()
            // When the service is already the live wallpaper, its engines reload and onApplied
            // runs right away. In that case the fragment's onActivityResult is never called.
            if (WallpaperUtils.isWallpaperApplied(context)) {
                VideoWallpaperService.notifyWallpaperApplied(context)
                onApplied()
                return
            }
            fragment.startActivityForResult(Intent(context, DynamicWallpaperPreviewActivity::class.java), requestCode)
        }
    }

    private val applyCallback = object : WallpaperUtils.ApplyCallback {
        override fun onActionApply(mActivity: Activity?) {
            // The reload comes before finishing, so the running engine switches to the newly
            // stored path.
            VideoWallpaperService.notifyWallpaperApplied(this@DynamicWallpaperPreviewActivity)
            // mActivity is this activity when called from onActivityResult. A null argument skips
            // the result and leaves the page open.
            mActivity?.setResult(RESULT_OK)
            mActivity?.finish()
        }

        override fun onError(msg: String?) {
            LogUtils.e(msg)
            // Reached with a null message when the chooser returns without the wallpaper applied,
            // and with the exception's message when the chooser cannot be opened.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val video = VideoView(this)
        root.addView(video, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val apply = Button(this)
        apply.setText(android.R.string.ok)
        root.addView(apply, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
        setContentView(root)

        // Reads the same key the wallpaper service plays from, so the preview and the wallpaper
        // show one file. A null or empty path leaves the video blank, but the button still works.
        val path = WallpaperPrefs.loadString("key_dynamic_wallpaper", this)
        if (!path.isNullOrEmpty()) {
            video.setVideoPath(path)
            video.setOnPreparedListener {
                it.isLooping = true
                // Mute is applied only when the video is prepared; a later change does not affect
                // this preview.
                if (WallpaperPrefs.isMuted(this)) it.setVolume(0f, 0f)
                video.start()
            }
        }
        apply.setOnClickListener {
            try {
                // If no activity can handle the chooser intent, the exception is reported as an
                // error and the page closes with RESULT_CANCELED.
                startActivityForResult(WallpaperUtils.chooserIntent(this), REQUEST_CHOOSER)
            } catch (e: Exception) {
                applyCallback.onError(e.message)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chooser's resultCode is ignored. Only whether the wallpaper is now applied decides
        // the outcome.
        if (requestCode != REQUEST_CHOOSER) return
        if (WallpaperUtils.isWallpaperApplied(this)) {
            applyCallback.onActionApply(this)
        } else {
            applyCallback.onError(null)
        }
    }
}
