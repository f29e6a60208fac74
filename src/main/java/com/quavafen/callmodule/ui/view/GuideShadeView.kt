/*
 * Draws a semi-transparent shade over its whole area with a rounded-rectangle hole in it and a
 * dashed outline just outside that hole, framing a target region. locationShadeView stores the
 * region edges, the origin getters scale them, and horizontal and vertical pull the right and
 * bottom edges inward. onDraw combines all of these on every pass. The hole is made by erasing
 * pixels, which relies on the software layer set in init.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

class GuideShadeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 引导框与布局左边的间距
    private val innerLeftMargin = ActivityUtils2.dp(12)
    /**
     * The outer frame starts two units left of the hole, matching interval's argument, so the
     * dashed line keeps that gap outside the hole on every side.
     */
    private val outerLeftMargin = ActivityUtils2.dp(10)

    // 内外框间距
    private val interval = ActivityUtils2.dp(2)

    // 虚线间隔
    private val dashInterval = ActivityUtils2.dp(5)

    // 引导框弧形radius
    private val radius = ActivityUtils2.dp(10)
    private var finalEnd = 0f
    private var finalBottom = 0f
    private var finalTop = 0f
    private var finalStar = 0f

    /**
     * Right edge of the hole before horizontal is subtracted, at 1.5 × finalEnd, so finalEnd 200
     * gives 300.
     */
    private val originEnd: Float
        get() {
            val f = finalEnd * 1.5f
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return f
        }
    private val originBottom: Float
        get() {
            val f = finalBottom * 1.5f
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return f
        }
    /**
     * The top edge is halved rather than scaled up, so finalTop 100 gives 50 before onDraw adds
     * half of vertical.
     */
    private val originTop: Float
        get() {
            val f = finalTop * 0.5f
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return f
        }


    var horizontal: Float = 0f
        get() {
            val value = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }
        set(value) {
            field = value
            // Redraws so that a new inset shows at once.
            invalidate()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    var vertical: Float = 0f
        get() {
            val value = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }
        set(value) {
            field = value
            // Redraws so that a new inset shows at once.
            invalidate()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    //内圈画笔
    private val innerPaint by lazy {
        // CLEAR ignores the paint colour and sets every covered pixel to fully transparent, which
        // cuts the hole through the background.
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    // 外圈画笔
    private val outerPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = ActivityUtils2.dpF(1f)
            style = Paint.Style.STROKE
            // Falls back to white when the decoded string is not a colour that Color.parseColor
            // accepts.
            color = parseColorOr(StringDecoder.decode(""), Color.WHITE)
            // Dashes and gaps are both dashInterval long, and the pattern is shifted by that same
            // amount.
            pathEffect = DashPathEffect(floatArrayOf(dashInterval, dashInterval), dashInterval)
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }

    init {
        // An offscreen software layer lets the CLEAR paint erase the background drawn into it,
        // leaving a see-through hole instead of black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The fallback 0x99000000 is black at alpha 0x99, which is 153 of 255.
        setBackgroundColor(parseColorOr(StringDecoder.decode(""), 0x99000000.toInt()))
    }

    /**
     * 位置区域大小
     */
    fun locationShadeView(finalStar: Float, finalEnd: Float, finalBottom: Float, finalTop: Float) {
        // The stored values take effect on the next draw. This method does not call invalidate
        // itself, while the horizontal and vertical setters do.
        this.finalStar = finalStar
        this.finalEnd = finalEnd
        this.finalBottom = finalBottom
        this.finalTop = finalTop
        // Prints the four edges to standard output.
        println(
            StringDecoder.decode("") + finalStar + StringDecoder.decode("") + finalEnd +
                StringDecoder.decode("") + finalBottom + StringDecoder.decode("") + finalTop
        )
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With finalTop 100, finalEnd 200, finalBottom 300, horizontal 20 and vertical 40, the
        // hole spans top 50 + 20 = 70, right 300 − 20 = 280 and bottom 450 − 40 = 410. Vertical
        // moves the top down by half its value but moves the bottom up by all of it.
        canvas?.drawRoundRect(
            innerLeftMargin,
            (originTop + vertical * 0.5).toFloat(),
            originEnd - horizontal,
            originBottom - vertical,
            radius,
            radius,
            innerPaint
        )
        // Same box grown by interval at the top, right and bottom, starting at outerLeftMargin and
        // drawn as a dashed stroke.
        canvas?.drawRoundRect(
            outerLeftMargin,
            (originTop + vertical * 0.5 - interval).toFloat(),
            originEnd + interval - horizontal,
            originBottom + interval - vertical,
            radius,
            radius,
            outerPaint
        )
        for (i in 0 until 10) {
        }
    }


    // the colours are hidden (empty) strings: a plain frame and shade instead
    private fun parseColorOr(color: String, fallback: Int): Int =
        try { Color.parseColor(color) } catch (e: RuntimeException) { fallback }
}
