/*
 * A fragment whose only work is inflating FragmentCustomBinding for its base class; initData and
 * initView are overridden with empty bodies.
 */
package com.quavafen.callmodule.custom

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavafen.callmodule.databinding.FragmentCustomBinding
import com.obraren.tool.base.fragment.AbstractFragment

class CustomFragment : AbstractFragment<FragmentCustomBinding>() {
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomBinding {
        // The container is not passed, so the root view is inflated without a parent and is not
        // attached here.
        val fragmentCustomBinding = FragmentCustomBinding.inflate(inflater)
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        if (0x4000000L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return fragmentCustomBinding
    }

    override fun initData() {

    }

    override fun initView() {

    }

}
