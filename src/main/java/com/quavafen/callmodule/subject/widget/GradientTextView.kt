/*
 * Paints this text view's glyphs with a three-color linear gradient running diagonally from the
 * top-left to the bottom-right corner of the view. The colors and stop positions are fixed once in
 * the initializer, and onLayout rebuilds the shader from them whenever the view's bounds change.
 */
package com.quavafen.callmodule.subject.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.quavafen.callshow.StringDecoder

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private val colors: IntArray
    private val positions: FloatArray
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The gradient's end point depends on width and height, so it is rebuilt only when the
            // layout changes, and CLAMP repeats the edge colors beyond the line.
            paint.shader = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                colors, positions, Shader.TileMode.CLAMP
            )
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    init {
        colors = intArrayOf(
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode(""))
        )
        // Stops at the start, middle and end pair one-to-one with the three colors.
        positions = floatArrayOf(0f, 0.5f, 1.0f)
    }
}
