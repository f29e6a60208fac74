/*
 * Makes a TextureView that, given a video's size, sets a transform so the video fills the view
 * without distortion, scaling about the centre and cropping whatever overflows.
 */
package com.quavafen.callmodule.ui.media

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

class CallTextureView : TextureView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reads the current width and height, so it needs to run after layout.
     */
    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
        val screenWidth = this.width
        val screenHeight = this.height
        val matrix = Matrix()
        val scaleX = (screenWidth * 1.0f / videoWidth).toDouble()
        val scaleY = (screenHeight * 1.0f / videoHeight).toDouble()
        // Example: a 1080x1920 view and a 1920x1080 video give scaleX 0.5625 and scaleY 1.778. The
        // x factor becomes 3.16 and the y factor 1, so the height fits and the width is cropped.
        val scale = scaleX.coerceAtLeast(scaleY)
        matrix.setScale((scale / scaleX).toFloat(), (scale / scaleY).toFloat(),
                (screenWidth / 2).toFloat(), (screenHeight / 2).toFloat())
        setTransform(matrix)
    }
}
