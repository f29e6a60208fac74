/*
 * Base fragment for a paged theme list of one category, read from its arguments (missing or
 * non-Int id becomes -1). After view creation it asks the view model for the first page of type 11
 * and observes the theme list LiveData. Load-more requests the next page, and isLoadingMore,
 * shared by both companion helpers, tells applyList whether the result replaces the adapter data
 * or is appended. Subclasses supply the adapter, the refresh layout and the page size.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import callshow.common.util.ext.withArguments
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quavafen.callmodule.fakepage.adapter.BaseFakeCategoryDetailListAdapter
import com.quavafen.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment

abstract class BaseFakeCategoryDetailFragment<VB : ViewBinding, A : BaseFakeCategoryDetailListAdapter> : AbstractFragment<VB>() {
    companion object {
        private const val defaultId = -1

        private fun onRefreshRequested(fragment: BaseFakeCategoryDetailFragment<*, *>) {
            // Must be set before the request so the matching result is appended, not used to
            // replace the list.
            fragment.isLoadingMore = true
            fragment.viewModel.loadThemeList(fragment.categoryId, fragment.viewModel.getNextPage(), pageSize = fragment.pageSize, type = 11)
        }

        // Appends a loaded page when loading more, otherwise replaces the list.
        private fun applyList(fragment: BaseFakeCategoryDetailFragment<*, *>, list: List<ThemeData>) {
            // A refresh or first load that returns an empty list keeps the current items, but the
            // refresh spinner is still finished.
            if (!fragment.isLoadingMore) {
                if (list.isNotEmpty()) {
                    fragment.adapter.setData(list)
                }

                fragment.refreshLayout.finishRefresh()
                return
            }

            if (list.isNotEmpty()) {
                fragment.adapter.addData(list)
            }

            // Cleared here, so the next emission counts as a replacement unless another load-more
            // sets the flag again.
            fragment.isLoadingMore = false
            fragment.refreshLayout.finishLoadMore()
        }

        fun startCategoryDetail(fragment: BaseFakeCategoryDetailFragment<*, *>, bean: CategoryBean) {
            // Stores the bean's id and name as this fragment's arguments, which the lazy
            // properties read later.
            fragment.withArguments(
                StringDecoder.decode("") to bean.id,
                StringDecoder.decode("") to bean.name
            )
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }

    internal val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get(StringDecoder.decode("")) as? Int ?: defaultId
    }
    private val extraId: Long? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.get(StringDecoder.decode("")) as? Long
    }
    internal val viewModel: FakeCallShowListViewModel by viewModels()

    private var isLoadingMore = false

    protected lateinit var adapter: A

    abstract val refreshLayout: SmartRefreshLayout
    abstract val pageSize: Int

    abstract fun createAdapter(): A

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before super.onViewCreated, so the lateinit adapter is already set for anything
        // the base setup touches.
        adapter = createAdapter()

        super.onViewCreated(view, savedInstanceState)

        refreshLayout.setOnRefreshListener(CategoryRefreshListener(this))
        refreshLayout.setOnLoadMoreListener {
            onRefreshRequested(this)
        }

        viewModel.getThemeListLiveData().observe(viewLifecycleOwner) {
            applyList(this, it)
        }

        // Initial request uses the view model's default page arguments with the same type 11 as
        // load-more.
        viewModel.loadThemeList(categoryId, type = 11)
    }
}
