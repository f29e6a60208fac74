/*
 * Registers a 30 s media entry for the theme's playable URL with Robolectric's media player
 * shadow. It then opens the preview page with the theme as its only extra and waits until the
 * page's player reports that theme as playing. The spinner must be gone by then, and pressing done
 * must finish the page with RESULT_OK.
 */
package com.quavafen.callmodule.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.util.VideoCacheHelper
import com.xm.ark.adcore.core.AdSdkTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Set-success preview: the page plays the theme just set full screen (its loading spinner
 * goes once the video is ready); "done" closes it with RESULT_OK, which the caller answers with its ad.
 * The callers also put their source under the (hidden, so same) key after the theme; here the theme
 * comes alone so the playing part is seen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingSuccessPreviewActivityTest {

    @Test
    fun playsTheSetThemeAndDoneReturnsOk() {
        val app = RuntimeEnvironment.getApplication()
        VideoCacheHelper.init(app)
        val theme = ThemeData().apply { id = "903"; title = "dawn"; videoUrl = "http://127.0.0.1/dawn.mp4" }
        // The shadow player only accepts a data source that has media info registered, so the
        // entry is keyed by the same URL the page hands the player, taken from getPlayableUrl; the
        // info gives a 30 000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VideoCacheHelper.getPlayableUrl(theme.videoUrl)), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val intent = Intent(app, SettingSuccessPreviewActivity::class.java)
            .putExtra(SettingSuccessPreviewActivity.PARAMS_CURRENT_THEME_DATA, theme)
        val controller = Robolectric.buildActivity(SettingSuccessPreviewActivity::class.java, intent).setup()
        val activity = controller.get()
        // The player is taken as the container's first child, so the page must add it there at
        // index 0.
        val player = activity.binding.videoContainer.getChildAt(0) as VideoPlayerView

        AdSdkTestSupport.waitFor({ player.isPlaying(theme) }, 20_000)
        assertTrue(player.isPlaying(theme))
        assertEquals(View.GONE, activity.binding.loadingView.visibility)

        assertTrue(activity.binding.doneButton.performClick())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The controller is run to destroy so the page's lifecycle, and the player it owns, ends
        // within this test.
        controller.pause().stop().destroy()
    }
}
