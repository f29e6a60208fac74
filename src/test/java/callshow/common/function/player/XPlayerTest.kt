/*
 * Checks under Robolectric that playing a guide leaves a started player in XPlayer's static player
 * field. It then checks that playing the next guide puts a different player there while the first
 * one reaches the END state.
 */
package callshow.common.function.player

import android.media.MediaPlayer
import com.quavafen.callmodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/**
 * Playback of the voice guides (XPlayer as the permission guides call it): a guide plays
 * from res/raw; the next guide stops and releases the one playing.
 */
@RunWith(RobolectricTestRunner::class)
class XPlayerTest {

    @Test
    fun guidePlaysAndTheNextOneReplacesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Every shadowed media source reports a 3000 ms duration with no preparation delay, so
        // play reaches STARTED without real audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_000, 0) }

        XPlayer.play(app, R.raw.guide_permission_flow)
        // Reads the private static field by reflection, so renaming that field breaks this test.
        val first = ReflectionHelpers.getStaticField<MediaPlayer>(XPlayer::class.java, "player")
        assertNotNull(first)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).state)

        XPlayer.play(app, R.raw.guide_permission_system_setting)
        val second = ReflectionHelpers.getStaticField<MediaPlayer>(XPlayer::class.java, "player")
        assertNotSame(first, second)
        // END is the shadow's state after release, so the first player was released and not merely
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).state)
    }
}
