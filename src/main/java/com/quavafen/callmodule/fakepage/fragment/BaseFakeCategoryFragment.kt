/*
 * Base fragment for a category pager that builds its subclass-supplied adapter, then requests
 * categories of type 11 from its view model. Results arrive through a FakeCategoryObserver bound
 * to this fragment and its view lifecycle; subclasses supply createAdapter and onCategoriesLoaded.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.quavafen.callmodule.fakepage.adapter.BaseFakeCategoryPagerAdapter
import com.quavafen.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.obraren.tool.base.fragment.AbstractFragment

abstract class BaseFakeCategoryFragment<VB : ViewBinding, A : BaseFakeCategoryPagerAdapter> : AbstractFragment<VB>() {

    companion object {
        const val defaultValue = 0
    }

    private val viewModel: FakeCallShowListViewModel by viewModels()

    internal lateinit var adapter: A

    abstract fun createAdapter(): A

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so the lateinit adapter exists for any base setup
        // that touches it.
        adapter = createAdapter()

        super.onViewCreated(view, savedInstanceState)

        viewModel.getCategoryListLiveData().observe(viewLifecycleOwner, FakeCategoryObserver(this))
        viewModel.loadCategories(11)
    }

    abstract fun onCategoriesLoaded(categories: List<CategoryBean>)
}
