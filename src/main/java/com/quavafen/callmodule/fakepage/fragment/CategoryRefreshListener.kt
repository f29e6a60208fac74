/*
 * Pull-to-refresh handler that reloads the fragment's category theme list with the fragment's page
 * size and a fixed type of 11.
 */
package com.quavafen.callmodule.fakepage.fragment

import com.quavafen.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CategoryRefreshListener(
    private val fragment: BaseFakeCategoryDetailFragment<*, *>
) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page argument 1 means every refresh asks for the first page again.
        fragment.viewModel.loadThemeList(
            fragment.categoryId,
            1,
            pageSize = fragment.pageSize,
            type = 11
        )
    }
}
