/*
 * Shows a preview after a theme has been set. It reads a ThemeData and a source tag from the
 * launching intent and records a tracking event. When a theme is present, it adds a video player
 * to the container and shows a loading indicator until the player reports that loading is
 * complete. Playback starts on the first onResume, resumes on later ones, pauses in onPause and is
 * released in onDestroy. Either button records an event and finishes with RESULT_OK, and the back
 * key does not close the screen.
 */
package com.quavafen.callmodule.ui.activity

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivitySettingSuccessPreviewBinding
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.AppHelper
import unnamed.EventTracker

class SettingSuccessPreviewActivity() : AbstractActivity<ActivitySettingSuccessPreviewBinding>() {

    companion object {
        /**
         * Intent extra key for the Parcelable ThemeData that initView reads.
         */
        @JvmField
        val PARAMS_CURRENT_THEME_DATA: String = StringDecoder . decode ( "" )

        /**
         * Intent extra key for the source tag that is passed along with every tracking event.
         */
        @JvmField
        val PARAMS_FROM_SOURCE: String = StringDecoder . decode ( "" )
    }

    private var fromSource: String = ""
    private var currentThemeData: ThemeData? = null
    /**
     * Lets onResume tell the first resume, which starts playback with the theme, from later
     * resumes, which only continue it.
     */
    private var isFirst: Boolean = true

    /**
     * Stays null when no theme was passed, so every player call below does nothing in that case.
     */
    private var playerView: VideoPlayerView? = null

    override fun getBinding(layoutInflater: LayoutInflater): ActivitySettingSuccessPreviewBinding {
        val inflated = ActivitySettingSuccessPreviewBinding.inflate(layoutInflater)
        for (i in 0 until 10) {
        }
        return inflated
    }

    override fun initView() {
        AppHelper.setStatusBarTransparent(this, false)

        // A missing extra leaves this null, and then no player or loading indicator is created.
        currentThemeData = intent.getParcelableExtra(PARAMS_CURRENT_THEME_DATA)
        fromSource = intent.getStringExtra(PARAMS_FROM_SOURCE) ?: ""

        EventTracker . track ( StringDecoder . decode ( "" ), fromSource, StringDecoder . decode ( "" ), null, 8 )

        binding.tvAppName.text = AppUtils.getAppName()

        if (currentThemeData != null) {
            binding.loadingView.show ( StringDecoder . decode ( "" ) )

            playerView = VideoPlayerView(this)
            binding.videoContainer.addView(playerView)

            // The indicator stays visible until the player calls back, so a load that never
            // completes keeps it on screen.
            playerView?.setLoadCompleteListener {
                binding.loadingView.hide()
            }

        }

        // Close and done behave the same and differ only in the event they record.
        binding.closeButton.setOnClickListener {
            EventTracker . track ( StringDecoder . decode ( "" ), fromSource, StringDecoder . decode ( "" ), null, 8 )
            closeActivity()
        }

        binding.doneButton.setOnClickListener {
            EventTracker . track ( StringDecoder . decode ( "" ), fromSource, StringDecoder . decode ( "" ), null, 8 )
            closeActivity()
        }
    }

    override fun initData() {
    }


    private fun closeActivity() {
        // RESULT_OK with no data intent tells the caller that the preview ended normally.
        setResult(Activity.RESULT_OK, null)
        finish()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Super is not called, so the default back handling never finishes the activity and only the
     * buttons close it.
     */
    override fun onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onDestroy() {
        // The player is released before the activity is torn down.
        playerView?.release()
        super.onDestroy()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
        for (i in 0 until 10) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes after initView, so the player already exists and start loads the
        // theme into it.
        if (isFirst) {
            isFirst = false
            currentThemeData?.let {
                playerView?.start(it)
            }
        } else {
            playerView?.onResume()
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
