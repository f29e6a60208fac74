/*
 * Ties the category detail base fragment to the style-1 layout. It inflates that binding and
 * exposes the layout's SmartRefreshLayout to the base class through the refreshLayout property, so
 * the base class can drive refresh without knowing the binding type.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quavafen.callmodule.databinding.FragmentFakeCategoryDetailStyle1Binding
import com.quavafen.callmodule.fakepage.adapter.BaseFakeCategoryDetailListAdapter

/**
 * 假页面分类详情列表Fragment
 */
abstract class FakeCategoryDetailStyle1Fragment<A : BaseFakeCategoryDetailListAdapter> : BaseFakeCategoryDetailFragment<FragmentFakeCategoryDetailStyle1Binding, A>() {

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFakeCategoryDetailStyle1Binding {
        return inflateBinding(inflater)
    }

    /**
     * Reads the current binding, so it is only usable while the view exists. The cast matches this
     * class's own binding type.
     */
    override val refreshLayout: SmartRefreshLayout
        get() = (binding as FragmentFakeCategoryDetailStyle1Binding).refreshLayout

    /**
     * Inflates without a parent. It is open so a subclass can supply its own inflation of the same
     * binding type.
     */
    protected open fun inflateBinding(inflater: LayoutInflater): FragmentFakeCategoryDetailStyle1Binding {
        return FragmentFakeCategoryDetailStyle1Binding.inflate(inflater)
    }

}
