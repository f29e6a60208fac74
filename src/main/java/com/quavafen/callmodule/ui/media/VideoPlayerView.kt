/*
 * Plays a theme's video inside a layout, drawing it on a TextureView and showing an animated play
 * button while paused. start() stores the ThemeData, requests audio focus, resolves a playable URL
 * on the IO dispatcher, then on the main thread resets the player, binds the current Surface and
 * plays. The Surface comes from texture callbacks that may fire before or after start(), so both
 * paths hand it to the player. Pausing and resuming share the isPause and isUserPause flags: a
 * user pause blocks pause() and onResume() until onResume(true) clears it. Player events are
 * forwarded to the registered OnVideoStateListeners along with the position given to start().
 */
package com.quavafen.callmodule.ui.media

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import callshow.common.util.AudioFocusListener

import com.blankj.utilcode.util.Utils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ViewVideoPlayerBinding
import com.quavafen.callmodule.ui.view.BaseConstraintLayout
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.VideoCacheHelper
import com.quavafen.callshow.StringDecoder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoPlayerView : BaseConstraintLayout<ViewVideoPlayerBinding> {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    private lateinit var player: BaseVideoPlayer
    private lateinit var mPlayBtnAnimator: ObjectAnimator
    /**
     * Index passed to start(data, position) and forwarded to every state listener; start(data)
     * leaves the previous value in place.
     */
    private var position = 0
    /**
     * Set by any pause path and cleared only by onResume(); the prepared callback reads it to
     * re-apply a pause requested while loading.
     */
    private var isPause = false
    /**
     * When true, pause() and onResume() return at once. Only pause(Boolean) and onResume(Boolean)
     * change it.
     */
    private var isUserPause = false
    private var data: ThemeData? = null
    /**
     * Wraps the TextureView's SurfaceTexture and stays null until the texture is available.
     * start() and reset() pass it to the player after each reset.
     */
    private var mSurface: Surface? = null
    private var onVideoPrepared: OnVideoPrepared? = null
    /**
     * Dispatch walks this ArrayList with a for loop, so a listener must not add or remove
     * listeners from inside a callback.
     */
    private val mOnVideoStateListeners = ArrayList<OnVideoStateListener>()
    /**
     * Runs when the player reports prepared, and also when setting the source or starting playback
     * throws, so callers hear back on both outcomes.
     */
    private var loadCompleteListener: Runnable? = null

    override fun init(context: Context, attrs: AttributeSet?) {
        player = IjkVideoPlayer(context)
        initPlayBtnAnimator()
        // The video dimensions are passed to the texture view, which does its own sizing.
        player.setOnVideoSizeChangedListener(object : BaseVideoPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
                binding.videoTexture.onVideoSizeChanged(videoWidth, videoHeight)
            }
        })
        binding.videoTexture.surfaceTextureListener = getSurfaceTextureListener()
        player.setOnVideoPreparedListener(object : BaseVideoPlayer.OnVideoPreparedListener {
            override fun onPrepared() {
                onLoadCompleteListener()
                // A pause requested while the source was still preparing takes effect here.
                // pause() does nothing while isUserPause is set.
                if (isPause)
                    pause()
            }
        })
        // Each event reaches every registered listener with the current position.
        player.setOnVideoStateListener(object : BaseVideoPlayer.OnVideoStateListener {
            override fun onRenderingStart() {
                for (listener in mOnVideoStateListeners) {
                    listener.onRenderingStart(position)
                }
            }

            override fun onBufferingStart() {
                for (listener in mOnVideoStateListeners) {
                    listener.onBufferingStart(position)
                }
            }

            override fun onBufferingEnd() {
                for (listener in mOnVideoStateListeners) {
                    listener.onBufferingEnd(position)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.view_video_player
    }

    override fun initBinding() {
        super.initBinding()
        binding = ViewVideoPlayerBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private fun getSurfaceTextureListener(): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                try {
                    // A new Surface is built each time the texture becomes available. Handing it
                    // to the player lets playback that is already running draw on it.
                    mSurface = Surface(surface)
                    player.setSurface(mSurface)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Detaching the surface stops the player from drawing to a texture that is going
                // away. Returning true tells the TextureView to release the SurfaceTexture itself.
                player.setSurface(null)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    private fun initPlayBtnAnimator() {
        // The first two holders go from 4 to 0.8 to 1, an overshoot that settles, and the third
        // goes from 0 to 1. All three run on the play button.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding.ivPlayBtn,
                PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 4f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 0f, 1f)
        )
        mPlayBtnAnimator.setDuration(150)
        mPlayBtnAnimator.setInterpolator(AccelerateInterpolator())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setOnVideoPrepared(onVideoPrepared: OnVideoPrepared) {
        this.onVideoPrepared = onVideoPrepared
    }

    fun getDuration(): Long {
        return player.getDuration()
    }

    fun addOnVideoStateListener(listener: OnVideoStateListener) {
        mOnVideoStateListeners.add(listener)
    }

    fun removeVideoStateListener(listener: OnVideoStateListener) {
        mOnVideoStateListeners.remove(listener)
    }

    fun removeAllVideoStateListener() {
        mOnVideoStateListeners.clear()
    }

    fun setLoadCompleteListener(preparedListener: Runnable) {
        this.loadCompleteListener = preparedListener
    }

    fun setLoadCompleteListener(preparedListener: Runnable, coverImg: ImageView) {
        loadCompleteListener = preparedListener
    }

    /**
     * Stores the user-pause choice even when nothing is playing. Only when the player is playing
     * does it pause, show the button and run the animation. Listeners are not notified here.
     */
    fun pause(isUserPause: Boolean) {
        this.isUserPause = isUserPause
        this.isPause = true
        if (player.isPlaying()) {
            player.pause()
            binding.ivPlayBtn.visibility = VISIBLE
            mPlayBtnAnimator.start()
        }
    }

    /**
     * Pauses the player without touching either flag, so a later onResume() still resumes when
     * isUserPause is false.
     */
    fun forcePause() {
        player.pause()
    }

    /**
     * Lifecycle pause: listeners are notified whether or not the player is playing, and
     * isUserPause is ignored.
     */
    fun onPause() {
        isPause = true
        notifyPause()
        player.pause()
    }

    fun onResume() {
        // A user pause survives lifecycle resumes until onResume(true) clears it.
        if (isUserPause) {
            return
        }
        isPause = false
        if (!player.isPlaying()) {
            notifyResume()
            player.resume()
            // Mute state can change while paused, so the shared VideoItemView.isMute value is
            // applied again on every resume.
            setIsMute(VideoItemView.isMute)
            requestAudioFocus()
            binding.ivPlayBtn.visibility = GONE
        }
    }

    fun onResume(isCancelUserPause: Boolean) {
        // true clears the user pause and resumes. false sets the user pause, so the onResume()
        // that follows returns immediately.
        isUserPause = !isCancelUserPause
        onResume()
    }

    fun pause() {
        // 当用户主动暂停了视频,在视频切换的时候不主动播放视频
        if (isUserPause) {
            return
        }
        isPause = true
        if (player.isPlaying()) {
            notifyPause()
            player.pause()
        }
    }

    /**
     * Reports false until start() has stored data, even if the player itself reports playing.
     */
    fun isPlaying(): Boolean {
        if (data == null) {
            return false
        }
        return player.isPlaying()
    }

    fun isPlaying(themeData: ThemeData): Boolean {
        if (data == null) {
            return false
        }
        // Compares with equals, so another ThemeData that is equal to the stored one also counts
        // as playing.
        return if (themeData == data) {
            player.isPlaying()
        } else {
            false
        }
    }

    fun start(data: ThemeData, position: Int) {
        // data and position are stored before the URL check, so they still change when the URL is
        // empty and nothing plays.
        this.data = data
        this.position = position
        var videoUrl = data.videoUrl
        if (videoUrl.isEmpty()) {
            return
        }
        requestAudioFocus()
        GlobalScope.launch(Dispatchers.Main) {
            videoUrl = withContext(Dispatchers.IO) { VideoCacheHelper.getPlayableUrl(videoUrl) }
            // The URL lookup is asynchronous. If start() was called with other data in the
            // meantime, this older result is dropped and only the current data plays.
            if (this@VideoPlayerView.data != data) return@launch
            // The player is reset before a new source is set, and the Surface is attached again
            // after the reset.
            player.reset()
            player.setSurface(mSurface)
            setIsMute(VideoItemView.isMute)
            try {
                player.setVideoSource(videoUrl)
                player.playVideo()
                post { binding.ivPlayBtn.visibility = GONE }
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure no prepared callback will arrive, so the load-complete listener is
                // run here instead.
                post { onLoadCompleteListener() }
            }
        }
    }

    /**
     * Same flow as start(data, position), but position keeps its previous value.
     */
    fun start(data: ThemeData) {
        this.data = data
        var videoUrl = data.videoUrl

        if (TextUtils.isEmpty(videoUrl)){
            return
        }
        requestAudioFocus()
        GlobalScope.launch(Dispatchers.Main) {
            videoUrl = withContext(Dispatchers.IO) { VideoCacheHelper.getPlayableUrl(videoUrl) }
            if (this@VideoPlayerView.data != data) return@launch

            player.reset()
            player.setSurface(mSurface)
            setIsMute(VideoItemView.isMute)

            try {
                player.setVideoSource(videoUrl)
                player.playVideo()

                post { binding.ivPlayBtn.visibility = GONE }
            } catch (e: Exception) {
                e.printStackTrace()
                post { onLoadCompleteListener() }
            }
        }
    }

    fun reset() {
        player.reset()
        player.setSurface(mSurface)
    }

    /**
     * The same AudioFocusListener object is passed to abandon as to request, which is how the
     * AudioManager matches the focus to give up.
     */
    fun release() {
        player.release()
        val audioManager: AudioManager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(AudioFocusListener)
    }

    /**
     * Volume is all or nothing: 0 on both channels when muted, 1 otherwise.
     */
    fun setIsMute(isMute: Boolean) {
        if (isMute) {
            player.setVolume(0f, 0f)
        } else {
            player.setVolume(1f, 1f)
        }
    }

    // -------------------------- private --------------------------
    private fun updateTextureViewSize(mVideoWidth: Double, mVideoHeight: Double) {
        val width = binding.videoTexture.width
        val height = binding.videoTexture.height
        val dx = width / 2
        val dy = height / 2
        var mx: Float
        var my: Float
        val max: Double

        val matrix = Matrix()

        // s1 and s2 are the view-to-video ratios on each axis. For a 1080x1920 view and a
        // 1920x1080 video, s1 = 0.5625, s2 ≈ 1.778 and max ≈ 1.778.
        val s1 = width * 1.0f / mVideoWidth
        val s2 = height * 1.0f / mVideoHeight
        max = Math.max(s1, s2)

        // Scaling each axis by max/s gives a uniform scale that fills the view and crops the
        // overflow. In the example, mx ≈ 3.16 and my = 1. The pivot is the view centre, and dx and
        // dy use integer division.
        mx = (max / s1).toFloat()
        my = (max / s2).toFloat()
        matrix.setScale(mx, my, dx.toFloat(), dy.toFloat())
        binding.videoTexture.setTransform(matrix)
    }

    private fun onLoadCompleteListener() {
        // A null listener is simply skipped.
        if (loadCompleteListener != null) {
            loadCompleteListener!!.run()
        }
    }

    /**
     * Sends onUserPause to every listener, whatever caused the pause.
     */
    private fun notifyPause() {
        for (listener in mOnVideoStateListeners) {
            listener.onUserPause()
        }
    }

    private fun notifyResume() {
        for (listener in mOnVideoStateListeners) {
            listener.onUserResume()
        }
    }

    private fun requestAudioFocus() {
        val audioManager: AudioManager = Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Asks for full, lasting focus on the music stream. Every start() and every resume that
        // restarts playback requests it again.
        audioManager.requestAudioFocus(AudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Buffering and rendering callbacks carry the position from the last start(data, position).
     * The two user callbacks fire from onPause(), pause() and onResume().
     */
    interface OnVideoStateListener {
        fun onRenderingStart(position: Int)

        fun onBufferingStart(position: Int)

        fun onBufferingEnd(position: Int)

        fun onUserPause()

        fun onUserResume()
    }

    interface OnVideoPrepared {
        fun onPrepared()
    }
}
