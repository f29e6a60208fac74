/*
 * Shows a two-column grid of themes for one category, whose id, name and description arrive as
 * routed extras, and loads pages through SubjectDetailViewModel. Each list the view model emits
 * goes to onDataLoaded, where the isRefreshing and isLoadingMore flags decide whether it replaces
 * or extends the adapter data. Those flags must therefore be set before the matching loadData
 * call. Tapping a theme copies every adapter item into CommonPageListViewModel's shared theme list
 * and then opens ThemeDetailAct with the tapped position.
 */
package com.quavafen.callmodule.subject.activity

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivitySubjectDetailBinding
import com.quavafen.callmodule.subject.adapter.SubjectDetailAdapter
import com.quavafen.callmodule.subject.vm.SubjectDetailViewModel
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.ui.view.CallShowRefreshFooter
import com.quavafen.callmodule.ui.view.CallShowRefreshHeader
import com.quavafen.callmodule.ui.view.LoadFailView
import com.quavafen.callmodule.ui.view.ThemeListItemDecoration
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.AppHelper
import unnamed.startActivityWithExtras
import unnamed.EventTracker
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 专题列表
 */
@Route(path = "/callshow/SubjectDetailActivity")
class SubjectDetailActivity : AbstractActivity<ActivitySubjectDetailBinding>() {

    /**
     * Defaults to -1 when the route supplies no "category_id", and is passed as is to every
     * loadData call.
     */
    @JvmField
    @Autowired(name = "category_id") var categoryId: Int = -1

    @JvmField
    @Autowired(name = "category_name") var categoryName: String = ""

    @JvmField
    @Autowired(name = "category_desc") var categoryDesc: String = ""

    /**
     * Set by onRefresh2 and cleared by onDataLoaded once the refreshed list is shown.
     */
    private var isRefreshing = false

    /**
     * Set by onLoadMore and cleared after the page is appended; it is checked only when
     * isRefreshing is false, so a refresh wins if both are set.
     */
    private var isLoadingMore = false

    private val viewModel: SubjectDetailViewModel by viewModels { defaultViewModelProviderFactory
    }

    /**
     * Created on first access with no locking, since only the UI thread touches it; each click
     * records a tracking event with the category name before opening the detail screen.
     */
    private val adapter: SubjectDetailAdapter by lazy(LazyThreadSafetyMode.NONE) { SubjectDetailAdapter { position, data ->
        EventTracker.trackEvent(StringDecoder.decode(""), categoryName, StringDecoder.decode(""))
        openThemeDetail(position, data)
    } }

    /**
     * 显示数据
     */
    private fun onDataLoaded(list: MutableList<ThemeData>) {
        binding.titleBar.resetState()
        binding.loadFailView.hide()
        // A refresh replaces the data and a load-more appends it. Any other delivery, such as the
        // first load or a retry from loadFailView, replaces the data, or shows the failure view
        // when the list is empty; in that empty case finishRefresh is not called.
        if (isRefreshing) {
            adapter.data = list
            binding.refreshLayout.finishRefresh()
            isRefreshing = false
        } else if (isLoadingMore) {
            adapter.addData(list)
            binding.refreshLayout.finishLoadMore()
            isLoadingMore =  false
        } else {
            if (list.isEmpty()) {
                binding.loadFailView.show()
            } else {
                adapter.data = list
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    private fun openThemeDetail(position: Int, themeData: ThemeData) {
        // Clearing first makes the shared list hold exactly the adapter's current items in the
        // same order, so the position passed below matches an entry in it.
        CommonPageListViewModel.getThemeList().clear()
        CommonPageListViewModel.getThemeList().addAll(adapter.data)
        CommonPageListViewModel.setSource(viewModel.source)
        startActivityWithExtras(
            this, ThemeDetailAct::class.java,
            Pair(StringDecoder.decode(""), categoryId),
            Pair(StringDecoder.decode(""), position),
            Pair(StringDecoder.decode(""), viewModel.source),
            Pair(StringDecoder.decode(""), 2),
            Pair<String, Any?>(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair<String, Any?>(StringDecoder.decode(""), themeData.id),
            Pair<String, Any?>(StringDecoder.decode(""), StringDecoder.decode("")),
            Pair<String, Any?>(StringDecoder.decode(""), false),
            Pair<String, Any?>(StringDecoder.decode(""), false),
            Pair<String, Any?>(StringDecoder.decode(""), false),
        )
    }

    /**
     * 刷新状态变化, 强制停止刷新状态
     *
     * @param refreshing : 刷新状态
     */
    private fun onRefreshStateChanged(refreshing: Boolean) {
        // Only a false value acts, forcing the header closed; a true value changes nothing.
        if (!refreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun onRefresh2(refreshLayout: RefreshLayout) {
        isRefreshing = true
        // Page 0 requests the first page again, while onLoadMore omits the page argument and
        // leaves it to the view model's default.
        viewModel.loadData(categoryId, 0)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        isLoadingMore = true
        viewModel.loadData(categoryId)
    }

    override fun getBinding(inflater: LayoutInflater): ActivitySubjectDetailBinding {
        return ActivitySubjectDetailBinding.inflate(inflater)
    }

    override fun initView() {
        AppHelper.setStatusBarTransparent(this, true)
        binding.tvTitle.text = categoryName
        binding.tvDesc.text = categoryDesc

        binding.recyclerView.apply {
            // Two columns per row; the decoration below uses the 10dp and 8dp offsets as its two
            // spacing values.
            layoutManager = GridLayoutManager(this@SubjectDetailActivity, 2)
            adapter = this@SubjectDetailActivity.adapter

            addItemDecoration(
                ThemeListItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.base_dp_10),
                    resources.getDimensionPixelOffset(R.dimen.base_dp_8),
                )
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        EventTracker.trackEvent(StringDecoder.decode(""), categoryName, StringDecoder.decode(""))
                    }
                }
            })
        }
        binding.backButton.setOnClickListener {
            finish()
        }

        // With load-more disabled on the layout, the load-more listener set below does not fire.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setRefreshHeader(CallShowRefreshHeader(this))
        binding.refreshLayout.setRefreshFooter(CallShowRefreshFooter(this))
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh2(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
        binding.loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            // The retry sets neither flag, so its result goes through the first-load branch of
            // onDataLoaded: it shows the list or, if the list is empty, shows the failure view
            // again.
            override fun onRefresh() {
                binding.titleBar.setTitle(StringDecoder.decode(""))
                binding.loadFailView.hide()
                viewModel.loadData(categoryId, 0)
            }
        })
    }

    override fun initData() {
        binding.titleBar.setTitle(StringDecoder.decode(""))

        viewModel.apply {
            // Both observers are registered before the first loadData, so the first result goes to
            // onDataLoaded.
            dataList.observe(this@SubjectDetailActivity, ::onDataLoaded)
            refreshState.observe(this@SubjectDetailActivity, ::onRefreshStateChanged)

            loadData(categoryId)
            bindLifecycle(this@SubjectDetailActivity)
        }
    }

    companion object
}
