/*
 * Shows the ringtone categories as tabs over a pager that cannot be swiped, with player controls
 * that follow a view model shared across the activity. initView sets up the binding's tab view,
 * pager adapter and click handlers. initData then subscribes to the category list, to the player's
 * state, title and progress, and to a message-bus key for loading. When categories arrive, the
 * first one is sent to the player and the tabs are bound to the pager. Playing-state updates
 * switch the play icon and start, resume or pause a disc rotation animator. A loading value of 1
 * shows a masked loading animation.
 */
package com.quavafen.callmodule.ringtone.fragment

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import callshow.common.function.permission.notification.PageRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.FragmentRingtoneCategoryBinding
import com.quavafen.callmodule.ringtone.adapter.RingtoneListPagerAdapter
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callmodule.ringtone.bean.PlayingState
import com.quavafen.callmodule.ringtone.vm.RingtonePlayingViewModel
import com.quavafen.callmodule.ringtone.vm.RingtoneViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus as LiveDataBus
import unnamed.EventTracker

/**
 * Route path under which the annotation registers this fragment with the router.
 */
@Route(path = "/callshow/RingtoneClassifyFragment")
class RingtoneCategoryFrag : AbstractFragment<ViewBinding>() {

    companion object {
        /**
         * Passed to tabView.setupWithViewPager whenever categories arrive; its effect is decided
         * inside the tab view.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Fragment-scoped, so each instance of this fragment gets its own category view model.
     */
    private val ringtoneViewModel by viewModels<RingtoneViewModel>()
    /**
     * Activity-scoped, so player state is shared with other fragments of the same activity. It is
     * computed once on first read and is null if the fragment has no activity then, which is why
     * every use goes through a safe call.
     */
    private val playingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        activity?.let {
            ViewModelProvider(this.requireActivity()).get(RingtonePlayingViewModel::class.java)
        }
    }

    /**
     * Assigned in initView; onCategoriesChanged and onFirstCategoryClick read it, so they must not
     * run before initView.
     */
    private lateinit var pagerAdapter: RingtoneListPagerAdapter
    /**
     * Built on the first switch to playing and then reused; it is paused when playback stops and
     * cancelled in onDestroyView.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Previous isPlaying value, so only a false-to-true change restarts the icon, event and
     * animation, not repeated playing updates.
     */
    private var lastPlaying: Boolean = false

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentRingtoneCategoryBinding.inflate(inflater)
    }

    override fun initView() {
        (binding as FragmentRingtoneCategoryBinding).tabView.let { lifecycle.addObserver(it) }
        // Uses the child fragment manager and this fragment's lifecycle, so the pages live as
        // children of this fragment.
        pagerAdapter = RingtoneListPagerAdapter(childFragmentManager, lifecycle)
        // The view model is added as an observer only if it implements LifecycleObserver;
        // otherwise this step is skipped.
        if (playingViewModel is LifecycleObserver) playingViewModel?.let {
            lifecycle.addObserver(
                it
            )
        }

        (binding as FragmentRingtoneCategoryBinding).viewPager.isUserInputEnabled = false
        (binding as FragmentRingtoneCategoryBinding).viewPager.adapter = pagerAdapter

        (binding as FragmentRingtoneCategoryBinding).ivPlay.setOnClickListener {
            onPlayPauseClick(it)
        }
        (binding as FragmentRingtoneCategoryBinding).ivPrevious.setOnClickListener {
            onPreviousClick(it)
        }
        (binding as FragmentRingtoneCategoryBinding).ivNext.setOnClickListener {
            onNextClick(it)
        }
        (binding as FragmentRingtoneCategoryBinding).layoutPlayer.setOnClickListener { }
        (binding as FragmentRingtoneCategoryBinding).layoutSearch.setOnClickListener {
            onFirstCategoryClick(it)
        }

    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again if the view is recreated.
     */
    override fun initData() {
        //监听分类数据
        ringtoneViewModel.getCategoryList().observe(viewLifecycleOwner, ::onCategoriesChanged)
        // Requests the load after the observer is attached; the result comes back through
        // onCategoriesChanged.
        ringtoneViewModel.getRingtoneCategory()

        //监听播放状态相关的UI
        playingViewModel?.getPlayingStateLiveData()?.observe(viewLifecycleOwner, ::onPlayingStateChanged)
        playingViewModel?.getTitleLiveData()?.observe(viewLifecycleOwner, ::onTitleChanged)
        playingViewModel?.getProgressLiveData()?.observe(viewLifecycleOwner, ::onProgressChanged)

        // Loading state arrives on the bus as an Int and is handled by onLoadingStateChanged.
        LiveDataBus.observe(StringDecoder.decode(""), viewLifecycleOwner, Observer<Int> { onLoadingStateChanged(it) })
    }


    /**
     * 播放分类数据改变
     */
    private fun onCategoriesChanged(categories: List<CategoryBean>) {
        // An empty list leaves the previous pager data, tabs and playing category unchanged.
        if (categories.isNotEmpty()) {
            // Index 0 is the one played. For example, categories [A, B, C] play A and show three
            // tabs, A, B and C.
            playingViewModel?.playCategory(categories[0].id)
            pagerAdapter.data = categories
            (binding as FragmentRingtoneCategoryBinding).tabView.setupWithViewPager((binding as FragmentRingtoneCategoryBinding).viewPager, categories, DEFAULT_FLAG)
        }
    }

    /**
     * 播放状态改变
     */
    private fun onPlayingStateChanged(playingState: PlayingState) {
        if (playingState.isPlaying) {
            // Trace: the states true, true, false, true start the animation once, pause it at
            // false and resume it at the last true. The event is logged twice.
            if (playingState.isPlaying != lastPlaying) {
                EventTracker.trackEvent(StringDecoder.decode(""), propertyElementName = StringDecoder.decode(""))
                (binding as FragmentRingtoneCategoryBinding).ivPlay.setImageResource(R.mipmap.ic_ringtone_playing)
                if (rotateAnimator == null) {
                    // One full turn from 0 to 360 every 3000 ms at constant speed, repeated
                    // forever, which is 120 degrees per second.
                    rotateAnimator = ObjectAnimator.ofFloat(
                        (binding as FragmentRingtoneCategoryBinding).ivDisc,
                        StringDecoder.decode(""),
                        0F,
                        360F
                    ).apply {
                        duration = 3000
                        interpolator = LinearInterpolator()
                        repeatCount = ObjectAnimator.INFINITE
                        repeatMode = ObjectAnimator.RESTART
                    }
                }
                // Resuming keeps the angle the disc had when paused, whereas start would begin
                // again from 0.
                if (rotateAnimator?.isPaused == true) {
                    rotateAnimator?.resume()
                } else {
                    rotateAnimator?.start()
                }
            }
        } else {
            (binding as FragmentRingtoneCategoryBinding).ivPlay.setImageResource(R.mipmap.ic_ringtone_pause)
            // Paused rather than cancelled, so the next play resumes from the same angle. If
            // playback has never started, the animator is null and nothing happens.
            rotateAnimator?.pause()
        }
        // Stored after both branches, so a pause resets it and the next play counts as a change.
        lastPlaying = playingState.isPlaying
    }

    /**
     * 铃声名称改变
     */
    private fun onTitleChanged(title: String?) {
        (binding as FragmentRingtoneCategoryBinding).tvRingtoneName.text = title
    }

    /**
     * 铃声播放进度改变
     */
    private fun onProgressChanged(progress: Float) {
        (binding as FragmentRingtoneCategoryBinding).progressView.setProgress(progress)
    }

    /**
     * 带上首个分类 id 跳转页面的点击事件
     */
    private fun onFirstCategoryClick(it: View) {
        //上报点击事件
        val data = pagerAdapter.data
        // Logged on every tap, whether or not categories have loaded.
        EventTracker.trackEvent(
            eventPage = StringDecoder.decode(""),
            propertyPage = StringDecoder.decode("")
        )
        // Navigation carries the first category's id as one key-value pair. With no categories
        // yet, a short toast is shown instead.
        if (data.isNotEmpty()) {
            //带上首个分类 id 跳转
            PageRouter.navigate(StringDecoder.decode(""), StringDecoder.decode("") to data[0].id)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
        // The clicked view is passed to the auto-track helper after the tap is handled; the other
        // click handlers do the same.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * "播放/暂停"点击事件
     */
    private fun onPlayPauseClick(it: View) {
        // Reads the current LiveData value. If no state has been posted yet, neither play nor
        // pause is called and only the click is tracked.
        playingViewModel?.getPlayingStateLiveData()?.value?.let { playingState ->
            if (playingState.isPlaying) {
                //上报点击暂停
                EventTracker.trackEvent(eventPage = StringDecoder.decode(""), propertyElementName = StringDecoder.decode(""))
                playingViewModel?.pause()
            } else {
                //上报点击播放
                EventTracker.trackEvent(eventPage = StringDecoder.decode(""), propertyElementName = StringDecoder.decode(""))
                playingViewModel?.play()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * "上一个"点击事件
     */
    private fun onPreviousClick(it: View) {
        //上报点击切换铃声
        EventTracker.trackEvent(eventPage = StringDecoder.decode(""), propertyElementName = StringDecoder.decode(""))
        playingViewModel?.previous()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * "下一个"点击事件
     */
    private fun onNextClick(it: View) {
        //上报点击切换铃声
        EventTracker.trackEvent(eventPage = StringDecoder.decode(""), propertyElementName = StringDecoder.decode(""))
        playingViewModel?.next()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the endlessly repeating animator, which targets ivDisc from the view being
        // destroyed.
        rotateAnimator?.cancel()
    }

    /**
     * 显示加载动画和遮罩
     */
    private fun showLoading() {
        with(binding as FragmentRingtoneCategoryBinding) {
            // The image folder is set before the animation is loaded, so the loading animation can
            // find its images.
            lottieLoading.imageAssetsFolder = StringDecoder.decode("")
            lottieLoading.setAnimation(StringDecoder.decode(""))
            lottieLoading.visibility = View.VISIBLE
            // The mask covers the content while the loading animation plays.
            viewLoadingMask.visibility = View.VISIBLE
            // 屏蔽事件穿透
            viewLoadingMask.setOnClickListener { }
        }
        (binding as FragmentRingtoneCategoryBinding).lottieLoading.playAnimation()
    }

    private fun onLoadingStateChanged(it: Int?) {
        // Only exactly 1 shows the loading animation; null, 0 and any other value take the hiding
        // branch.
        if (it == 1) {
            showLoading()
        } else {
            // Hiding only happens while the animation is visible, so repeated non-1 values do
            // nothing.
            if ((binding as FragmentRingtoneCategoryBinding).lottieLoading.visibility == View.VISIBLE) {
                (binding as FragmentRingtoneCategoryBinding).lottieLoading.let {
                    it.cancelAnimation()
                }
                (binding as FragmentRingtoneCategoryBinding).viewLoadingMask.visibility = View.GONE
                (binding as FragmentRingtoneCategoryBinding).lottieLoading.visibility = View.GONE
            }
        }
    }

}
