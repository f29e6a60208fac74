/*
 * Draws a small dot indicator that slides and fades between positions as setProgress feeds it a
 * fraction. setProgress compares each new value with the old one to set a direction. onDraw turns
 * progress into a factor t: progress itself going forward, or 1 - progress going backward (0 stays
 * 0). This factor drives both the horizontal shift in computeDotX and the alpha of every dot. One
 * active dot and two edge dots are always drawn, plus two off-edge dots while progress is nonzero.
 * The view asks for 25dp by 5dp.
 */
package com.quavafen.callmodule.guide.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import unnamed.StringBuilderHelper

class VideoIndicatorView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = unnamed.ActivityUtils2.parseColor(StringDecoder.decode(""))
    }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = unnamed.ActivityUtils2.parseColor(StringDecoder.decode(""))
    }
    // This is the alpha floor for dimmed dots (102/255 = 40%). Alphas are blended between it and
    // 255.
    private val baseAlpha = 102
    // The radius is half the 5dp height, so each dot fills the view's height.
    private val dotRadius =
        context.resources.getDimensionPixelOffset(R.dimen.base_dp_5) / 2F
    // Set only by setProgress. It picks both the alpha formula and the branch in computeDotX.
    private var forward = false

    private var progress: Float = 0F

    private fun drawIndicators(canvas: Canvas) {

        if (forward) {
            inactivePaint.alpha = baseAlpha
        } else {
            // Backward example: progress 0.25 gives t 0.75, so alpha = 102 + 0.75·153 = 216.
            inactivePaint.alpha =
                (baseAlpha + (if (progress == 0F) 0F else 1F - progress) * (255 - baseAlpha)).toInt()
        }

        canvas.drawCircle(computeDotX(dotRadius), height / 2F, dotRadius, inactivePaint)

        if (forward) {
            inactivePaint.alpha = (baseAlpha + progress * (255 - baseAlpha)).toInt()
        } else {
            inactivePaint.alpha = baseAlpha
        }

        canvas.drawCircle(computeDotX(width - dotRadius), height / 2F, dotRadius, inactivePaint)

        // The two extra dots outside the bounds are drawn only mid-transition, so they can slide
        // in as the others move.
        if (progress != 0F) {
            inactivePaint.alpha = baseAlpha
            canvas.drawCircle(
                computeDotX(dotRadius - width / 2F),
                height / 2F,
                dotRadius, inactivePaint
            )
            canvas.drawCircle(
                computeDotX(width + width / 2F - dotRadius),
                height / 2F, dotRadius, inactivePaint
            )
        }
    }

    // X position of a dot for the current progress.
    private fun computeDotX(value: Float): Float {
        val center = width / 2F

        val miny = dotRadius
        val maxy = value
        // Forward and backward map progress to t in the same way as onDraw.
        val t = if (forward) {
            progress
        } else {
            if (progress == 0F) 0F else 1F - progress
        }
        if (forward) {
            // Shifts left by up to center - radius. With width 50 and radius 5, the center dot
            // (value 25) at t 0.5 lands at 25 - 20·0.5 = 15.
            return maxy - (center - miny) * t
        }
        return StringBuilderHelper.lerp(center, miny, t, maxy)
    }

    private fun resolveSpecSize(size: Int, spec: Int): Int {
        val specMode = MeasureSpec.getMode(spec)
        val specSize = MeasureSpec.getSize(spec)
        // AT_MOST caps the desired size at the spec size, EXACTLY forces the spec size, and
        // UNSPECIFIED keeps the desired size.
        val result = when (specMode) {
            MeasureSpec.AT_MOST -> {
                if (size > specSize) specSize else size
            }
            MeasureSpec.EXACTLY -> {
                specSize
            }
            else -> {
                size
            }
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        val alpha: Float
        if (forward) {
            alpha = progress
        } else {
            alpha = if (progress == 0F) 0F else 1F - progress
        }
        // Going from t 0 to t 1 fades the active dot from 255 down to 102, the opposite of how the
        // inactive edge dots fade.
        activePaint.alpha = (255 - (255 - baseAlpha) * alpha).toInt()
        canvas.drawCircle(computeDotX(width / 2F), height / 2F, dotRadius, activePaint)
        drawIndicators(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = context.resources.getDimensionPixelOffset(R.dimen.base_dp_25)
        val height = context.resources.getDimensionPixelOffset(R.dimen.base_dp_5)
        setMeasuredDimension(resolveSpecSize(width, widthMeasureSpec), resolveSpecSize(height, heightMeasureSpec))
    }


    fun setProgress(value: Float) {

        // A value of 0 keeps the previous direction. A nonzero value that is equal to or below the
        // current progress counts as backward.
        if (value != 0F) {
            if (progress >= value) {
                forward = false
            } else {
                if (progress < value) {
                    forward = true
                }
            }
        }
        progress = value
        invalidate()
    }
}
