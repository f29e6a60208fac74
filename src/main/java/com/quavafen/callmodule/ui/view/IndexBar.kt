/*
 * A vertical index bar that draws a fixed column of labels, maps a finger's height to one label,
 * and scrolls a linked LinearLayoutManager to the first contact tagged with that label. It also
 * shows that label in a separate TextView for one second. The styled attributes are read in the
 * constructor, and the paint copies them at that point. setDataSource, setLayoutManager and
 * setToastView must all be called before the first touch, because the touch path reads those
 * lateinit fields and throws if any of them is unset. onSizeChanged derives the per-row height
 * that both onDraw and onTouchEvent depend on.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import callshow.common.util.PinyinUtil

import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callshow.StringDecoder

import kotlin.math.max
import kotlin.math.min

import unnamed.ActivityUtils2

class IndexBar : View {

    /**
     * Holds the 27 labels that are drawn top to bottom; initData copies them into mIndexDatas, so
     * the row count is 27.
     */
    private val INDEX_STRING = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private var mTextSize: Int = 0
    private var mTextColor: Int = 0
    private var mIndexPaddingLeft: Int = 0
    private var mIndexPaddingRight: Int = 0
    private var mIndexPaddingTop: Int = 0
    private var mIndexPaddingBottom: Int = 0

    private lateinit var mIndexDatas: MutableList<String>
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mContactThemeList: List<ContactInfo>
    private lateinit var mPaint: Paint
    private lateinit var mToastView: TextView

    private var mHeight: Int = 0
    private var mWidth: Int = 0
    /**
     * Height of one label row in pixels, set in onSizeChanged; until the first layout it stays 0,
     * so touch mapping before layout divides by zero.
     */
    private var mIndexH: Int = 0
    private var mIndexW: Int = 0

    private val indexBounds = Rect()
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mIndexTouchListener = object : OnIndexTouchListener {
        override fun onMotionEnd() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        // Shows the touched label and then aligns that label's first contact with the top of the
        // list, using offset 0. A label with no matching contact returns -1 and skips the scroll.
        override fun onIndexTouch(index: Int) {
            val s = mIndexDatas[index]
            showToastView(s)
            val position = getPositionByIndex(s)
            if (position >= 0) {
                if (position < mLayoutManager.itemCount) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
            if (Build.BRAND == "") {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        }
    }

    /**
     * Linear scan that returns the index of the first contact whose tag equals the label, or -1 if
     * none matches; TextUtils.equals treats two nulls as equal.
     */
    private fun getPositionByIndex(index: String): Int {
        val themeList = mContactThemeList
        val themeCount = themeList.size

        for (i in 0 until themeCount) {
            val contactTheme = themeList[i]
            if (TextUtils.equals(index, contactTheme.tag)) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("i am a java")
                }
                return i
            }
        }
        for (i1 in 0..9) {
        }
        return -1
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    /**
     * Only attributes actually present in the XML are visited, so a missing textSize or textColor
     * leaves its field at 0. The paint is built after this loop because it copies both values once
     * and never rereads them.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        if (context != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.IndexBar)
            val attributeCount = array.indexCount
            var attr: Int
            for (i in 0 until attributeCount) {
                attr = array.getIndex(i)
                if (attr == R.styleable.IndexBar_bar_textSize) {
                    mTextSize = array.getDimensionPixelSize(
                        attr, ActivityUtils2.dpToPx(
                            getContext(),
                            12
                        )
                    )
                } else if (attr == R.styleable.IndexBar_bar_textColor) {
                    mTextColor = array.getColor(attr, Color.BLACK)
                }
            }
            // Returns the TypedArray to the framework's pool; it must not be read after this.
            array.recycle()
        }

        initData()
        initPaint()
    }

    /**
     * The label paddings are set in code from dp values, not from attributes, and only affect the
     * measured height.
     */
    private fun initData() {
        mIndexDatas = mutableListOf()
        mIndexDatas.addAll(INDEX_STRING)

        mIndexPaddingTop = ActivityUtils2.dpToPx(getContext(), 5)
        mIndexPaddingBottom = ActivityUtils2.dpToPx(getContext(), 5)
        mIndexPaddingLeft = ActivityUtils2.dpToPx(getContext(), 1)
        mIndexPaddingRight = ActivityUtils2.dpToPx(getContext(), 1)
    }

    private fun initPaint() {
        mPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = mTextSize.toFloat()
            color = mTextColor
        }
    }

    /**
     * Clearing every pending message first restarts the one-second hide timer on each touch.
     * Continuous dragging therefore keeps the view visible until one second after the last index
     * change.
     */
    private fun showToastView(index: String) {
        mHandler.removeCallbacksAndMessages(null)
        mToastView.visibility = VISIBLE
        mToastView.text = index
        mHandler.postDelayed({
            mToastView.visibility = GONE
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }, 1000L)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }


    // The sorted copy is not kept; the list keeps the order it was given in.
    private fun sortData(data: List<ContactInfo>) {
        // Contacts whose first letter equals the decoded label sort after all others; every other
        // pair is ordered by plain string comparison of the first letters.
        data.sortedWith(Comparator { o1, o2 ->
            val py1: String = PinyinUtil.getPinyin(o1.name)
            val py2: String = PinyinUtil.getPinyin(o2.name)
            val pyC1 = PinyinUtil.getFirstLetter(py1)
            val pyC2 = PinyinUtil.getFirstLetter(py2)
            if (TextUtils.equals(pyC1, StringDecoder.decode("")) && !TextUtils.equals(pyC2, StringDecoder.decode(""))) {
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                1
            } else if (!TextUtils.equals(pyC1, StringDecoder.decode("")) && TextUtils.equals(pyC2, StringDecoder.decode(""))) {
                for (i in 0..9) {
                }
                -1
            } else {
                val result = pyC1.compareTo(pyC2)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                result
            }
        })
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var y = this.paddingTop
        for (s in mIndexDatas) {
            mPaint.getTextBounds(s, 0, s.length, indexBounds)
            val indexFontMetrics = mPaint.fontMetrics
            // The text is centered vertically in its row; fontMetrics.top is negative. Example:
            // mIndexH 50, top -28, bottom 7 gives (50 - 7 + 28) / 2 = 35 after truncation, which
            // is the baseline offset from the row top.
            val indexFontY = ((mIndexH - indexFontMetrics.bottom - indexFontMetrics.top) / 2).toInt()

            // Horizontal centering uses the full view width, not mIndexW, so view padding does not
            // shift the text.
            val indexTextStartX = ((mWidth - indexBounds.width()) / 2).toFloat()
            val indexTextStartY = (y + indexFontY).toFloat()
            canvas.drawText(s, indexTextStartX, indexTextStartY, mPaint)
            y += mIndexH
        }
        if (Build.BRAND == "") {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }
    }

    /**
     * The natural size is computed from the widest and tallest label bounds. For example, a
     * tallest glyph of 30 px with 10 px top and bottom label padding gives (30 + 10 + 10) * 27 =
     * 1350 px. It is used only under AT_MOST; EXACTLY and UNSPECIFIED keep the spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        var height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var indexTextMaxH = 0
        var indexTextMaxW = 0

        for (s in mIndexDatas) {
            mPaint.getTextBounds(s, 0, s.length, indexBounds)
            indexTextMaxW = max(indexTextMaxW, indexBounds.width())
            indexTextMaxH = max(indexTextMaxH, indexBounds.height())
        }

        // The width adds the view's own padding, while the height adds the per-label padding
        // instead.
        val w = indexTextMaxW + paddingLeft + paddingRight
        val h =
                (indexTextMaxH + mIndexPaddingTop + mIndexPaddingBottom) * mIndexDatas.size

        if (widthMode == MeasureSpec.AT_MOST) {
            width = min(w, width)
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = min(h, height)
        }
        setMeasuredDimension(width, height)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mHeight = h

        // Integer division drops the remainder. For example, 1350 px of content height over 27
        // rows gives 50 px per row, and leftover pixels fall below the last row.
        this.mIndexH =
                (mHeight - paddingTop - paddingBottom) / mIndexDatas.size

        this.mIndexW = mWidth - paddingLeft - paddingRight
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Map the touch height to an index row, clamped to the list bounds
                var index = ((event.y - paddingTop) / mIndexH).toInt()
                if (index < 0) {
                    index = 0
                }
                if (index >= mIndexDatas.size) {
                    index = mIndexDatas.size - 1
                }
                mIndexTouchListener.onIndexTouch(index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mIndexTouchListener.onMotionEnd()
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        // Returning true for every action keeps the gesture's MOVE and UP events coming to this
        // view after DOWN.
        return true
    }

    /**
     * The list is kept by reference, and the indices from getPositionByIndex are passed straight
     * to the layout manager, so this list's order must match the item order the layout manager
     * scrolls through.
     */
    fun setDataSource(source: List<ContactInfo>) {
        this.mContactThemeList = source
        sortData(mContactThemeList)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun setLayoutManager(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun setToastView(toastView: TextView) {
        this.mToastView = toastView
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }


    /**
     * Touch callbacks: onIndexTouch receives a row index already clamped to the label list, and
     * onMotionEnd fires on UP or CANCEL.
     */
    interface OnIndexTouchListener {
        fun onIndexTouch(index: Int)
        fun onMotionEnd()
    }
}
