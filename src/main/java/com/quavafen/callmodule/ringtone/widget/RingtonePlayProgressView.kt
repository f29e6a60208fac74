/*
 * Draws a circular playback progress ring: a full light ring, a gradient arc that starts at 12
 * o'clock and sweeps clockwise in proportion to progress, and a filled dot at the arc's leading
 * end. onMeasure forces a square size. onSizeChanged derives the stroke width, the arc bounds and
 * the gradient from that size. onDraw reads those fields, so it depends on onSizeChanged having
 * run first. setProgress stores the new fraction and invalidates, which triggers the next onDraw.
 */
package com.quavafen.callmodule.ringtone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class RingtonePlayProgressView : View {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPath = Path()
    private val trackPath = Path()
    /**
     * Empty until the first onSizeChanged sets it, so a draw before layout has zero-size bounds.
     */
    private var arcBounds = RectF()
    private val pathMeasure = PathMeasure()

    /**
     * All four colours are resolved once, when the view is constructed; trackColor paints the full
     * ring, dotColor the marker, and the last two shade the played arc.
     */
    private val trackColor = ActivityUtils2.parseColor(StringDecoder.decode(""))
    private val dotColor = ActivityUtils2.parseColor(StringDecoder.decode(""))
    private val gradientStartColor = ActivityUtils2.parseColor(StringDecoder.decode(""))
    private val gradientEndColor = ActivityUtils2.parseColor(StringDecoder.decode(""))


    private var progress = 0f
    private var strokeWidth = 0f
    private var centerX = 0f
    private var centerY = 0f

    private var gradient: LinearGradient? = null
    /**
     * Reused output buffers for getPosTan in onDraw; only dotPosition is read, and the tangent
     * written to posTan is unused.
     */
    private var dotPosition = floatArrayOf(0f, 0f)
    private var posTan = floatArrayOf(0f, 0f)
    private var dotRadius = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The dot radius equals the stroke width, so the dot is about twice as wide as the ring
        // line.
        strokeWidth = resources.getDimensionPixelOffset(R.dimen.base_dp_1).toFloat()
        dotRadius = strokeWidth

        val dotSize = dotRadius
        centerX = width / 2f
        centerY = height / 2f
        // The inset comes to strokeWidth/2 + dotRadius/2, which equals strokeWidth. For example, a
        // 3px stroke gives an inset of 3px. The dot is then centred 3px from the edge with a 3px
        // radius and just touches the view edge.
        val inset = strokeWidth / 2f + dotSize / 2
        arcBounds.set(inset, inset, width - inset, height - inset)

        // The gradient is vertical, from y=0 down to the arc's bottom, so the played arc shifts
        // from the start colour at the top to the end colour at the bottom.
        gradient = LinearGradient(0f, 0f, 0f, arcBounds.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT)
        for (i in 0 until 10) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = resolveSpecSize(200, widthMeasureSpec)  // 默认宽
        val heightSize = resolveSpecSize(200, heightMeasureSpec) // 默认高
        // Both sides take the larger resolved size. For example, an exact width of 300 and an
        // exact height of 200 measure as 300x300.
        val maxSize = Math.max(widthSize, heightSize)
        setMeasuredDimension(maxSize, maxSize)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    //根据模式对宽高进行处理
    private fun resolveSpecSize(preferred: Int, measureSpec: Int): Int {
        // With AT_MOST the result is the smaller of the default and the limit: a 150 limit gives
        // 150, and a 500 limit gives 200. UNSPECIFIED falls back to the 200px default.
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        val outSize: Int = if (mode == MeasureSpec.AT_MOST) {
            if (preferred > size) size else preferred
        } else if (mode == MeasureSpec.EXACTLY) {
            size
        } else {
            preferred
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return outSize
    }


    /**
     * Paint settings are applied again on every frame before each path is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        // 绘制剩余部分（浅色路径）
        trackPaint.color = trackColor
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = strokeWidth
        trackPath.reset()
        trackPath.moveTo(centerX, centerY)
        // A start angle of -90° is 12 o'clock, and the positive sweep runs clockwise around the
        // whole ring.
        trackPath.addArc(arcBounds, -90f, 360f)
        canvas.drawPath(trackPath, trackPaint)

        // 绘制已播放部分（深色路径）
        progressPath.reset()

        // Setting the shader overrides the paint colour, so the arc takes its colours from the
        // gradient.
        progressPaint.shader = gradient
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth
        // The sweep is 360 × progress, so 0.25 draws a quarter arc from the top to 3 o'clock. The
        // value is not clamped.
        progressPath.addArc(arcBounds, -90f, 360 * progress)
        canvas.drawPath(progressPath, progressPaint)


        // 计算小圆点的位置
        pathMeasure.setPath(trackPath, true)
        // The measured ring also starts at the top and runs clockwise, so distance length ×
        // progress places the dot at the progress arc's end. For example, 0.5 puts it at the
        // bottom.
        pathMeasure.getPosTan(pathMeasure.length * progress, dotPosition, posTan)

        // 绘制小圆点
        dotPaint.color = dotColor
        // dotPaint keeps the default FILL style, so the dot is drawn as a solid disc.
        canvas.drawCircle(dotPosition[0], dotPosition[1], dotRadius, dotPaint)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Stores the value as given and invalidates, so the new progress appears on the next frame.
     */
    fun setProgress(value: Float) {
        progress = value
        invalidate()
        for (i in 0 until 10) {
        }
    }

    fun getProgress(): Float {
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return progress
    }


}
