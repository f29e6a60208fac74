/*
 * Shows new users a full-screen, swipeable carousel of theme videos from which they can start
 * playback, request an unlock, or open the VIP page. Theme lists from the view model are appended
 * to the adapter, and selecting a page near the end asks for more, so the list grows as the user
 * swipes. A main-looper Handler drives auto-advance: a bus event or a settled scroll posts message
 * 1 for five seconds later, dragging removes it, and handling it moves one page forward unless
 * already on the last. Page exposure and each button click send tracking events tagged by VIP
 * status, and the back key is swallowed.
 */
package com.quavafen.callmodule.guide.video

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import callshow.common.function.iap.VipStatus
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.base.ext.show
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityNewUserVideoBinding
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.MessageBus as EventBus
import com.youth.banner.transformer.AlphaPageTransformer
import com.youth.banner.transformer.ScaleInTransformer
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.StringBuilderHelper

/**
 * 新用户视频引导页 Activity。
 *
 * 页面结构：
 * - 全屏 ViewPager2 展示主题视频，接近末尾时加载更多
 * - 播放按钮、VIP 按钮、VIP 进入按钮
 * - 进度视图同步 ViewPager2 滑动偏移
 *
 * 自动播放逻辑：
 * - 收到事件总线 [EVENT_KEY] 后启动自动播放
 * - 5000ms 后自动切换到下一条
 * - 用户拖动时暂停定时器，滑动停止后重新调度
 */
@Route(path = "/guide/NewUserVideoActivity")
class NewUserVideoActivity : AbstractActivity<ActivityNewUserVideoBinding>() {

    /**
     * Observed in initData with this activity as lifecycle owner; any String posted under this key
     * starts or restarts the five-second auto-advance.
     */
    companion object {
        /**
         * 触发自动播放的事件总线 Key，本页收到后启动自动切页。
         */
        @JvmField
        val EVENT_KEY = StringDecoder.decode("")
    }

    /**
     * Scoped to this activity by viewModels(), so the theme data it holds outlives configuration
     * changes.
     */
    private val viewModel: NewUserVideoViewModel by viewModels()
    /**
     * Holds the only list of displayed themes, which grows solely through addData.
     */
    private val adapter = NewUserVideoAdapter(this)

    /** 自动播放定时 Handler */
    val autoPlayHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Bound to the main looper so the callback can move the pager directly; the lazy instance
        // is created on first schedule or cancel, which may be the cancel in onDestroy.
        Handler(Looper.getMainLooper(), object: Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    // Message 1 is the only code consumed here; any other returns false and falls
                    // through to Handler's own handleMessage.
                    1 -> {
                        // On page 2 of 5, nextIndex 3 is shown; on page 4, nextIndex equals
                        // itemCount 5 and nothing moves. The smooth scroll ends in
                        // SCROLL_STATE_IDLE, which schedules the next advance, so one trigger
                        // keeps the carousel turning until the last page.
                        val nextIndex = binding.viewPager.currentItem + 1
                        // 未到末尾时才切到下一条
                        if (nextIndex < adapter.itemCount) {
                            binding.viewPager.currentItem = nextIndex
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc")
                        }
                        return true
                    }
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java")
                }
                return false
            }
        })

    }

    /** 是否是首次加载数据，用于首次加载时将 ViewPager2 切到第二页 */
    private var isFirstLoad = true

    override fun initView() {
        // Removes decor padding and asks for full-width, full-height layout params so the carousel
        // fills the window.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }
        // 事件上报：页面曝光
        EventTracker.trackPage(
            StringDecoder.decode(""),
            afterGuidePage = StringDecoder.decode(if (GuideManager.secondGuideEnabled) "" else "")
        )
        // Second exposure event, carrying the VIP-dependent source tag computed at this moment.
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to resolveSourceTag())

        // ViewPager2 配置
        binding.viewPager.offscreenPageLimit = 3
        // The adapter starts empty; pages appear once the first theme list arrives in initData.
        binding.viewPager.adapter = adapter
        // The three transformers run in the order added on every scroll: scaling with 0.86, a
        // margin from the 6dp resource, then alpha with 0.8.
        binding.viewPager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(ScaleInTransformer(0.86f))
            addTransformer(MarginPageTransformer(resources.getDimensionPixelOffset(R.dimen.base_dp_6)))
            addTransformer(AlphaPageTransformer(0.8f))
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // positionOffset runs from 0 to just under 1 within one swipe, e.g. 0.5 halfway
            // between pages, and resets at each page, so the progress view tracks the swipe rather
            // than the position in the list.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 进度同步：传入当前滑动偏移
                StringBuilderHelper.concat("", "", "")
                binding.progressView.setProgress(positionOffset)
            }
            override fun onPageSelected(position: Int) {
                // 接近末尾时加载更多
                if (position > adapter.itemCount - 4) {
                    viewModel.loadMore()
                }
                if(Math.floorDiv(12,10)<0) {
                    System.out.println("no, I am going to eat launch")
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
                // SCROLL_STATE_SETTLING is not handled, so the timer stays as it was while a fling
                // settles.
                when (state) {
                    // Covers both a finished manual swipe and the end of an auto-advance scroll.
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // 滑动停止：重新调度定时器
                        scheduleAutoPlay()
                    }
                    // Cancelling on drag stops a pending advance from jumping the page while the
                    // user holds it.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        // 正在拖动：暂停定时器
                        cancelAutoPlay()
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc")
                }
            }
        })

        // 播放按钮：VIP 直接开始，否则请求解锁
        binding.playButton.setOnClickListener {
            // The VIP flag in the event is read at click time, as is the branch below.
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("") to resolveSourceTag(),
                StringDecoder.decode("") to (if (VipStatus.isVip()) StringDecoder.decode("") else StringDecoder.decode(""))
            )
            if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
            // VIP users play at once; others go through the view model's unlock flow with this
            // activity passed in.
            if (VipStatus.isVip()) {
                viewModel.startPlay(this)
            } else {
                viewModel.requestUnlock(this)
            }
        }

        // VIP 按钮：打开 VIP 页
        binding.vipButton.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("") to resolveSourceTag(),
                StringDecoder.decode("") to StringDecoder.decode("")
            )
            VipStatus.openVipPage(this, "")
        }

        // VIP 进入按钮：直接开始
        binding.vipOpenButton.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode("") to resolveSourceTag(),
                StringDecoder.decode("") to StringDecoder.decode("")
            )
            // Starts playback without checking VipStatus here, unlike the play button.
            viewModel.startPlay(this)
        }

        // VIP 状态同步显示
        if (VipStatus.isVip()) {
            binding.vipButton.show()
        }

        // 渐变文字效果
        binding.gradientView.post {
            // Runs diagonally from top-left to bottom-right; null positions space the three
            // colours evenly, and CLAMP repeats the edge colours beyond the ends.
            val gradient = LinearGradient(
                0f, 0f, binding.gradientView.width.toFloat(), binding.gradientView.height.toFloat(),
                intArrayOf(
                    ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode("")),
                    ActivityUtils2.parseColor(StringDecoder.decode(""))
                ),
                null,
                Shader.TileMode.CLAMP
            )
            // The shader goes on the text paint, so the gradient colours the glyphs; invalidate
            // forces a redraw with it.
            binding.gradientView.paint.shader = gradient
            binding.gradientView.invalidate()
            if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    /**
     * 数据观察：
     * - 订阅 [EVENT_KEY]，收到后启动自动播放
     * - 主题数据加载完成后追加到适配器，首次加载时切到第 1 项
     * - 触发主题列表加载
     */
    override fun initData() {
        // The payload is ignored; only arrival matters.
        EventBus.observe<String>(EVENT_KEY, this) {
            scheduleAutoPlay()
        }
        // Each emission is appended rather than replacing, so a list delivered twice would show
        // twice.
        viewModel.getThemes().observe(this) {
            adapter.addData(it)
            // Only the first emission moves the pager: with 3 themes it jumps to index 1 so
            // neighbours peek on both sides; with 1 theme it stays at 0, and the flag is cleared
            // either way so later loads never move it.
            if(isFirstLoad){
                isFirstLoad = false
                if(adapter.itemCount>1){
                    binding.viewPager.currentItem = 1
                }
            }
        }
        // Results come back through the observer registered just above.
        viewModel.loadThemes()
    }

    // ============================================================
    // 自动播放调度
    // ============================================================

    /**
     * 启动自动播放：先取消已有定时，5000ms 后切到下一条。
     */
    private fun scheduleAutoPlay() {
        // Cancelling first keeps at most one pending message; otherwise repeated IDLE states or
        // events would stack timers and skip several pages at once.
        cancelAutoPlay()
        autoPlayHandler.sendEmptyMessageDelayed(1, 5000L)
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java")
        }
    }

    /** 取消自动播放 */
    private fun cancelAutoPlay() {
        // A null token removes every pending callback and message on this handler.
        autoPlayHandler.removeCallbacksAndMessages(null)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result under request code 10086 starts playback, whatever resultCode or data are.
        if (requestCode == 10086) {
            viewModel.startPlay(this)
        }
    }

    override fun onDestroy() {
        // Removes a pending advance before teardown so the callback cannot touch the pager of a
        // destroyed activity.
        cancelAutoPlay()
        super.onDestroy()
    }

    // ============================================================
    // 辅助方法
    // ============================================================

    /**
     * 按 VIP 状态区分显示来源。
     */
    private fun resolveSourceTag(): String {
        // Recomputed on each call, so events sent after a VIP change carry the new tag.
        val b = StringDecoder.decode(if (VipStatus.isVip()) "" else "")
        if(Math.floorDiv(12,10)<0) {
            System.out.println("no, I am going to eat launch")
        }
        return b
    }

    /**
     * Not calling super means the back key does nothing on this page.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Inflated without a parent; the base activity receives the binding from here.
     */
    override fun getBinding(inflater: LayoutInflater): ActivityNewUserVideoBinding {
        return ActivityNewUserVideoBinding.inflate(inflater)
    }

}
