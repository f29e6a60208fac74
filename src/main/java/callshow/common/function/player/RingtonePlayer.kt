/*
 * Owns at most one MediaPlayer: play always releases the previous one through stop before it
 * builds the next.
 */
package callshow.common.function.player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

/** Plays a ringtone by its uri (the fake incoming call rings with it), one at a time. */
class RingtonePlayer {

    private var player: MediaPlayer? = null

    /** Stops what is playing and plays [uri], over and over when [loop]. */
    fun play(context: Context, uri: Uri?, loop: Boolean) {
        stop()
        if (uri == null) return
        try {
            val mp = MediaPlayer()
            mp.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            )
            mp.setDataSource(context, uri)
            mp.isLooping = loop
            mp.setOnPreparedListener { it.start() }
            // The player is stored before prepareAsync so that a stop during preparation releases
            // it; playback starts only in the prepared callback.
            player = mp
            mp.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failure, any player that was already stored is released.
            stop()
        }
    }

    fun stop() {
        val mp = player ?: return
        // The field is cleared first so that it never points at a released player.
        player = null
        try {
            mp.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stopping may throw on a player that never finished preparing; release still runs after
        // the catch.
        mp.release()
    }
}
