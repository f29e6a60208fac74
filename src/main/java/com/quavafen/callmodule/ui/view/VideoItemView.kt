/*
 * Builds one full-screen theme video item that overlays mute, pause, preview and like controls and
 * an ad slot on a VideoPlayerView the host supplies. The host passes in the adapter, player and
 * data, and setData then sets the title and may load two ads, each gated by a view counter in
 * KeyValueStore. Player callbacks are filtered by currentIndex, so only the item at the playing
 * position hides its cover or shows buffering. Mute, preview and duration live in the companion
 * object, so every item shares them. Toggling preview redraws the adapter's other items so they
 * pick up the shared mode.
 */
package com.quavafen.callmodule.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import callshow.common.function.iap.VipStatus

import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeData_
import com.quavafen.callmodule.databinding.ItemThemeDetailBinding
import com.quavafen.callmodule.ui.adapter.ThemeDetailsAdapter
import com.quavafen.callmodule.ui.adstyle.VideoFlowAdStyle
import com.quavafen.callmodule.ui.fragment.ThemeShowFragment
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.ad.listener.AdEventListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.tool.utils.KeyValueStore

import io.objectbox.query.QueryBuilder

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.StoragePaths
import unnamed.AppFlagPrefs
import unnamed.ActivityUtils2
import unnamed.EventTracker

/**
 * init reads binding, so initBinding must have set it before init runs.
 */
class VideoItemView : BaseConstraintLayout<ItemThemeDetailBinding> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * These fields belong to the class, not to an instance, so a mute or preview toggle in one
     * item is still in effect when the next item binds.
     */
    companion object {
        var isPlayerNoVisible = false//播放器不可见
        var isMute = false//静音
        var isPreview = false//预览
        // Holds the length of whichever item last reported rendering start at its own index.
        var duration = 0L//视频时长
    }

    private var homeName = StringDecoder.decode("")

    /**
     * setData sets this; clickLike, resetSetShowBtnText and resetWxShowBtnText read it, so they
     * need setData to have run first.
     */
    private lateinit var data: ThemeData

    private var classifyTitle: String = ""

    private var mAdWorker: AdWorker? = null
    private var mPlaqueAdWorker: AdWorker? = null
    /**
     * Adapter position of this item; the player listener ignores callbacks for any other position.
     */
    private var currentIndex = 0
    private var isClickPause = false//先开始不暂停
    private var isClickLike = false
    private var isFromTab = false
    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter
    private lateinit var playerView: VideoPlayerView
    private var isRecommendStyle = false
    override fun initBinding() {
        super.initBinding()
        binding = ItemThemeDetailBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Display-only like count, seeded at random in init and never written to storage.
     */
    private var currentLike = 0

    /**
     * Returns null until setData has run, instead of throwing as the lateinit field would.
     */
    fun getData(): ThemeData? = if (this::data.isInitialized) data else null

    @SuppressLint("ClickableViewAccessibility")
    override fun init(
        context: Context,
        attrs: AttributeSet?
    ) {

        //拦截触摸事件
        val itemView = this.findViewById<View>(R.id.view_video_item_video_parent)!!
        itemView.isClickable = true
        itemView.isFocusable = true

        /*
        预览切换
         */
        binding.previewButton.setOnClickListener {
            setShowPreview()
        }

        //点击不做处理
        binding.themeBgView.setOnClickListener { }

        /*
        静音切换
         */
        binding.muteButton.setOnClickListener {
            /** 上报点击事件的打点 */
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // Without a player the tap changes nothing, so the icon and the player's mute state
            // stay in step.
            if (!this::playerView.isInitialized) return@setOnClickListener
            isMute = !isMute
            setMuteIcon()
            playerView.setIsMute(isMute)
        }

        /*
        点击主题视频切换 暂停 和 开始
         */
        binding.pauseClickView.setOnClickListener {
            isClickPause = !isClickPause
            if (!this::playerView.isInitialized) return@setOnClickListener
            if (isClickPause) {
                playerView.pause(true)
            } else {
                playerView.onResume(true)
            }
        }

        if (ActivityUtils2.shouldShowExtraEntry()) {
            binding.bottomEntryView.visibility = View.GONE
            binding.extraEntryView.visibility =View.VISIBLE
        }

        binding.muteButton.visibility = View.VISIBLE
        binding.previewButton.visibility = View.VISIBLE
        // This runs after the extra-entry block, so it alone decides bottomEntryView's final
        // visibility.
        binding.bottomEntryView.visibility = if (AppFlagPrefs.isVisible()) View.GONE else View.VISIBLE
        // isFromTab still holds its initial false here; setFromTabPage applies this rule again
        // once the host sets the flag.
        binding.tabHiddenView.visibility =if (isFromTab) View.GONE else View.VISIBLE

        /*
        随机设置点赞数
         */
        currentLike = (938..98755).random(Random.Default)
        binding.likeCountView.text = currentLike.toString()
        binding.likeCountView.setOnClickListener {
            // Each tap flips the flag, so with a start of 1000 the first tap shows 1001 and the
            // second shows 1000 again.
            isClickLike = !isClickLike
            if (isClickLike) {
                currentLike += 1
            }else{
                currentLike -= 1
            }
            clickLike()
            binding.likeCountView.text = currentLike.toString()
        }



    }

    /*
    点击点赞操作
     */
    private fun clickLike() {
        // addLike runs on viewScope's IO dispatcher; the icon and the animation then read
        // data.isLike on the main thread, so they show whatever addLike left in that field.
        viewScope.launch {
            ThemeDao.addLike(data)//更新数据库
            withContext(Dispatchers.Main) {
                findViewById<TextView>(R.id.view_video_item_like)!!.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        if (data.isLike) R.mipmap.ic_video_like_sel else R.mipmap.ic_video_like_nor,
                        0,
                        0
                    )
                }
                if (data.isLike) {
                    playLikeAnim()//更新UI
                }
            }
        }

    }

    private fun playLikeAnim() {

        // Cancelling and removing listeners first keeps quick repeat taps from stacking end
        // listeners; each call adds one listener and the next call removes it.
        binding.likeAnimView.cancelAnimation()
        binding.likeAnimView.removeAllAnimatorListeners()
        binding.likeAnimView.setFailureListener(Throwable::printStackTrace)
        binding.likeAnimView.setAnimation(StringDecoder.decode(""))
        binding.likeAnimView.setImageAssetsFolder(StringDecoder.decode(""))
        binding.likeAnimView.visibility = View.VISIBLE
        binding.likeAnimView.playAnimation()
        binding.likeAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Hiding the view when the animation ends leaves it out of the way until the next
                // like.
                binding.likeAnimView.visibility = View.GONE
            }
        })

    }

    fun loadAd() {
        // The container is cleared and hidden first, so a rebound item shows no earlier ad until a
        // new one loads.
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) {
            return
        }
        val activity = context as? Activity ?: return
        // Threshold defaults to 6: a stored count of 5 returns here, and a count of 6 goes on and
        // resets the count to 0.
        val ItemViewCount = KeyValueStore.getInt(StringDecoder.decode(""), 6)
        val homeViewItemCount = KeyValueStore.getInt(ThemeShowFragment.KEY_VIEW_ITEM_COUNT, 0)
        if (homeViewItemCount < ItemViewCount) return
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        // The count is reset before loading, so a failed load still needs another full run of
        // views before the next attempt.
        KeyValueStore.putInt(ThemeShowFragment.KEY_VIEW_ITEM_COUNT, 0)
        // One worker is kept per view and reused on later setData calls; its listener holds the
        // activity captured on the first call.
        if (mAdWorker == null) {
            val adRequest = SceneAdRequest(StringDecoder.decode(""))
            val adWorkerParams = AdWorkerParams().apply {
                setBannerContainer(binding.adContainer)
                setCusStyleRenderFactory { _, adContext, group, _ ->
                    VideoFlowAdStyle(adContext, group)
                }
            }
            mAdWorker = AdWorker(activity, adRequest, adWorkerParams, object :
                AdEventListener() {
                override fun onAdLoaded() {
                    // A load that finishes after the activity is destroyed is dropped and never
                    // shown.
                    if (activity.isDestroyed) return
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    //主题详情页广告
                    binding.adContainer.visibility = View.VISIBLE
                    mAdWorker?.show(activity)
                }

                override fun onAdClosed() {
                }

                override fun onAdFailed(errorMsg: String) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdShowed() {

                }

                override fun onAdClicked() {

                }

                override fun onAdShowFailed() {

                }
            })
        }

        mAdWorker?.load()
    }


    /*
    设置静音
     */
    fun setMuteIcon() {
        binding.muteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (isMute) R.mipmap.ic_view_video_item_voice_close else R.mipmap.ic_view_video_item_voice_open,
            0
        )
    }

    /**
     * One player serves many items, so each callback first checks its position against
     * currentIndex.
     */
    private val mOnVideoStateListener =
        object : VideoPlayerView.OnVideoStateListener {
            override fun onRenderingStart(position: Int) {
                if (position != currentIndex) return
                // Duration is read at rendering start, when the player first reports this item's
                // video, and is shared through the companion.
                duration = playerView.getDuration()
                hideCoverImg()
            }

            override fun onBufferingStart(position: Int) {
                if (position != currentIndex) return
                binding.loadingView.showLoading(StringDecoder.decode(""))
            }

            override fun onBufferingEnd(position: Int) {
                if (position != currentIndex) return
                binding.loadingView.hideLoading()
            }

            override fun onUserResume() {

            }

            override fun onUserPause() {

            }
        }

    /**
     * Background scope for database work; clickLike switches back to Main for view updates.
     */
    private val viewScope = ActivityUtils2.createScope(Dispatchers.IO)

    /**
     * Built on first use, it slides the preview view 240 pixels left in 300 ms and repeats without
     * end (-1) until cancelAnimation stops it.
     */
    private val animation by lazy {
        TranslateAnimation(
            0f, -240f,
            0f, 0f
        ).apply {
            duration = 300
            repeatCount = -1
            repeatMode = Animation.RESTART
        }
    }


    private fun startAnim() {
        binding.previewAnimView.startAnimation(animation)
    }

    private fun cancelAnimation() {
        animation.cancel()
        binding.previewAnimView.clearAnimation()
    }

    /**
     * Both branches flip the shared flag, refresh the adapter and neighbouring items, and then
     * apply the state to this item; entering preview also hides the play hint and resumes
     * playback. themeDetailsAdapter must be set before the first tap.
     */
    private fun setShowPreview() {
        if (isPreview) {
            isPreview = false
            themeDetailsAdapter.refreshData()
            refreshListView()
            setPreviewState()
            setShowRecommendTab(true)
        } else {
            binding.playHintView.visibility = View.GONE
            if (this::playerView.isInitialized) {
                playerView.onResume(true)
            }

            isPreview = true
            themeDetailsAdapter.refreshData()
            refreshListView()
            setPreviewState()
            setShowRecommendTab(false)
        }

        // The app flag wins over preview, so bottomEntryView stays GONE while it is set.
        if (AppFlagPrefs.isVisible()) {
            binding.bottomEntryView.visibility = View.GONE
        } else {
            binding.bottomEntryView.visibility = if (isPreview) View.GONE else View.VISIBLE
        }
    }

    /**
     * Adds the listener on every call, so removeStateListener should run before the same player is
     * handed to another item.
     */
    fun setPlayerView(videoPlayerView: VideoPlayerView) {
        binding.playHintView.visibility = View.GONE
        this.playerView = videoPlayerView
        videoPlayerView.addOnVideoStateListener(mOnVideoStateListener)
    }

    private fun setShowRecommendTab(isShow: Boolean) {
        if (!isRecommendStyle) return
    }

    /**
     * Recommend style hides the mute button; setPreviewState shows it again when preview turns
     * off.
     */
    fun setRecommendStyle(isRecommendStyle: Boolean) {
        homeName = StringDecoder.decode("")
        this.isRecommendStyle = isRecommendStyle

        binding.muteButton.visibility = if (isRecommendStyle) View.GONE else View.VISIBLE
    }

    /**
     * Throws if setPlayerView never ran, since playerView is lateinit.
     */
    fun removeStateListener() {
        playerView.removeVideoStateListener(mOnVideoStateListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_theme_detail
    }

    /**
     * currentIndex and data are set before the ad loads, and isLike comes from whether the stored
     * theme list contains this item by ThemeData equality.
     */
    fun setData(data: ThemeData , currentIndex: Int) {
        this.currentIndex = currentIndex
        this.data = data
        // Updating isLike on each bind keeps the like icon logic in clickLike in line with stored
        // likes.
        data.isLike = StoragePaths.getThemeList().contains(data)

        loadAd()
        loadPlaqueAd()
        binding.titleView.text = data.title
    }

    fun setFromTabPage(it: Boolean) {
        isFromTab = it
        binding.tabHiddenView.visibility = if (isFromTab) View.GONE else View.VISIBLE
    }

    fun setVideoAdapter(themeDetailsAdapter: ThemeDetailsAdapter) {
        this.themeDetailsAdapter = themeDetailsAdapter
    }

    fun setClickPauseStatus(mClickPause: Boolean) {
        this.isClickPause = mClickPause
    }

    /**
     * The 200 ms delay keeps the cover up while the first frames draw; INVISIBLE keeps its layout
     * space, and onAttachedToWindow shows the cover again.
     */
    fun hideCoverImg() {
        if (binding.coverImage.visibility == View.VISIBLE) {
            binding.coverImage.postDelayed({ binding.coverImage.visibility = View.INVISIBLE }, 200)
        }
    }

    fun resetSetShowBtnText() {
        // Counts themes flagged current whose video URL matches this item's URL, ignoring case.
        ThemeDao.themeDataBox.query()
            .equal(ThemeData_.isCurrentTheme, true)
            .and()
            .equal(
                ThemeData_.videoUrl,
                data.videoUrl,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build()
            .count()
    }

    fun resetWxShowBtnText() {
        if (AppFlagPrefs.isVisible()) return
        // Same query as above but on the WeChat current-theme flag, skipped entirely while the app
        // flag is set.
        ThemeDao.themeDataBox.query()
            .equal(ThemeData_.isCurrentWechatTheme, true)
            .and()
            .equal(
                ThemeData_.videoUrl,
                data.videoUrl,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build()
            .count()

    }

    /** 设置分类标签的名字 */
    fun setClassifyTitle(text: String) {
        classifyTitle = text
    }


    /**
     * Redraws the items on both sides of currentIndex but not this one, which updates itself in
     * setPreviewState. With currentIndex 3 and 10 items it notifies start 0, count 3, then start
     * 4, count 10 - 4 + 1 = 7.
     */
    private fun refreshListView() {
        val visibleItemCount: Int = themeDetailsAdapter.itemCount
        val beforeN = currentIndex - 0
        if (beforeN > 0) themeDetailsAdapter.notifyItemRangeChanged(
            0,
            beforeN
        )
        val afterBegin = currentIndex + 1
        val afterN = visibleItemCount - afterBegin + 1
        if (afterN > 0) themeDetailsAdapter.notifyItemRangeChanged(afterBegin, afterN)
    }

    private fun setPreviewState() {
        // When not in preview, the block is skipped if infoLayout is already VISIBLE, so repeat
        // calls do no work.
        if (binding.infoLayout.visibility != if (isPreview) View.GONE else View.VISIBLE) {


            binding.adContainer.visibility = if (isPreview) View.GONE else View.VISIBLE
            binding.titleView.visibility = if (isPreview) View.GONE else View.VISIBLE
            // Tab pages keep tabHiddenView GONE in both modes.
            if (!isFromTab) {
                binding.tabHiddenView.visibility = if (isPreview) View.GONE else View.VISIBLE
            }
            binding.muteButton.visibility = if (isPreview) View.GONE else View.VISIBLE

            binding.likeCountView.visibility = if (isPreview) View.GONE else View.VISIBLE
            binding.infoLayout.visibility = if (isPreview) View.INVISIBLE else View.VISIBLE

            // Outside preview the extra entry shows only when shouldShowExtraEntry still allows
            // it, matching the check in init.
            binding.extraEntryView.visibility =
                if (isPreview || !ActivityUtils2.shouldShowExtraEntry()) View.GONE else View.VISIBLE
            binding.previewPanel.visibility = if (isPreview) View.VISIBLE else View.GONE
            binding.previewOverlay.visibility = if (isPreview) View.VISIBLE else View.GONE

            binding.previewMask.visibility = if (isPreview) View.VISIBLE else View.GONE
            binding.previewLayer.visibility = if (isPreview) View.VISIBLE else View.GONE
            binding.previewAnimView.visibility = if (isPreview) View.VISIBLE else View.GONE



            // The looping animation runs only while the preview layers are visible.
            if (isPreview) {

                startAnim()
            } else {
                cancelAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A reattached recycled view covers the player again until the next rendering start hides
        // the cover.
        binding.coverImage.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless preview animation once the view leaves the window.
        cancelAnimation()
    }



    /**
     * Works like loadAd but also skips VIP users, uses a default threshold of 3 with its own
     * counter key, and passes default AdWorkerParams with no banner container.
     */
    private fun loadPlaqueAd() {
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) {
            return
        }

        if (VipStatus.instance.isVip()){
            return
        }
        val activity = context as? Activity ?: return

        // With the default of 3, stored counts 0 to 2 return; a count of 3 or more loads the ad
        // and resets the count.
        val ruleCount: Int = KeyValueStore.getInt(StringDecoder.decode(""), 3)
        val realCount: Int = KeyValueStore.getInt(ThemeShowFragment.KEY_VIEW_ITEM_COUNT_4_PLAQUE, 0)
        if (realCount < ruleCount) {
            return
        }

        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")

        // 合格后，重置计时器
        KeyValueStore.putInt(ThemeShowFragment.KEY_VIEW_ITEM_COUNT_4_PLAQUE, 0)
        if (mPlaqueAdWorker == null) {

            val adWorkerParams = AdWorkerParams()
            // Created once per view and then reused; like the banner worker, it keeps the activity
            // from its first call.
            mPlaqueAdWorker = AdWorker(activity, SceneAdRequest(StringDecoder.decode("")), adWorkerParams, object : AdEventListener() {
                override fun onAdLoaded() {
                    // A load that finishes after the activity is destroyed is dropped without
                    // showing.
                    if (activity.isDestroyed) return
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    mPlaqueAdWorker?.show(activity)
                }

                override fun onAdClosed() {

                }

                override fun onAdFailed(errorMsg: String) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdShowed() {

                }

                override fun onAdClicked() {

                }

                override fun onAdShowFailed() {

                }
            })
        }


        mPlaqueAdWorker?.load()
    }

}
