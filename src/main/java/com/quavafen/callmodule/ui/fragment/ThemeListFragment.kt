/*
 * Shows a two-column grid of themes for one category, backed by CommonPageListViewModel, with
 * pull-to-refresh, load-more and preloading on scroll. Arguments packed by createFragment are read
 * back through the params delegates, and initView pushes the category ids into the view model and
 * builds the list. The isRefresh and isLoadMore flags are set by the refresh listener and decide
 * whether each emitted page replaces or extends both mDataList and the adapter. Taps and a delayed
 * auto-jump both go through jumpToDetail, which copies the ad-free list into the view model's
 * shared list before opening ThemeDetailAct. On the first resume the fragment may also prompt the
 * user to make the app the default dialer.
 */
package com.quavafen.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callshow.common.util.IntentUtil
import callshow.common.util.ext.params
import callshow.common.util.ext.withArguments
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.Advertisement
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentThemeListBinding
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.ui.adapter.ThemeListAdapter
import com.quavafen.callmodule.ui.dialog.DefaultCallTipDialog
import com.quavafen.callmodule.ui.view.CallShowRefreshFooter
import com.quavafen.callmodule.ui.view.CallShowRefreshHeader
import com.quavafen.callmodule.ui.view.CustomGridLayoutManager
import com.quavafen.callmodule.ui.view.LoadFailView
import com.quavafen.callmodule.ui.view.ThemeListItemDecoration
import com.quavafen.callmodule.util.AdShowHelper
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus as LiveEventBus
import com.obraren.tool.utils.KeyValueStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.startActivityWithExtras
import unnamed.ActivityUtils2
import unnamed.AdLoader2 as AdLoader
import unnamed.EventTracker
import unnamed.EventTracker2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Registered under this route path so it can be created by route lookup as well as through
 * createFragment.
 */
@Route(path = "/callshow/ThemeListFragment")
class ThemeListFragment : AbstractFragment<FragmentThemeListBinding>() {

    companion object {
        /**
         * Used in two ways: as a KeyValueStore key for whether the finger guide still shows, and
         * as a bus event key that tells every live list to hide it.
         */
        @JvmField
        val KEY_IS_SHOW_GUIDE = StringDecoder.decode("")

        /**
         * Each argument is stored under a decoded key that the matching params delegate below
         * reads back. With the default position of -1, only position 0 arms the auto-jump, so
         * other tabs never auto-open a theme.
         */
        fun createFragment(
            from: String, pageContent: Int, categoryId: Int,
            categoryName: String,
            pageCategoryId: Int = 1,
            isWallpaperStatic: Boolean = false,
            dataSourceFromWallpaper: Boolean = false,
            dataSourceFromTab: Boolean = false,
            position: Int = -1
        ) = ThemeListFragment()
            .apply {
                withArguments(
                    StringDecoder.decode("") to from,
                    StringDecoder.decode("") to pageContent,
                    StringDecoder.decode("") to categoryId,
                    StringDecoder.decode("") to categoryName,
                    StringDecoder.decode("") to pageCategoryId,
                    StringDecoder.decode("") to isWallpaperStatic,
                    StringDecoder.decode("") to dataSourceFromWallpaper,
                    StringDecoder.decode("") to dataSourceFromTab,
                    StringDecoder.decode("") to position
                )
            }

        /**
         * Lives in the companion, so one flag is shared by every instance in the process. Any
         * refresh, load-more, drag or detail jump in any list sets it, and that cancels a pending
         * auto-jump everywhere. It is volatile so that writes are visible across threads.
         */
        @Volatile
        private var userHasAction = false

        fun isUserHasAction() = userHasAction

        fun setUserHasAction(value: Boolean) {
            userHasAction = value
        }
    }

    /**
     * Scoped to this fragment, so each category tab gets its own list state; the companion calls
     * on CommonPageListViewModel are shared.
     */
    private val viewModel: CommonPageListViewModel by viewModels()

    private val from: String by params(StringDecoder.decode(""))
    private val pageContent: Int by params(StringDecoder.decode(""))
    private val categoryId: Int by params(StringDecoder.decode(""))
    private val pageCategoryId: Int by params(StringDecoder.decode(""))
    private val categoryName: String by params(StringDecoder.decode(""))
    private val isWallpaperStatic: Boolean by params(StringDecoder.decode(""))
    private val fromTab: Boolean by params(StringDecoder.decode(""))
    private val fromWallpaper: Boolean by params(StringDecoder.decode(""))
    private val position: Int by params(StringDecoder.decode(""))

    private lateinit var themeListAdapter: ThemeListAdapter
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Set only by the load-more listener and cleared once a non-empty page has been appended.
     */
    private var isLoadMore = false
    /**
     * Starts true so the default-dialer prompt is considered only on the first onResume of this
     * instance.
     */
    private var hasRequestSetCall = true
    private var hasRequestSetCallTwo = false
    /**
     * Guards onFirstDataLoaded so that it runs once per fragment instance, on the first non-empty
     * emission.
     */
    private var handleNewProcess = true
    /**
     * Read once when the instance is built; later changes to the stored flag are not seen until a
     * new fragment is made.
     */
    private val isNewUserGuide = KeyValueStore.getBoolean("NEW_PEOPLE", true)
    private var mDataList: MutableList<ThemeData> = mutableListOf()
    private var ad: AdWorker? = null
    /**
     * Starts true, so the first non-empty emission replaces the list and starts an ad load.
     */
    private var isRefresh = true
    /**
     * Makes sure the 15-second timer is armed at most once per instance.
     */
    private var isAutoJump = true

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentThemeListBinding.inflate(inflater, container, false)

    override fun initData() {
        initObserve()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        handleIntent()
        // Retries page 1 of the shared current category, not necessarily this fragment's
        // categoryId.
        binding.loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                viewModel.refreshThemeList(CommonPageListViewModel.getCurrentCategoryId(), 1)
            }
        })
        initRefresh()
        initRecyclerView()
    }

    private fun handleIntent() {
        viewModel.setCategoryId(categoryId)
        viewModel.setPageCategoryId(pageCategoryId)
        viewModel.updatePageCategoryId(pageCategoryId)
    }

    /**
     * Runs only for the first tab when ads are enabled. The wait runs on the IO dispatcher, and
     * the check switches back to Main before it touches the list. Example: the user opens the app,
     * does nothing, and the fragment is still RESUMED after 15 s with data loaded, so the first
     * theme opens with isAutoJump = true and no behaviour event.
     */
    private fun autoJump() {
        if (position == 0 && ActivityUtils2.isAdEnabled() && isAutoJump) {
            isAutoJump = false
            lifecycleScope.launch(Dispatchers.IO) {
                // 15 秒内用户没有操作时自动打开第一个主题
                ActivityUtils2.delayMillis(15000L)
                withContext(Dispatchers.Main) {
                    if (!isUserHasAction() && mDataList.isNotEmpty() && lifecycle.currentState == Lifecycle.State.RESUMED) {
                        jumpToDetail(0, mDataList[0], true)
                    }
                }
            }
        }
    }

    /**
     * Saves the flag as false and rebinds only item 0. The null itemAnimator set in
     * initRecyclerView keeps this rebind from flashing.
     */
    private fun hideFingerGuide() {
        KeyValueStore.putBoolean(KEY_IS_SHOW_GUIDE, false)
        themeListAdapter.notifyItemChanged(0)
    }

    /**
     * The loading view stays until the first non-empty page arrives. The guide and auto-jump
     * observers are tied to viewLifecycleOwner, while the reload and ad observers below use the
     * fragment itself as owner.
     */
    private fun initObserve() {
        binding.loadingView.showLoading(StringDecoder.decode(""))
        LiveEventBus.observeInt(KEY_IS_SHOW_GUIDE, viewLifecycleOwner) { hideFingerGuide() }
        if (position == 0) {
            LiveEventBus.observeString(StringDecoder.decode(""), viewLifecycleOwner) { autoJump() }
        }
        viewModel.getThemeLiveData().observe(viewLifecycleOwner, {
            // Load-more is re-enabled on every emission, empty or not; an empty list changes
            // nothing else.
            binding.refreshLayout.setEnableLoadMore(true)
            if (it.isNotEmpty()) {
                if (handleNewProcess) {
                    handleNewProcess = false
                    viewModel.onFirstDataLoaded()
                }
                binding.loadingView.hideLoading()
                // A refresh takes precedence over load-more if both flags are set. It replaces the
                // data and then asks for a new in-list ad.
                if (isRefresh) {
                    mDataList.clear()
                    mDataList.addAll(it)
                    themeListAdapter.setData(it)
                    binding.refreshLayout.finishRefresh()
                    isRefresh = false
                    loadAd()
                } else if (isLoadMore) {
                    mDataList.addAll(it)
                    themeListAdapter.addData(it)
                    binding.refreshLayout.finishLoadMore()
                    isLoadMore = false
                    AdShowHelper.lastAdSlot = AdShowHelper.lastAdSlot + 1
                    showRequestSplashAd()
                }
            }
        })
        // The first request uses this fragment's categoryId, while later refresh and load-more
        // calls use the shared current category id.
        viewModel.requestThemeList(categoryId)
        LiveEventBus.observeString(StringDecoder.decode(""), this) { viewModel.reloadThemeList() }
        LiveEventBus.observeString(StringDecoder.decode(""), this) {
            // Resets the shared slot counter before showing the ad on this bus event.
            AdShowHelper.adSlot = 0
            AdShowHelper.showAd(StringDecoder.decode(""), requireActivity()) {}
        }
    }

    /**
     * Used for both taps and the auto-jump. It clears the finger guide here and, through the bus
     * post, in the other lists too, then marks a user action so that no timer fires afterwards.
     */
    private fun jumpToDetail(position: Int, data: ThemeData, isAutoJump: Boolean = false) {
        if (KeyValueStore.getBoolean(KEY_IS_SHOW_GUIDE, true)) {
            hideFingerGuide()
            LiveEventBus.post(KEY_IS_SHOW_GUIDE, 0)
        }
        setUserHasAction(true)
        if (!isAutoJump) {
            keyBehavior()
        }
        CommonPageListViewModel.updateCachedPage(pageCategoryId)
        // The adapter list may contain one ad entry that is not in the view model list, so the
        // tapped position is mapped to an ad-free index. Example: ad at 4, tap at 6 gives pos 5,
        // and a tap at 3 stays 3.
        val tempList = themeListAdapter.getDataList()
        // 跳过广告项，广告之后的位置需要减一
        val adPos = tempList.indexOfFirst { it.advertisement != null }
        val pos = if (adPos == -1 || position <= adPos) position else position - 1
        val tempDataList = tempList.filter { it.advertisement == null }
        // The detail screen reads the shared theme list at pos, so it is replaced with the ad-free
        // copy. If the adapter is empty, the old shared list is kept.
        if (tempList.isNotEmpty()) {
            CommonPageListViewModel.getThemeList().clear()
            CommonPageListViewModel.getThemeList().addAll(tempDataList)
        }
        startActivityWithExtras(
            requireActivity(),
            ThemeDetailAct::class.java,
            StringDecoder.decode("") to categoryId,
            StringDecoder.decode("") to pos,
            StringDecoder.decode("") to CommonPageListViewModel.getCachedPage(),
            StringDecoder.decode("") to viewModel.getPageNumber(),
            StringDecoder.decode("") to if (!fromWallpaper) StringDecoder.decode("") else StringDecoder.decode(""),
            StringDecoder.decode("") to data.getId(),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to fromWallpaper,
            StringDecoder.decode("") to fromTab,
            StringDecoder.decode("") to isWallpaperStatic,
            StringDecoder.decode("") to categoryName
        )
    }

    private fun keyBehavior() {
        EventTracker2.trackBehavior(10738, StringDecoder.decode(""))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRefresh() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setRefreshHeader(CallShowRefreshHeader(requireActivity()))
        binding.refreshLayout.setRefreshFooter(CallShowRefreshFooter(requireActivity()))
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                setUserHasAction(true)
                isRefresh = true
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(StringDecoder.decode(""))
                    binding.refreshLayout.finishRefresh()
                    return
                }
                // A refresh always restarts from page 1 of the shared current category.
                viewModel.refreshThemeList(CommonPageListViewModel.getCurrentCategoryId(), 1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                setUserHasAction(true)
                isLoadMore = true
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(StringDecoder.decode(""))
                    binding.refreshLayout.finishLoadMore()
                    return
                }
                viewModel.requestThemeList(CommonPageListViewModel.getCurrentCategoryId())
            }
        })
    }

    private fun initRecyclerView() {
        // Two columns. The cache of 6 offscreen views keeps recently scrolled tiles bound.
        layoutManager = CustomGridLayoutManager(activity, 2)
        binding.rvThemeList.setHasFixedSize(true)
        binding.rvThemeList.itemAnimator = null
        binding.rvThemeList.setItemViewCacheSize(6)
        binding.rvThemeList.layoutManager = layoutManager
        binding.rvThemeList.addItemDecoration(
            ThemeListItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.base_dp_12),
                resources.getDimensionPixelOffset(R.dimen.base_dp_8)
            )
        )
        themeListAdapter = ThemeListAdapter(requireActivity())
        themeListAdapter.setPageData(fromWallpaper, isWallpaperStatic)
        // Navigation happens first. The analytics payload is then built and sent, and any
        // exception from JSONObject or the SDK is caught and dropped.
        themeListAdapter.setOnClickListener { data, pos ->
            EventTracker.track(
                StringDecoder.decode(""),
                categoryName,
                StringDecoder.decode("")
            )
            jumpToDetail(pos, data)
            val page = StringDecoder.decode("")
            val module = StringDecoder.decode("")
            val sourceId = data.getId().toString()
            try {
                val jsonObject = JSONObject()
                jsonObject.put("ck_module", module)
                jsonObject.put("contentid", categoryName)
                jsonObject.put("page", page)
                jsonObject.put("csource_id", sourceId)
                SensorsDataAPI.sharedInstance().track("app_click", jsonObject)
            } catch (e: Exception) {
            }
        }
        binding.rvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> setUserHasAction(true)
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        try {
                            // Skips preloading while a request is in flight, so idle events do not
                            // stack duplicate requests.
                            if (viewModel.isLoading()) {
                                return
                            }
                            // 滑到倒数第四个以内时预加载下一页
                            if (layoutManager.findLastVisibleItemPosition() > mDataList.size - 4) {
                                viewModel.loadMore()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        })
        binding.rvThemeList.adapter = themeListAdapter
    }

    /**
     * Runs after each successful refresh and replaces the stored worker. The ad is inserted as a
     * clone of the first theme that carries an Advertisement marker and the worker, and closing
     * the ad removes it. load() is called only while ads are enabled.
     */
    private fun loadAd() {
        ad = AdLoader.createAdWorker(
            requireContext(),
            SceneAdRequest(StringDecoder.decode("")),
            null,
            object : AdEventListener() {
                override fun onAdLoaded() {
                    if (mDataList.isNotEmpty()) {
                        themeListAdapter.addAdData(mDataList[0].cloneTheme().apply {
                            advertisement = Advertisement()
                            adWorker = ad
                        })
                    }
                }

                override fun onAdClosed() {
                    themeListAdapter.removeAdData()
                }
            }
        )
        ad?.run { if (ActivityUtils2.isAdEnabled()) load() }
    }

    /**
     * The prompt is skipped for the new-user guide, when the app is already the default dialer, on
     * ROMs matched by RomUtils.isOppo, or when a video ringtone is set. The current time is stored
     * through MmkvFlags before the dialog shows. Confirm goes to getDefaultDialer, and Cancel only
     * sends a set_dialer event.
     */
    private fun showDefaultCallTipDialog() {
        if (isNewUserGuide) {
            return
        }
        if (SystemUtil.isDefaultDialer(requireActivity()) || RomUtils.isOppo()) {
            return
        }
        if (VideoRingtoneHelper.isVideoRingtoneSet(requireContext())) {
            return
        }
        MmkvFlags.instance.setLongValue(System.currentTimeMillis())
        val dialog = DefaultCallTipDialog(1, requireActivity())
        dialog.showAndGetBinding()
            .apply {
                this.tvConfirm.setOnClickListener {
                    dialog.dismiss()
                    getDefaultDialer()
                }
                this.tvCancel.setOnClickListener {
                    dialog.dismiss()
                    val state = StringDecoder.decode("")
                    val name = StringDecoder.decode("")
                    val set = StringDecoder.decode("")
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("popup_state", state)
                        jsonObject.put("process_name", name)
                        jsonObject.put("set_state", set)
                        SensorsDataAPI.sharedInstance().track("set_dialer", jsonObject)
                    } catch (e: Exception) {
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        if (hasRequestSetCall) {
            hasRequestSetCall = false
            showDefaultCallTipDialog()
        }
        // Sends a set_dialer event once, after the app has become the default dialer while this
        // flag is set.
        if (hasRequestSetCallTwo && SystemUtil.isDefaultDialer(requireActivity())) {
            hasRequestSetCallTwo = false
            val state = StringDecoder.decode("")
            val name = StringDecoder.decode("")
            val set = StringDecoder.decode("")
            try {
                val jsonObject = JSONObject()
                jsonObject.put("popup_state", state)
                jsonObject.put("process_name", name)
                jsonObject.put("set_state", set)
                SensorsDataAPI.sharedInstance().track("set_dialer", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad worker is released with the view, because its listener touches the adapter and
        // binding.
        ad?.destroy()
    }

    /**
     * When the app is not the default dialer, ROMs whose version contains "5.0.1" first try a
     * settings screen by component. If that launch throws, or on any other ROM, the standard
     * telecom change-default-dialer request is sent with this package name. When the app is
     * already the default, SystemUtil.requestDefaultDialer is called.
     */
    private fun getDefaultDialer() {
        if (!SystemUtil.isDefaultDialer(requireActivity())) {
            val context = requireActivity()
            val intent = Intent()
            val sysVersion = RomUtils.getRomInfo().version

            // 在华为 5.0.1 系统版本上，需要特殊处理一下。使用单独的拨号应用权限设置界面。
            if (RomUtils.isHuawei() && sysVersion.isNotEmpty() && sysVersion.contains("5.0.1")) {
                intent.component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$PreferredListSettingsActivity"
                )
                // A new task is needed because the activity is started with an explicit component
                // from outside this app's task stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            intent.action = "android.telecom.action.CHANGE_DEFAULT_DIALER"
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", context.packageName)
            IntentUtil.startActivitySafely(context, intent)
        } else {
            SystemUtil.requestDefaultDialer(requireActivity())
        }
    }

    private fun showRequestSplashAd() {
        // Example: three appended pages take lastAdSlot from 0 to 3, so the ad shows and the
        // counter resets to 0, both at once and again in the ad callback.
        if (AdShowHelper.lastAdSlot >= 3) {
            AdShowHelper.lastAdSlot = 0
            AdShowHelper.showAd(StringDecoder.decode(""), requireActivity()) {
                AdShowHelper.lastAdSlot = 0
            }
        }
    }
}
