/*
 * Subclasses only supply getBinding; binding is lateinit, so reading it before onCreate throws.
 */
package com.obraren.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base activity with a view binding: inflates [getBinding], shows its root, fills the
 * `@Autowired` fields from the extras, then runs [initView] and [initData].
 */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun getBinding(inflater: LayoutInflater): VB

    open fun initView() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Injection runs before the view hooks, so initView and initData already see the
            // routed extras.
            ARouter.getInstance().inject(this)
        } catch (e: Exception) {
            // the router is not started: the fields keep their defaults
        }
        binding = getBinding(layoutInflater)
        setContentView(binding.root)
        // initView runs before initData, so data loading can rely on views that are already set
        // up.
        initView()
        initData()
    }
}
