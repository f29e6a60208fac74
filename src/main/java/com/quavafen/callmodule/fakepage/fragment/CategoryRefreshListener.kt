package com.quavafen.callmodule.fakepage.fragment

import com.quavafen.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CategoryRefreshListener(
    private val fragment: BaseFakeCategoryDetailFragment
) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        FakeCallShowListViewModel.loadPage(
            fragment.viewModel,
            fragment.categoryId,
            1,
            fragment.pageSize,
            0,
            11,
            8
        )
    }
}
