/*
 * Wraps an ijkplayer media player behind the BaseVideoPlayer interface. Playback commands go to
 * the player, and its prepared, size, info and seek callbacks go to the base class's listeners.
 * The player gets a fixed option set when it is built and again after every reset. playVideo sets
 * the source, turns on looping and prepares asynchronously; the prepared callback then starts
 * playback unless a pause came first. The bPause and bCanPlay flags link pause and resume to that
 * asynchronous preparation.
 */
package com.quavafen.callmodule.ui.media

import android.content.Context
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import com.blankj.utilcode.util.LogUtils
import com.quavafen.callshow.StringDecoder
import java.io.IOException
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkVideoPlayer(context: Context) : BaseVideoPlayer() {
    /**
     * Built with its options already applied, before the init block attaches the listeners.
     */
    private var mIjkPlayer: AbstractMediaPlayer = IjkMediaPlayer().apply {
        setOption(this)
    }

    /**
     * Only an IjkMediaPlayer gets the format, player and codec options; any other
     * AbstractMediaPlayer passes through unchanged. Called at construction and from reset, so a
     * reset player ends up configured like a new one.
     */
    private fun setOption(player: AbstractMediaPlayer) {
        if (player is IjkMediaPlayer) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 10240)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 5)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 512 * 1000L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 60)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 7)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 1)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 842225234L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 1L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 0L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, StringDecoder.decode(""), 8L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 100L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, StringDecoder.decode(""), 0L)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, StringDecoder.decode(""), 1)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * The listener is notified first, then bCanPlay is set, then playback starts only if no pause
     * is pending. For example, if pause() runs while prepareAsync is still working, the video
     * stays stopped; a later resume() starts it because canPlay() is now true.
     */
    private val mOnPreparedListener = IMediaPlayer.OnPreparedListener {
        mOnVideoPreparedListener?.onPrepared()
        bCanPlay = true
        if (!bPause) {
            mIjkPlayer.start()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * This block runs after the property initializers above, so mIjkPlayer and mOnPreparedListener
     * already exist when they are wired together here.
     */
    init {
        mIjkPlayer.setOnPreparedListener(mOnPreparedListener)
        // Only width and height are forwarded; the sample aspect ratio values are dropped.
        mIjkPlayer.setOnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
            mOnVideoSizeChangedListener?.onVideoSizeChanged(width, height)
        }
        // Info codes other than the three buffering and rendering events are ignored.
        mIjkPlayer.setOnInfoListener { mp, what, extra ->
            when (what) {
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> mOnVideoStateListener?.onBufferingStart()
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> mOnVideoStateListener?.onBufferingEnd()
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> mOnVideoStateListener?.onRenderingStart()
            }
            false
        }
        // Each seek completion is reported to mOnVideoCompleteListener.
        mIjkPlayer.setOnSeekCompleteListener {
            mOnVideoCompleteListener?.onCompletion()
        }
    }

    override fun getCurrentPosition(): Long {
        val currentPosition = mIjkPlayer.currentPosition
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return currentPosition
    }

    override fun getDuration(): Long {
        val duration = mIjkPlayer.duration
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return duration
    }

    override fun isPlaying(): Boolean {
        val playing = mIjkPlayer.isPlaying
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return playing
    }

    override fun pause() {
        // The flag is set before pausing so that a prepared callback arriving later does not start
        // playback.
        bPause = true
        mIjkPlayer.pause()
        for (i in 0 until 10) {
        }
    }

    override fun playVideo() {
        // A blank source returns without touching the player.
        if (mVideoSource.isBlank()) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        try {
            mIjkPlayer.setDataSource(mVideoSource)
            // With looping on, the video restarts when it reaches the end.
            mIjkPlayer.isLooping = true
            // This returns at once; playback begins in mOnPreparedListener.
            mIjkPlayer.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
            // After an IOException the player goes back to the idle state with its options
            // reapplied; other exception types propagate.
            reset()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun release() {
        mIjkPlayer.release()
        // Clearing bCanPlay stops resume() from calling start on the released player.
        bCanPlay = false
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun reset() {
        try {
            // The player is stopped only while playing, then reset. Any exception is caught and
            // logged, so reset does not throw.
            if (mIjkPlayer.isPlaying) {
                mIjkPlayer.stop()
            }
            mIjkPlayer.reset()
            setOption(mIjkPlayer)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(StringDecoder.decode(""))
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun resume() {
        // bPause is cleared first, so if preparation has not finished, the prepared listener will
        // start playback instead. Exceptions from start are swallowed.
        bPause = false
        if (canPlay()) {
            try {
                mIjkPlayer.start()
            } catch (e: Exception) {

            }
        }
        for (i in 0 until 10) {
        }
    }

    override fun setDisplay(holder: SurfaceHolder) {
        // This draws into the holder's surface; setSurface below takes a bare Surface, or null.
        mIjkPlayer.setDisplay(holder)
        for (i in 0 until 10) {
        }
    }

    override fun setSurface(surface: Surface?) {
        mIjkPlayer.setSurface(surface)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun setVolume(left: Float, right: Float) {
        mIjkPlayer.setVolume(left, right)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun stopVideo() {
        // This stops playback but leaves bPause and bCanPlay as they are.
        mIjkPlayer.stop()
        for (i in 0 until 10) {
        }
    }

    override fun canPlay(): Boolean {
        // bCanPlay is set by the prepared listener and cleared by release.
        val canPlay = bCanPlay
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return canPlay
    }
}
