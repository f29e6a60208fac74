/*
 * Shows themes as a vertical pager inside a refresh layout. It first fills the pager from a static
 * list that callers can pre-fill, then from the view model. Categories from the view model decide
 * which themes are requested: the category whose id matches the static categoryId triggers a page
 * 1 load, and load-more asks the view model for its next page. Each theme result either replaces
 * or appends to the adapter, depending on whether a load-more is pending. The static setters must
 * run before the view is built, because initView reads them once. Two bus events lock or unlock
 * paging and both refresh gestures together.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentBaseFakeVideoListBinding
import com.quavafen.callmodule.fakepage.adapter.BaseFakeVideoListAdapter
import com.quavafen.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus

/**
 * 假页面基础视频列表Fragment（MVVM架构）
 */
abstract class BaseFakeVideoListFragment<A : BaseFakeVideoListAdapter> : AbstractFragment<FragmentBaseFakeVideoListBinding>() {

    /**
     * Created in initView; a theme result that reached onThemeListChanged before then would hit an
     * uninitialized lateinit.
     */
    private lateinit var adapter: A
    /**
     * Category id sent with every theme request. It is seeded from the static categoryId and set
     * again when a matching category arrives.
     */
    private var currentCategoryId: Int = -1

    private val viewModel: FakeCallShowListViewModel by viewModels()
    /**
     * Set by the load-more listener so the next theme result is appended instead of replacing the
     * list. It is cleared once that result is handled.
     */
    private var isLoadingMore = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBaseFakeVideoListBinding {
        return inflateBinding(inflater)
    }

    override fun initData() {
        viewModel.getThemeListLiveData().observe(viewLifecycleOwner) { onThemeListChanged(it) }
        viewModel.getCategoryListLiveData().observe(viewLifecycleOwner) { onCategoriesLoaded(it) }
        // Only requests categories, and through them themes, when no list was supplied via
        // getThemeList. A pre-filled list stays as shown until the user refreshes.
        if (themeList.size <= 0) {
            viewModel.loadCategories(11)
        }
        MessageBus.observe(lockInputEvent, viewLifecycleOwner) { disableInput(it) }
        MessageBus.observe(unlockInputEvent, viewLifecycleOwner) { enableInput(it) }
    }

    private fun onThemeListChanged(data: List<ThemeData>) {
        // During load-more, an empty page keeps the existing items and still ends the load-more
        // indicator.
        if (isLoadingMore) {
            if (data.isNotEmpty()) {
                adapter.addData(data)
            }
            isLoadingMore = false
            binding.refreshLayout.finishLoadMore()
        } else {
            // An empty refresh result leaves the previous items in place instead of clearing them.
            if (data.isNotEmpty()) {
                adapter.setData(data)
            }
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun onCategoriesLoaded(data: List<CategoryBean>) {
        if (data.isNotEmpty()) {
            for (bean in data) {
                // Only the first category whose id equals categoryId triggers a request. If none
                // matches, no theme request is made and the refresh indicator is left running.
                if (bean.id == categoryId) {
                    currentCategoryId = bean.id
                    viewModel.loadThemeList(currentCategoryId, 1, getStyle(), type = 11)
                    break
                }
            }
        } else {
            // With no categories there is nothing to load, so the refresh indicator is ended here.
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun enableInput(o: String) {
        binding.viewPager.setUserInputEnabled(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
    }

    private fun disableInput(o: String) {
        binding.viewPager.setUserInputEnabled(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * 返回adapter
     */
    abstract fun createAdapter(): A

    /**
     * 每页的数据列表展示形式
     */
    abstract fun getStyle(): Int

    override fun initView() {
        // Reads the static configuration, so the setters must be called before this fragment's
        // view is created.
        viewModel.setTab(initialTab)
        currentCategoryId = categoryId

        val viewPager2 = binding.viewPager
        adapter = createAdapter()
        viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager2.adapter = adapter
        adapter.setData(themeList)

        // The default of -1 leaves the pager on its first page. Any other value jumps there
        // without animation.
        if (initialPosition >= 0) {
            viewPager2.setCurrentItem(initialPosition, false)
        }

        // Pull-to-refresh restarts from categories, which in turn reloads page 1 of the matching
        // category.
        binding.refreshLayout.setOnRefreshListener { _ ->
            // 下拉刷新
            viewModel.loadCategories(11)
        }
        binding.refreshLayout.setOnLoadMoreListener { _ ->
            // 加载更多
            isLoadingMore = true
            viewModel.loadThemeList(
                currentCategoryId, viewModel.getNextPage(), getStyle(), type = 11
            )
        }
    }

    protected open fun inflateBinding(inflater: LayoutInflater): FragmentBaseFakeVideoListBinding {
        return FragmentBaseFakeVideoListBinding.inflate(inflater)
    }



    companion object {

        @JvmField
        val lockInputEvent = StringDecoder.decode("")
        @JvmField
        val unlockInputEvent = StringDecoder.decode("")

        /**
         * Lives in the companion object, so it is shared by every instance of every subclass.
         */
        private val themeList = ArrayList<ThemeData>()

        /**
         * 默认初始页面，-1表示用当前的，>=0表示使用指定位置
         */
        private var initialPosition = -1

        /**
         * Compared with the loaded category ids in onCategoriesLoaded. At -1 it matches only a
         * category whose id is -1.
         */
        private var categoryId = -1

        private var initialTab = -1

        /**
         * 外部指定显示数据，优先于接口拿的
         */
        fun getThemeList(): ArrayList<ThemeData> {
            // Returns the live list, not a copy. Items added here are shown by the next fragment
            // to initialize, and a non-empty list skips the initial category load.
            return themeList
        }

        fun setInitialPosition(position: Int) {
            initialPosition = position
        }

        fun setCategoryId(categoryId: Int) {
            this.categoryId = categoryId
        }

        fun setInitialTab(tab: Int) {
            initialTab = tab
        }
    }
}
