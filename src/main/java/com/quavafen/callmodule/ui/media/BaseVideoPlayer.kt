/*
 * Defines the shared base for video players: it stores a source path, four optional listener
 * callbacks and two playback flags, and leaves surface binding, playback control, volume and state
 * queries to subclasses. The open setters only store values and start nothing, so subclasses must
 * read the protected fields when they prepare, play and report events. Listeners are the way
 * results flow back out: preparation, completion, buffering or rendering changes, and video size.
 */
package com.quavafen.callmodule.ui.media

import android.view.Surface
import android.view.SurfaceHolder

abstract class BaseVideoPlayer {

    /**
     * Empty until setVideoSource is called; the base never checks it, so each subclass decides
     * what an empty path means.
     */
    protected var mVideoSource = ""

    /**
     * All four start null, and the setters accept only non-null values, so from outside a listener
     * can be replaced but not cleared.
     */
    protected var mOnVideoCompleteListener: OnVideoCompleteListener? = null
    protected var mOnVideoPreparedListener: OnVideoPreparedListener? = null
    protected var mOnVideoStateListener: OnVideoStateListener? = null
    protected var mOnVideoSizeChangedListener: OnVideoSizeChangedListener? = null

    /**
     * Both start false and are never changed in this class; their meaning comes entirely from
     * subclass code.
     */
    protected var bCanPlay = false
    protected var bPause = false

    /**
     * 设置资源路径
     */
    open fun setVideoSource(path: String) {
        mVideoSource = path
    }

    open fun setOnVideoCompleteListener(videoCompleteListener: OnVideoCompleteListener) {
        mOnVideoCompleteListener = videoCompleteListener
    }

    open fun setOnVideoPreparedListener(videoPreparedListener: OnVideoPreparedListener) {
        mOnVideoPreparedListener = videoPreparedListener
    }

    open fun setOnVideoSizeChangedListener(videoSizeChangedListener: OnVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = videoSizeChangedListener
    }

    open fun setOnVideoStateListener(videoStateListener: OnVideoStateListener) {
        mOnVideoStateListener = videoStateListener
    }

    abstract fun setDisplay(holder: SurfaceHolder)

    /**
     * Unlike setDisplay's holder, this surface is nullable, so implementations must handle a null
     * argument.
     */
    abstract fun setSurface(surface: Surface?)

    abstract fun playVideo()

    abstract fun stopVideo()

    abstract fun pause()

    abstract fun resume()

    abstract fun reset()

    abstract fun release()

    abstract fun setVolume(left: Float, right: Float)

    abstract fun isPlaying(): Boolean

    abstract fun getDuration(): Long

    abstract fun getCurrentPosition(): Long

    abstract fun canPlay(): Boolean

    interface OnVideoCompleteListener {

        fun onCompletion()

    }

    interface OnVideoPreparedListener {

        fun onPrepared()

    }

    /**
     * Buffering and rendering events share one listener, so an implementer must supply all three
     * methods.
     */
    interface OnVideoStateListener {

        fun onBufferingStart()

        fun onRenderingStart()

        fun onBufferingEnd()

    }

    interface OnVideoSizeChangedListener {

        fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int)

    }

}
