package com.quavafen.callmodule.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.DialogIsSetThemeBinding
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.quavafen.callmodule.ui.adapter.ThemeDetailsAdapter
import com.quavafen.callmodule.ui.dialog.IsSetThemeDialog
import com.quavafen.callmodule.ui.dialog.LoadingDialog
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.ui.view.ImageTextView
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.AdShowHelper
import com.quavafen.callmodule.vm.ThemeListViewModel
import com.quavafen.callmodule.vm.ThemeShowAdViewModel
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.StoragePaths

/**
 * 页面-主题展示页面
 *
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var loadingDialog: LoadingDialog
    private var mSettingSuccessActLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter
    private lateinit var videoPlayerView: VideoPlayerView

    private fun initPageContent() {
        if (ActivityUtils2.attachedActivity(this) == null) {
            return
        }
        // 初始化加载框
        loadingDialog = LoadingDialog(requireActivity(), "", true)
        videoPlayerView = VideoPlayerView(requireContext())
        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.oOOO0.setItemViewCacheSize(3)
        binding.oOOO0.itemAnimator = null
        binding.oOOO0.setHasFixedSize(true)
        binding.oOOO0.layoutManager = layoutManager
        val curThemeList = ThemeListViewModel.getCachedThemeList()
        if (curThemeList == null) {
            return
        }
        if (curThemeList.isNotEmpty()
            && viewModel.getPageText() != StringDecoder.decode("")
            && viewModel.getPageText() != StringDecoder.decode("")
            && viewModel.getPageText() != StoragePaths.getBaseDirPath()
        ) {
            viewModel.themeList.addAll(curThemeList)
            themeDetailsAdapter = ThemeDetailsAdapter(
                viewModel.themeList,
                requireActivity(),
                viewModel.themeIndex,
                viewModel.getIsWechatThemeSupported(),
                viewModel.isRefreshingFlag,
                viewModel.lastThemeId
            )
            binding.oOOO0.scrollToPosition(viewModel.themeIndex)
        } else {
            if (StringDecoder.decode("") == viewModel.getPageText()) {
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.themeList,
                    requireActivity(),
                    viewModel.themeIndex,
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshingFlag,
                    viewModel.lastThemeId
                )
                lazyLoad()
            } else if (StringDecoder.decode("") == viewModel.getPageText()) {
                viewModel.themeList.addAll(ThemeListViewModel.defaultThemes())
                viewModel.setHasNextPage(false)
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.themeList,
                    requireActivity(),
                    viewModel.themeIndex,
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshingFlag,
                    viewModel.lastThemeId
                )
                binding.oOOO0.scrollToPosition(viewModel.themeIndex)
            } else {
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.themeList,
                    requireActivity(),
                    viewModel.themeIndex,
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshingFlag,
                    viewModel.lastThemeId
                )
            }
        }
        themeDetailsAdapter.setRecommendStyle(viewModel.getPageText() == StoragePaths.getBaseDirPath())
        themeDetailsAdapter.setOnPositionCoverListener(object :
            ThemeDetailsAdapter.OnPositionCoverListener {
            override fun onCover(videoItemView: VideoItemView, position: Int) {
                startVideoTrack(true)
                onPageShow(videoItemView, position)
            }
        })
        themeDetailsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.view_video_item_set_show_preview -> {
                    viewModel.onPageChanged(3)
                    // 设置/预览某个主题
                    if (view is ImageTextView && view.textView.text == StringDecoder.decode("")) {
                        clickSetCallShow()
                    }
                }
                R.id.view_video_item_answer,
                R.id.view_video_item_hangup -> {
                    if (ActivityUtils2.attachedActivity(this) == null) return@setOnItemChildClickListener
                    viewModel.onPageChanged(3)
                    prepareToSet() // 准备
                    // 已设定的主题与当前主题相同时不再弹窗
                    if (StoragePaths.getCurrentTheme() != null)  {
                        if (StoragePaths.getCurrentTheme() == viewModel.getCurrentTheme()) {
                            // 当前主题就是已设定的主题
                            return@setOnItemChildClickListener
                        }
                    }
                    val isSetThemeDialog = IsSetThemeDialog(requireContext())
                    val dialogRinging = isSetThemeDialog.showAndGetBinding() as DialogIsSetThemeBinding
                    dialogRinging.oo00Ooo.setOnClickListener {
                        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        isSetThemeDialog.dismiss()
                        if (context == null || NetworkUtils.isConnected()) {
                            showSetShowAd(3)
                        } else {
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                    }
                }
                R.id.view_video_item_wallpaper -> {
                    // 设置壁纸
                    clickSetWallPaper()
                }
                R.id.view_video_item_ring -> {
                    // 设置来电铃声
                    if (context == null || NetworkUtils.isConnected()) {
                        viewModel.onPageChanged(5)
                        showSetShowAd(5)
                    } else {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
                R.id.view_video_item_back,
                R.id.item_advertisement_back-> {
                    if (ActivityUtils2.attachedActivity(this) == null) return@setOnItemChildClickListener
                    requireActivity().finish()
                }

                R.id.view_video_item_download -> {
                    clickDownloadTheme()
                }
                else -> {}
            }
        }
        themeDetailsAdapter.setManager(layoutManager)

        val mPagerSnapHelper = PagerSnapHelper()
        mPagerSnapHelper.attachToRecyclerView(binding.oOOO0)
        binding.oOOO0.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //判断滑动停止的时候展示
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                val position = layoutManager.findFirstVisibleItemPosition()
                if (currentState == position) return
                startVideoTrack(false)
                currentState = position

                //初始加载展示
                if (position in 0 until viewModel.themeList.size) {
                    // 广告页：重置播放器
                    if (viewModel.themeList.isNotEmpty() && viewModel.themeList.get(position).isDetailsAd()) {
                        videoPlayerView.reset()
                        return
                    } else {
                        val themeShowAdTaskModel: ThemeShowAdViewModel = adViewModel
                        val activity = requireActivity()
                        themeShowAdTaskModel.loadAd(position + 1, activity)
                        if (layoutManager.findViewByPosition(position) is VideoItemView) {
                            onPageShow(
                                layoutManager.findViewByPosition(position) as VideoItemView,
                                position
                            )
                        }
                        AdShowHelper.adSlot = AdShowHelper.adSlot + 1
                    }
                }
            }

        })

        binding.oOOO0.adapter = themeDetailsAdapter

        val bundle = arguments
        if (bundle != null){
            val title = bundle.getString(StringDecoder.decode(""), "")
            // 页面跳转参数传递，修改Category
            viewModel.notifyCategoryChanged(title)
        }
    }
    /**
     * 跳转到设置成功页面
     */
    private fun jumpToSettingSuccessAct() {
        val intent = Intent(requireContext(), SettingSuccessPreviewActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), viewModel.currentTheme)
        intent.putExtra(StringDecoder.decode(""), viewModel.lastThemeId.toString() + StringDecoder.decode(""))
        mSettingSuccessActLauncher?.launch(intent)
    }
}
