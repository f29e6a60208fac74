/*
 * SurfaceView whose measured size follows the video size passed to onVideoSizeChanged; until both
 * video dimensions and the offered size are positive, it measures like a plain SurfaceView.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/** The surface the call-show video plays on; once the video size is known it measures itself to cover its parent, keeping the video's aspect. */
class CallSurfaceView : SurfaceView {

    private var videoWidth = 0
    private var videoHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        // Posting to the view's thread lets the player report the size from any thread, since
        // requestLayout belongs on the UI thread.
        post { requestLayout() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero video dimension would divide by zero below, so unknown sizes and zero specs fall
        // back to normal measuring.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The larger scale makes the video cover both sides: in a 1080x1920 box a 720x1280 video
        // scales by 1.5 to exactly 1080x1920, while a 1280x720 video takes max(0.84, 2.67) and
        // measures about 3413x1920, wider than the box.
        val scale = maxOf(width * 1.0f / videoWidth, height * 1.0f / videoHeight)
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }
}
