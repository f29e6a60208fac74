/*
 * Base for custom ConstraintLayouts built on a ViewBinding: every constructor runs baseInit, which
 * calls initBinding, adds the binding root filling this layout, then calls init. A subclass must
 * assign binding in initBinding, since init runs only after the root is added.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

abstract class BaseConstraintLayout<V : ViewBinding> : ConstraintLayout {

    constructor(context: Context) : super(context) {
        baseInit(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        baseInit(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        baseInit(context, attrs)
    }

    lateinit var binding: V

    private fun baseInit(context: Context, attributeSet: AttributeSet?) {
        initBinding()
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        init(context, attributeSet)
    }

    /**
     * The default is empty, so a subclass that does not override it leaves binding unset and
     * baseInit fails on addView.
     */
    open fun initBinding() {}

    abstract fun init(context: Context, attributeSet: AttributeSet?)

    abstract fun getLayoutId(): Int
}
