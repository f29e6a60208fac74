/*
 * Base TabLayout for category tabs that stores one tab-selected listener for subclasses and asks
 * each subclass for a layout id; storing the listener does not register it with TabLayout itself.
 */
package com.quavafen.callmodule.fakepage.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

abstract class BaseFakeCategoryTabView : TabLayout {
    protected var mOnTabSelectedListener: OnTabSelectedListener? = null

    /**
     * Passes null attributes to the two-argument constructor.
     */
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun setOnTabSelectListener(onTabSelectedListener: OnTabSelectedListener) {
        this.mOnTabSelectedListener = onTabSelectedListener
    }

    abstract fun getLayoutId(): Int
}
