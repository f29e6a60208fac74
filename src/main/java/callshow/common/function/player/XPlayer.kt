/*
 * Keeps one shared MediaPlayer: each play stops and releases the previous player, and a clip that
 * finishes releases itself.
 */
package callshow.common.function.player

import android.content.Context
import android.media.MediaPlayer

/** Plays short voice guides from res/raw, one at a time. */
object XPlayer {

    private var player: MediaPlayer? = null

    /** Stops what is playing and plays the raw resource [resId] once. */
    @JvmStatic
    fun play(context: Context, resId: Int) {
        stop()
        try {
            // create returns null when the resource cannot be played, and then nothing plays.
            val mp = MediaPlayer.create(context, resId) ?: return
            mp.setOnCompletionListener {
                it.release()
                // The field is cleared only if it still holds this player, so a newer player is
                // never dropped.
                if (player === it) player = null
            }
            player = mp
            mp.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun playRaw(context: Context, resId: Int) = play(context, resId)

    private fun stop() {
        val mp = player ?: return
        player = null
        try {
            mp.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mp.release()
    }
}
