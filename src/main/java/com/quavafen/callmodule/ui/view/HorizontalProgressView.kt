/*
 * A horizontal progress bar view. init builds two anti-aliased, round-capped stroke paints from
 * parsed colors. setProgress clamps the value into 0..1 and invalidates the view. The two draw
 * helpers render a background line across the view and a gradient-shaded progress line over it,
 * and both lines are as thick as the view is tall.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.quavafen.callshow.StringDecoder

/**
 * 描述：简单的水平进度view
 *
 * @Description HorizontalProgressView
 */
class HorizontalProgressView : View {

    private lateinit var mBackgroundPaint: Paint;
    private var mBackgroundColor: Int = 0
    private var mForegroundColor: Int = 0
    private lateinit var mForegroundPaint: Paint;
    private var mForegroundColorStart: Int = 0;
    private var mForegroundColorEnd: Int = 0;
    private var mStrokeWidth: Int = 0;
    private var mProgress: Float = 0.0f;  // 当前进度

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * 画背景色
     */
    private fun drawBackground(canvas: Canvas) {
        val w = width;
        // The stroke width is re-read from the current height on each call, so the line fills the
        // view vertically even after a resize.
        mStrokeWidth = height;

        mBackgroundPaint.strokeWidth = mStrokeWidth.toFloat();

        // Both ends are inset by half the stroke width because round caps extend that far past the
        // endpoints. With width 200 and height 20, the line runs from x=10 to x=190 at y=10, so
        // the caps reach exactly 0 and 200.
        canvas.drawLine((mStrokeWidth / 2).toFloat(), (mStrokeWidth / 2).toFloat(), (w - (mStrokeWidth / 2)).toFloat(), (mStrokeWidth / 2).toFloat(), mBackgroundPaint);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java");
        }
    }

    /**
     * 画进度条颜色
     */
    private fun drawForeground(canvas: Canvas) {
        val w = width;
        mStrokeWidth = height;

        mForegroundPaint.strokeWidth = mStrokeWidth.toFloat();

        // 创建线性渐变对象
        val linearGradient: LinearGradient = LinearGradient(0f, 0f, w.toFloat(), 0f, mForegroundColorStart, mForegroundColorEnd, Shader.TileMode.CLAMP);
        // The gradient spans the full view width, not the filled length, so a partly filled bar
        // shows only the start portion of the color range. CLAMP repeats the end colors outside
        // that span.
        mForegroundPaint.shader = linearGradient;

        // 计算长度
        val len = ((w - mStrokeWidth) * mProgress).toInt();
        // The filled length is the usable width (width minus stroke) scaled by progress and
        // truncated to Int. For example, width 200, height 20 and progress 0.5 give len 90, so the
        // line runs from x=10 to x=100. At progress 0 it becomes a round dot of diameter 20.
        canvas.drawLine((mStrokeWidth / 2).toFloat(), (mStrokeWidth / 2).toFloat(), len.toFloat() + (mStrokeWidth / 2), (mStrokeWidth / 2).toFloat(), mForegroundPaint);
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch");
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // Color.parseColor throws IllegalArgumentException when a decoded string is not a valid
        // color, and that would make construction fail.
        mBackgroundColor = Color.parseColor(StringDecoder.decode(""));
        mForegroundColor = Color.parseColor(StringDecoder.decode(""));
        mForegroundColorStart = Color.parseColor(StringDecoder.decode(""));
        mForegroundColorEnd = Color.parseColor(StringDecoder.decode(""));

        mBackgroundPaint = Paint();
        mBackgroundPaint.isAntiAlias = true;    // 抗锯齿
        mBackgroundPaint.isDither = true;       // 防抖动
        mBackgroundPaint.style = Paint.Style.STROKE;    // 画线模式
        mBackgroundPaint.strokeCap = Paint.Cap.ROUND;   // 拐角样式
        mBackgroundPaint.color = mBackgroundColor;  // 颜色

        // The foreground paint gets no color here; drawForeground assigns its shader on each call.
        mForegroundPaint = Paint();
        mForegroundPaint.isAntiAlias = true;    // 抗锯齿
        mForegroundPaint.isDither = true;       // 防抖动
        mForegroundPaint.style = Paint.Style.STROKE;    // 画线模式
        mForegroundPaint.strokeCap = Paint.Cap.ROUND;   // 拐角样式
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Values below 0 become 0 and values above 1 become 1, so 1.3 is stored as 1.0. NaN fails both
     * comparisons and is stored unchanged.
     */
    fun setProgress(progress: Float) {
        mProgress = progress;

        if (progress < 0) {
            mProgress = 0.0f;
        };

        if (mProgress > 1) {
            mProgress = 1.0f;
        };

        // Invalidating after clamping means the next draw reads only the final, clamped mProgress.
        invalidate();
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc");
        }
    }
}
