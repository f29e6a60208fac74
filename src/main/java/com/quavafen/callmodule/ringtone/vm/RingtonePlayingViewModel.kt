/*
 * Keeps one MediaPlayer at a time. startCurrent releases the old player, builds a new one for the
 * item at index and prepares it asynchronously, and the callbacks act only while their player is
 * still current. PlayingState is posted as playing while the song loads, then recomputed by
 * onPlayingChanged from prepared and isPlaying after each start, pause, stop or error. Progress is
 * polled every 200 ms on the main looper while playing. Completion moves to the next song unless
 * one song repeats, in which case the player loops.
 */
package com.quavafen.callmodule.ringtone.vm

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ringtone.bean.PlayingState

/**
 * 铃声播放器 (activity-scoped): one play list a category, played with a [MediaPlayer]; tells its
 * state ([PlayingState]: category, playing, position), the song's title and its progress (0..1).
 * Pauses when the page it observes stops.
 */
class RingtonePlayingViewModel : ViewModel(), DefaultLifecycleObserver {

    private val playingStateData = MutableLiveData<PlayingState>()
    private val titleData = MutableLiveData<String>()
    private val progressData = MutableLiveData<Float>()

    val playingState: LiveData<PlayingState> = playingStateData
    val title: LiveData<String> = titleData
    val progress: LiveData<Float> = progressData

    fun getPlayingStateLiveData(): LiveData<PlayingState> = playingState
    fun getTitleLiveData(): LiveData<String> = title
    fun getProgressLiveData(): LiveData<Float> = progress

    /**
     * Category whose list is held; syncPlayList and play with prepareOnly act only for this one.
     */
    private var categoryId = -1
    private var playList: MutableList<ThemeData> = mutableListOf()
    /**
     * Position in playList of the current song, -1 before one is picked; startCurrent does nothing
     * while it is out of range.
     */
    private var index = -1
    /** true: the current song repeats; false: the list plays on */
    private var repeatOne = false

    private var player: MediaPlayer? = null
    /**
     * Set only by the current player's prepared callback and cleared by release; it guards the
     * calls that need a prepared player.
     */
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself only while the player plays, so it stops on its own after a pause.
     * Example: 30000 ms into 120000 gives 0.25.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            // A duration of 0 or less (unknown) gives no ratio, so that update is skipped.
            if (prepared && p.duration > 0) {
                progressData.value = p.currentPosition.toFloat() / p.duration
            }
            if (p.isPlaying) handler.postDelayed(this, 200L)
        }
    }

    /** The category whose list the player plays. */
    fun playCategory(id: Int) {
        categoryId = id
    }

    /** Takes [list] as the category's play list, at [position] (-1: keeps the current one). */
    fun updatePlayList(categoryId: Int, list: MutableList<ThemeData>, position: Int) {
        this.categoryId = categoryId
        playList = list
        // A negative position leaves index as is, so it now points into the new list.
        if (position >= 0) index = position
    }

    /** The category's list grew: plays on from the same list. */
    fun syncPlayList(categoryId: Int, list: MutableList<ThemeData>) {
        // Lists of other categories are ignored; index is kept, so playback goes on at the same
        // position in the grown list.
        if (categoryId == this.categoryId) playList = list
    }

    /**
     * Takes [list] at [position] and plays it; with [prepareOnly] it only shows the song (and only
     * for the category being played), the user starts it.
     */
    fun play(categoryId: Int, list: MutableList<ThemeData>, position: Int, prepareOnly: Boolean = false) {
        // prepareOnly never switches category or interrupts playback: it returns for another
        // category and while something plays.
        if (prepareOnly && categoryId != this.categoryId) return
        if (prepareOnly && isPlaying()) return
        updatePlayList(categoryId, list, position)
        if (prepareOnly) {
            playList.getOrNull(index)?.let { titleData.value = it.songName }
            // Only the title and state change, marked as not playing at the chosen index; no
            // player is made here.
            playingStateData.value = PlayingState(categoryId, false, index)
        } else {
            startCurrent()
        }
    }

    /** Plays [item] of the category's list. */
    fun play(categoryId: Int, item: ThemeData) {
        this.categoryId = categoryId
        // indexOf uses ThemeData equality; an item not in the list replaces the list with a
        // one-item list.
        val pos = playList.indexOf(item)
        if (pos < 0) {
            playList = mutableListOf(item)
            index = 0
        } else {
            index = pos
        }
        startCurrent()
    }

    /** Plays on (resumes a paused song, or starts the current one). */
    fun play() {
        val p = player
        // A prepared player resumes where it paused; with no player, or one still loading, the
        // current song starts over.
        if (p != null && prepared) {
            p.start()
            onPlayingChanged()
        } else {
            startCurrent()
        }
    }

    fun pause() {
        val p = player
        // A player still loading can't be paused, so it is released instead; a prepared one that
        // is not playing is left as is.
        if (p != null && prepared && p.isPlaying) p.pause()
        else if (p != null && !prepared) release()
        // Recomputed in every case, so observers see not playing after the call.
        onPlayingChanged()
    }

    fun stopPlaying() {
        release()
        progressData.value = 0f
        onPlayingChanged()
    }

    fun previous() {
        if (playList.isEmpty()) return
        // Wraps from the first song, or from -1, to the last. Example: size 5, index 0 gives 4.
        index = if (index <= 0) playList.size - 1 else index - 1
        startCurrent()
    }

    fun next() {
        if (playList.isEmpty()) return
        // Wraps to 0 from the last song, from -1 or from past the end. Example: size 5, index 4
        // gives 0 and index 2 gives 3.
        index = if (index < 0 || index >= playList.size - 1) 0 else index + 1
        startCurrent()
    }

    /** Switches between playing the list on and repeating one song. */
    fun switchMode() {
        repeatOne = !repeatOne
        // Applies to the current player at once; startCurrent carries it to later ones.
        player?.isLooping = repeatOne
    }

    /**
     * Reads the last posted state, not the player, so it is true while a song is still loading.
     */
    fun isPlaying(): Boolean = playingState.value?.isPlaying == true

    private fun startCurrent() {
        val item = playList.getOrNull(index) ?: return
        // The old player goes first, so its callbacks stop counting as current and two songs never
        // play together.
        release()
        titleData.value = item.songName
        progressData.value = 0f
        // ringUrl is preferred; an empty or null one falls back to the video URL.
        val url = if (TextUtils.isEmpty(item.ringUrl)) item.videoUrl else item.ringUrl
        val p = MediaPlayer()
        player = p
        try {
            p.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            p.isLooping = repeatOne
            p.setOnPreparedListener {
                // Identity checks drop callbacks from a player that has since been replaced.
                if (player === it) {
                    prepared = true
                    it.start()
                    onPlayingChanged()
                }
            }
            p.setOnCompletionListener {
                // Advances, wrapping to the first song, only in list mode.
                if (player === it && !repeatOne) next()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, which would start the next song.
            p.setOnErrorListener { mp, _, _ ->
                if (player === mp) stopPlaying()
                true
            }
            p.setDataSource(url)
            // Returns at once; the prepared listener starts playback later.
            p.prepareAsync()
            // shown as playing while it loads, so the list marks the song at once
            playingStateData.value = PlayingState(categoryId, true, index)
        } catch (e: Exception) {
            // A bad data source lands here: the player is dropped and the state becomes not
            // playing.
            release()
            onPlayingChanged()
        }
    }

    private fun onPlayingChanged() {
        // Playing needs a prepared player that is actually playing; no player means false.
        val playing = player?.let { prepared && it.isPlaying } ?: false
        playingStateData.value = PlayingState(categoryId, playing, index)
        // The poller is removed before being posted again, so at most one copy runs.
        handler.removeCallbacks(progressTask)
        if (playing) handler.post(progressTask)
    }

    private fun release() {
        handler.removeCallbacks(progressTask)
        player?.let {
            try {
                // Exceptions from a broken player are ignored, so the fields below are still
                // cleared.
                it.reset()
                it.release()
            } catch (e: Exception) {
            }
        }
        player = null
        prepared = false
    }

    override fun onStop(owner: LifecycleOwner) {
        // Takes effect only if the page adds this view model as a lifecycle observer.
        pause()
    }

    override fun onCleared() {
        // Frees the player and removes the poller, so neither outlives the view model.
        release()
    }
}
