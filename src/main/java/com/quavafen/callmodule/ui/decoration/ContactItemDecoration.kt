/*
 * Draws group headers for a contact list whose items carry a tag. getItemOffsets reserves
 * mItemHeight pixels above position 0 and above every item whose tag differs from the previous
 * item's. onDraw paints a background strip and the tag text into that gap. onDrawOver paints a
 * pinned header for the first visible item at the top of the list. All three read contactInfos by
 * adapter or layout position, so the list must match the adapter's order and be grouped by tag.
 * The layout manager must be a LinearLayoutManager, or the cast in onDrawOver throws.
 */
package com.quavafen.callmodule.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

/**
 * @description 通信录分组布局Decoration
 */
class ContactItemDecoration(val context: Context, val contactInfos: List<ContactInfo>) : RecyclerView.ItemDecoration() {
    /**
     * Height in pixels of each header strip; it is set to 30dp in init.
     */
    private var mItemHeight = 0//每个tag的高度
    private var mTitleSize = 0
    private var mItemBgColor = 0
    private var mTitleColor = 0
    private lateinit var mPaint: Paint
    private lateinit var mBounds: Rect
    private var mPaddingLeft = 0 //字体距离左边的距离
    /**
     * Returns early for positions outside contactInfos, such as NO_POSITION (-1) during removal,
     * leaving a zero offset.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        if (contactInfos.isEmpty() || pos < 0 || pos > contactInfos.size - 1) {
            return
        }
        if (pos == 0) {
            //第一个Item需要绘制预留一个矩形，高度是自定义的mItemHeight
            outRect[0, mItemHeight, 0] = 0
        } else {
            if (TextUtils.equals(contactInfos[pos].tag, contactInfos[pos - 1].tag)) {
                outRect[0, 0, 0] = 0 //和上一个Item的tag相等，不需要绘制预留矩形
            } else {
                outRect[0, mItemHeight, 0] = 0//和上一个Item的tag不相等，则需要绘制预留矩形
            }
        }
    }

    /**
     * Draws each header in the space above its child reserved by getItemOffsets, so the two
     * methods must agree on which positions start a group.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft //获取父控件的左边界
        val right = parent.width - parent.paddingRight //获取父控件的右边界
        val childCount = parent.childCount //获取所有的条目
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)//获取每项对应的控件
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val pos = lp.viewLayoutPosition
            if (contactInfos.isEmpty() || pos < 0 || pos > contactInfos.size - 1) {
                return
            }
            if (pos == 0) {
                drawItem(c, left, right, child, contactInfos[pos].tag)
            } else {
                if (TextUtils.equals(contactInfos[pos].tag, contactInfos[pos - 1].tag)) {
                    //相等什么都不做
                } else {
                    drawItem(c, left, right, child, contactInfos[pos].tag)
                }
            }
        }
    }

    /**
     * The first visible item's tag is always drawn as a sticky header over the list contents.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val pos = layoutManager.findFirstVisibleItemPosition()
        if (contactInfos.isEmpty() || pos < 0 || pos > contactInfos.size - 1) {
            return
        }
        val tag = contactInfos[pos].tag
        // The !! throws if no view holder is laid out at the first visible position.
        val view = parent.findViewHolderForLayoutPosition(pos)!!.itemView
        val flag: Boolean
        // Shifts the sticky header upward only when the next item starts a new group and the
        // current item's bottom is above mItemHeight. Example: with mItemHeight 90, view.top -50
        // and view.height 100, the bottom is 50, so the canvas moves by 100 - 50 - 90 = -40.
        if (pos + 1 < contactInfos.size && !TextUtils.equals(contactInfos[pos].tag, contactInfos[pos + 1].tag)) {
            if (view.top + view.height < mItemHeight) {
                c.save()
                flag = true
                c.translate(0f, (view.height + view.top - mItemHeight).toFloat())
            } else {
                flag = false
            }
        } else {
            flag = false
        }
        mPaint.color = mItemBgColor
        c.drawRect(
                parent.paddingLeft.toFloat(),
                parent.paddingTop.toFloat(),
                (parent.right - parent.paddingRight).toFloat(),
                (parent.paddingTop + mItemHeight).toFloat(), mPaint)
        mPaint.color = mTitleColor
        mPaint.textSize = mTitleSize.toFloat()
        mPaint.getTextBounds(tag, 0, tag.length, mBounds)
        // Centers the text vertically in the strip. Example: with mItemHeight 90 and a text height
        // of 30, the baseline is paddingTop + 90 - (45 - 15), which is paddingTop + 60.
        c.drawText(tag, (mPaddingLeft + view.paddingLeft).toFloat(), (parent.paddingTop + mItemHeight - (mItemHeight / 2 - mBounds.height() / 2)).toFloat(), mPaint)
        if (flag) {
            c.restore()
        }
    }

    private fun drawItem(c: Canvas, left: Int, right: Int, child: View, tag: String) {
        mPaint.color = mItemBgColor
        // The strip spans from mItemHeight above the child's top edge down to that edge, filling
        // the offset reserved in getItemOffsets.
        c.drawRect(left.toFloat(), (child.top - mItemHeight).toFloat(), right.toFloat(), child.top.toFloat(), mPaint)
        mPaint.color = mTitleColor
        mPaint.textSize = mTitleSize.toFloat()
        mPaint.getTextBounds(tag, 0, tag.length, mBounds)
        c.drawText(tag, mPaddingLeft.toFloat(), (child.top - (mItemHeight / 2 - mBounds.height() / 2)).toFloat(), mPaint)
    }

    /**
     * Converts the dp and sp sizes to pixels and creates the shared Paint and Rect, which the draw
     * methods reuse on every frame.
     */
    private fun init() {
        mItemHeight = ActivityUtils2.dp2px(context, 30)
        mPaddingLeft = ActivityUtils2.dp2px(context, 13)
        mTitleSize = QMUIDisplayHelper.sp2px(context, 15)
        mItemBgColor = Color.parseColor(StringDecoder.decode(""))
        mTitleColor = Color.parseColor(StringDecoder.decode(""))
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mBounds = Rect()
    }

    /**
     * Runs at construction, so mPaint and mBounds are ready before RecyclerView calls any draw
     * method.
     */
    init {
        init()
    }
}
