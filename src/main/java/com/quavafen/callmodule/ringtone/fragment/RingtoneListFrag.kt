/*
 * Shows one category's ringtones in a paged list with pull-to-refresh and load-more, and routes
 * each row click to opening a detail screen, previewing the audio, stopping playback or setting
 * the ringtone. List pages come from a fragment-scoped RingtoneViewModel whose LiveData feeds
 * onRingtoneListLoaded, where the refreshing and loadingMore flags decide whether a result
 * replaces or extends the adapter. Playback goes through an activity-scoped
 * RingtonePlayingViewModel, and its state is copied into the adapter only when it belongs to this
 * category. Setting a ringtone may pass through a reward ad, then a permission check, then a
 * download whose outcome arrives through the setting-state LiveData.
 */
package com.quavafen.callmodule.ringtone.fragment

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentRingtoneListBinding
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.ringtone.adapter.RingtoneItemAdapter
import com.quavafen.callmodule.ringtone.bean.PlayingState
import com.quavafen.callmodule.ringtone.bean.RingtoneSettingState
import com.quavafen.callmodule.ringtone.permission.RingtonePermissionImpl
import com.quavafen.callmodule.ringtone.vm.RingtonePlayingViewModel
import com.quavafen.callmodule.ringtone.vm.RingtoneViewModel
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.ui.view.CallShowRefreshFooter
import com.quavafen.callmodule.ui.view.CallShowRefreshHeader
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.quavafen.callmodule.vm.ThemeShowAdViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus
import callshow.common.function.iap.VipStatus
import unnamed.startActivityWithExtras
import unnamed.ActivityUtils2
import unnamed.EventTracker
import com.scwang.smartrefresh.layout.api.RefreshLayout

class RingtoneListFrag : AbstractFragment<FragmentRingtoneListBinding>() {
    /**
     * Read once, on first access; a missing arguments bundle or missing key both give category 0.
     */
    private val categoryIdLazy by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(KEY_CATEGORY_ID) ?: 0
    }

    private val activityType: String
        get() = if (VipStatus.isVip()) StringDecoder.decode("") else StringDecoder.decode("")

    private val categoryId: Int
        get() = categoryIdLazy

    private val ringtoneViewModelLazy by viewModels<RingtoneViewModel>()

    private val ringtoneViewModel: RingtoneViewModel
        get() = ringtoneViewModelLazy

    private val themeAdViewModelLazy by viewModels<ThemeShowAdViewModel>()

    /**
     * Obtained from the host activity's ViewModelProvider, so every fragment in that activity
     * shares one playing state; if the fragment has no activity at first access the result is
     * null, and lazy keeps that null for later reads.
     */
    private val playingViewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        activity?.let { activity ->
            ViewModelProvider(activity).get(RingtonePlayingViewModel::class.java)
        }
    }

    private val playingViewModel: RingtonePlayingViewModel?
        get() = playingViewModelLazy

    /**
     * Uses requireContext, so the first access must happen while the fragment is attached;
     * initView is where it is first read.
     */
    private val layoutManagerLazy by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayoutManager(requireContext())
    }

    private val adapterLazy by lazy(LazyThreadSafetyMode.NONE) {
        RingtoneItemAdapter(requireActivity()).apply {
            // One listener serves every row; the click type chosen by the adapter decides which of
            // the four actions runs.
            setOnItemClickListener { pos, itemType, themeData ->
                when (itemType) {
                    RingtoneItemAdapter.RingtoneItemClickType.ITEM_CONTAIN -> {
                        EventTracker.trackRingtoneAction(
                            themeData.songName,
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        openThemeDetail(pos, themeData)
                    }
                    RingtoneItemAdapter.RingtoneItemClickType.ITEM_PLAY -> {
                        EventTracker.trackRingtoneAction(
                            themeData.songName,
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        playRingtone(pos, themeData)
                    }
                    RingtoneItemAdapter.RingtoneItemClickType.ITEM_STOP -> {
                        stopPlaying()
                    }
                    RingtoneItemAdapter.RingtoneItemClickType.ITEM_SETTING -> {
                        EventTracker.trackRingtoneAction(
                            themeData.songName,
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        // With ads enabled, a paid item for a non-VIP user goes through the tip
                        // dialog and then settingRingtone's reward ad before the permission check;
                        // for example payEnable true and not VIP shows the dialog, while a VIP
                        // user or a free item posts 1 on the bus and goes straight to the
                        // permission check. With ads disabled every item takes the direct path.
                        if (ActivityUtils2.isAdEnabled()) {
                            val needShowAd = themeData.payEnable && !VipStatus.isVip()
                            if (needShowAd) {
                                RewardAdTipDialog.newInstance(childFragmentManager) {
                                    settingRingtone(pos, themeData)
                                }
                            } else {
                                MessageBus.post(StringDecoder.decode(""), 1)
                                checkAndSettingRingtone(pos, themeData)
                            }
                        } else {
                            MessageBus.post(StringDecoder.decode(""), 1)
                            checkAndSettingRingtone(pos, themeData)
                        }
                    }
                }
            }
        }
    }

    private val adapter: RingtoneItemAdapter
        get() = adapterLazy

    /**
     * Set by onLoadMore and cleared by onRingtoneListLoaded once the appended page arrives.
     */
    private var loadingMore = false

    /**
     * Set by onRefresh and cleared by onRingtoneListLoaded; when both flags are false a loaded
     * list is treated as the initial load.
     */
    private var refreshing = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRingtoneListBinding {
        return inflateBinding(inflater)
    }

    override fun initData() {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added when it is recreated.
        ringtoneViewModel.getThemeList().observe(viewLifecycleOwner) { items ->
            onRingtoneListLoaded(items)
        }
        playingViewModel?.playingState?.observe(viewLifecycleOwner) { playingState ->
            // 收到来自ViewModel的播放状态回调
            onPlayingStateChanged(playingState)
        }
        ringtoneViewModel.getSettingState().observe(viewLifecycleOwner) { state ->
            onSettingResult(state)
        }
        // Requested after the observers are registered, with neither flag set, so its result takes
        // the initial-load branch.
        ringtoneViewModel.getRingtoneItemList(categoryId)
    }

    override fun initView() {
        binding.recyclerView.layoutManager = layoutManagerLazy
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last row gets extra bottom space; with 20 items, position 19 gets the
                // base_dp_62 offset and positions 0 to 18 get none.
                if (parent.getChildAdapterPosition(view) == adapter.data.size - 1) {
                    outRect.bottom = resources.getDimensionPixelOffset(R.dimen.base_dp_62)
                } else {
                    outRect.bottom = 0
                }
            }
        })
        binding.refreshLayout.setRefreshHeader(CallShowRefreshHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(CallShowRefreshFooter(requireContext()))
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    /**
     * The detail screen receives the shared list without ad rows, so the clicked position is
     * shifted back by the ads before it. Example: rows theme, ad, theme, ad, theme and pos 4 give
     * adCount 2 when index 4 is reached, so detailPosition is 2.
     */
    private fun openThemeDetail(pos: Int, themeData: ThemeData) {
        //无广告的列表用于设置给详情页
        CommonPageListViewModel.getThemeList().clear()
        val themeListAdRemoved = ArrayList<ThemeData>()
        // 详情页中的位置不计算点击项之前的广告条目
        var detailPosition = pos
        var adCount = 0
        adapter.data.forEachIndexed { index, item ->
            if (index == pos) {
                detailPosition -= adCount
            }
            if (item.advertisement == null) {
                themeListAdRemoved.add(item)
            } else {
                adCount++
            }
        }
        CommonPageListViewModel.getThemeList().addAll(themeListAdRemoved)
        // The current page is cached together with the shared list and is also passed as an extra.
        CommonPageListViewModel.setCachedPage(ringtoneViewModel.currentPage)
        startActivityWithExtras(
            requireActivity(),
            ThemeDetailAct::class.java,
            StringDecoder.decode("") to categoryId,
            StringDecoder.decode("") to detailPosition,
            StringDecoder.decode("") to ringtoneViewModel.currentPage,
            StringDecoder.decode("") to 2,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to themeData.id,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to false,
            StringDecoder.decode("") to false,
            StringDecoder.decode("") to false
        )
    }
    /**
     * 下拉刷新。
     */
    private fun onRefresh(refreshLayout: RefreshLayout?) {
        // Requests page 1; the flag makes onRingtoneListLoaded replace the adapter data instead of
        // appending.
        refreshing = true
        ringtoneViewModel.getRingtoneItemList(categoryId, 1)
    }

    /**
     * 上滑加载更多。
     */
    private fun onLoadMore(refreshLayout: RefreshLayout?) {
        loadingMore = true
        // Makes the same call as the initial load in initData; only the loadingMore flag makes the
        // result get appended.
        ringtoneViewModel.getRingtoneItemList(categoryId)
    }

    private fun playRingtone(pos: Int, themeData: ThemeData) {
        //开始播放就通知更新播放界面
        val playingState = PlayingState(categoryId, true, pos)//当前播放状态
        // The adapter shows the row as playing before playback starts, and the full current list
        // with the position is handed to the shared player first.
        adapter.updatePlayingState(playingState)
        //触发播放音频
        val playingList: MutableList<ThemeData> = adapter.data
        playingViewModel?.updatePlayList(categoryId, playingList, pos)//列表数据同步到播放界面
        playingViewModel?.play(categoryId, themeData)//开始播放编排好的新数据
    }

    /**
     * Reward-ad step of the setting flow; the permission check and download run only from the
     * reward ad's callback.
     */
    private fun settingRingtone(pos: Int, themeData: ThemeData) {
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to themeData.songName,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to activityType
        )
        MessageBus.post(StringDecoder.decode(""), 1)
        ringtoneViewModel.showRewardAd(requireActivity()) {
            checkAndSettingRingtone(pos, themeData)
        }
    }

    private fun checkAndSettingRingtone(pos: Int, themeData: ThemeData) {
        val ringtonePermission = RingtonePermissionImpl()
        // On success the download result comes back later through getSettingState to
        // onSettingResult; on refusal the event is tracked, an ad from ThemeShowAdViewModel is
        // shown, and the bus receives 2 instead of 1.
        ringtonePermission.checkAndRequestPermission(requireActivity()) { success ->
            if (success) {
                //权限通过
                ringtoneViewModel.downloadRingtone(pos, themeData)
            } else {
                //权限不通过，展示广告
                EventTracker.trackEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") to StringDecoder.decode(""),
                    StringDecoder.decode("") to themeData.songName,
                    StringDecoder.decode("") to StringDecoder.decode(""),
                    StringDecoder.decode("") to activityType
                )
                themeAdViewModelLazy.showAd(requireActivity())
                MessageBus.post(StringDecoder.decode(""), 2)
            }
        }
    }

    private fun stopPlaying() {
        playingViewModel?.stopPlaying()
    }

    /**
     * State from another category resets every row; state for this category with a negative
     * position leaves the adapter unchanged.
     */
    private fun onPlayingStateChanged(state: PlayingState) {
        //数据端返回AdapterUI端做改变
        if (categoryId == state.categoryId) {
            if (state.position >= 0) {
                // 已经有播放的条目被选中
                adapter.updatePlayingState(state)
            }
        } else {
            // 全部条目停止播放
            adapter.resetPlayingState()
        }
    }

    /**
     * Three cases: a refresh replaces the data and gives the player the new list with position -1;
     * a load-more calls syncPlayList before the page is appended; an initial load sets the data
     * and calls play with position 0 and true.
     */
    private fun onRingtoneListLoaded(list: List<ThemeData>) {
        if (refreshing) {
            adapter.setData(list.toMutableList())
            playingViewModel?.updatePlayList(categoryId, adapter.data, -1)
            binding.refreshLayout.finishRefresh()
            refreshing = false
        } else if (loadingMore) {
            playingViewModel?.syncPlayList(categoryId, adapter.data)
            adapter.addData(list.toMutableList())
            binding.refreshLayout.finishLoadMore()
            loadingMore = false
        } else {
            adapter.setData(list.toMutableList())
            playingViewModel?.play(categoryId, adapter.data, 0, true)
        }
    }

    /**
     * Posts 2 on the bus for both outcomes; success marks the item in the adapter and opens a
     * dialog whose callback shows an ad, while failure shows the state's message as a long toast.
     */
    private fun onSettingResult(state: RingtoneSettingState) {
        MessageBus.post(StringDecoder.decode(""), 2)
        if (state.isSuccess) {
            adapter.onRingtoneSet()
            SettingSuccessDialog(
                requireActivity(),
                StringDecoder.decode(""),
                {
                    themeAdViewModelLazy.showAd(requireActivity())
                },
            ).show()
        } else {
            ToastUtils.showLong(state.message)
        }
    }

    protected fun inflateBinding(inflater: LayoutInflater): FragmentRingtoneListBinding {
        return FragmentRingtoneListBinding.inflate(inflater)
    }

    companion object {
        /**
         * Arguments key that categoryIdLazy reads the category id from.
         */
        val KEY_CATEGORY_ID = StringDecoder.decode("")
    }
}
