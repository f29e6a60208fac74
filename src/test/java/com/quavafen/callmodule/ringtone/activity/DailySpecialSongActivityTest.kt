/*
 * Drives the daily special song page under Robolectric through three paths: listing and playing
 * the day's songs, stopping the page while a song is still preparing, and destroying the page
 * while the cover rotation runs. Each test registers the song URL with ShadowMediaPlayer before
 * the page starts, so the shadow player knows its duration and preparation delay. The list is
 * filled by writing straight to the page's DailySpecialSongViewModel LiveData. Playback is read
 * from RingtonePlayingViewModel, taken from the same ViewModelProvider so the test sees the
 * instance the page uses.
 */
package com.quavafen.callmodule.ringtone.activity

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obraren.tool.network.core.NetworkManager
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ringtone.vm.DailySpecialSongViewModel
import com.quavafen.callmodule.ringtone.vm.RingtonePlayingViewModel
import com.xm.ark.adcore.core.AdSdkTestSupport
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The daily special ringtone page shows its retry view on the hidden host, lists the day's songs and plays the first. */
@RunWith(RobolectricTestRunner::class)
class DailySpecialSongActivityTest {

    /**
     * Waits through AdSdkTestSupport.waitFor with a 20 000 ms limit, because the theme request and
     * the player preparation finish asynchronously rather than in one looper idle.
     */
    private fun idleUntil(done: () -> Boolean) {
        AdSdkTestSupport.waitFor({ done() }, 20_000)
    }

    @Test
    fun dailySongsAreListedAndPlayed() {
        NetworkManager.getInstance().init(RuntimeEnvironment.getApplication())
        val first = ThemeData().apply { id = "1"; songName = "Morning"; videoUrl = "http://127.0.0.1/morning.mp3" }
        val second = ThemeData().apply { id = "2"; songName = "Noon"; videoUrl = "http://127.0.0.1/noon.mp3" }
        // MediaInfo(30_000, 0) is a 30 s track with no preparation delay, so prepare completes at
        // once; only the first song is registered because only it is played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.videoUrl), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val activity = Robolectric.buildActivity(DailySpecialSongActivity::class.java).setup().get()
        val songs = ViewModelProvider(activity)[DailySpecialSongViewModel::class.java]
        // Waits for the page's own theme request to end before the list is replaced; here it ends
        // on the error view, which the next line checks.
        idleUntil { songs.getThemes().value != null }
        assertEquals(View.VISIBLE, activity.binding.errView.visibility)

        // Setting a LiveData value on the main thread calls its observers synchronously, so the
        // adapter count and the play-bar title can be checked with no idling.
        songs.themeListLiveData.value = listOf(first, second)
        assertEquals(2, activity.binding.rvListSong.adapter!!.itemCount)
        assertEquals("Morning", activity.binding.tvPlayTitle.text.toString())

        assertTrue(activity.binding.btnPlayFirst.performClick())
        val player = ViewModelProvider(activity)[RingtonePlayingViewModel::class.java]
        // Position 0 is the index of the first song in the list, the one btnPlayFirst starts.
        idleUntil { player.playingState.value?.isPlaying == true }
        assertTrue(player.playingState.value!!.isPlaying)
        assertEquals(0, player.playingState.value!!.position)
    }

    @Test
    fun aSongStillLoadingWhenThePageStopsStaysSilent() {
        val song = ThemeData().apply { id = "3"; songName = "Night"; videoUrl = "http://127.0.0.1/night.mp3" }
        // MediaInfo(30_000, 1_000) makes preparation take 1 s, so the page is paused and stopped
        // while the player is still preparing; idling 2 s lets that preparation finish, and the
        // state must still say not playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.videoUrl), ShadowMediaPlayer.MediaInfo(30_000, 1_000))
        val controller = Robolectric.buildActivity(DailySpecialSongActivity::class.java).setup()
        ViewModelProvider(controller.get())[DailySpecialSongViewModel::class.java].themeListLiveData.value = listOf(song)
        val player = ViewModelProvider(controller.get())[RingtonePlayingViewModel::class.java]

        assertTrue(controller.get().binding.btnPlayFirst.performClick())
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(player.playingState.value!!.isPlaying)
    }

    @Test
    fun theCoverStopsTurningWhenThePageCloses() {
        val song = ThemeData().apply { id = "4"; songName = "Dawn"; videoUrl = "http://127.0.0.1/dawn.mp3" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.videoUrl), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val controller = Robolectric.buildActivity(DailySpecialSongActivity::class.java).setup()
        ViewModelProvider(controller.get())[DailySpecialSongViewModel::class.java].themeListLiveData.value = listOf(song)
        assertTrue(controller.get().binding.btnPlayFirst.performClick())
        // rotateAnimator is private, so reflection reads the animator that the play click started;
        // the same object is checked again after destroy.
        val field = DailySpecialSongActivity::class.java.getDeclaredField("rotateAnimator").apply { isAccessible = true }
        val rotation = field.get(controller.get()) as ObjectAnimator
        assertTrue(rotation.isStarted)
        controller.pause().stop().destroy()
        assertFalse(rotation.isStarted)
    }
}
