/*
 * Shows a full-screen page that plays a theme video, offers a purchase entry and runs the flow
 * that applies a call-show theme. initView records page exposure, registers the result launcher
 * and wires clicks. initData loads ads and theme data, builds the player when the theme LiveData
 * emits, and reacts to setThemeLiveData results. Tapping tv_count_down, or a result with request
 * code 10086, calls refreshPurchaseState, which covers the page with an animation and starts the
 * VIP or non-VIP setting flow. When the companion flag is set, onResume reads the in-call theme
 * path from a content provider and posts success or failure into setThemeLiveData.
 */
package com.quavafen.callmodule.guide.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import callshow.common.function.iap.VipStatus
import com.quavafen.base.ext.gone
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityNewUserSettingBinding
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callmodule.guide.SettingCallShowManager
import com.quavafen.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.util.SystemUtil
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.ActivityUtils2
import unnamed.ConfigManager
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.SettingsStore

@Route(path = "/guide/NewUserSettingActivity")
class NewUserSettingActivity : AbstractActivity<ActivityNewUserSettingBinding>(), View.OnClickListener {

    companion object {
        const val DEFAULT_CODE = 0

        // 回到页面时是否需要检查小米来电秀设置
        private var needCheckRingtone = false

        /**
         * The flag lives in the companion object, so all instances share it. onResume clears it
         * once the support check passes, so each call with true leads to at most one provider
         * query.
         */
        fun setNeedCheckRingtone(need: Boolean) {
            needCheckRingtone = need
        }
    }

    /**
     * 是否是第一次运行
     */
    @Autowired
    @JvmField
    var isFirstTime = true

    /**
     * Filled from the intent by the generated injector. It is read only to pick the exposure label
     * when isFirstTime is false.
     */
    @Autowired
    @JvmField
    var fromGuide = false

    private val viewModel by viewModels<NewUserSettingViewModel>()

    /**
     * 视频播放
     */
    private var videoPlayerView: VideoPlayerView? = null
    
    /**
     * 主题数据
     */
    private var themeData: ThemeData? = null

    /**
     * Registered in initView. Its callback shows an interstitial ad only when the preview page
     * returns RESULT_OK.
     */
    private var settingResultLauncher: ActivityResultLauncher<Intent>? = null

    // 上一次读取到的来电秀路径
    private var currentPath = ""

    override fun getBinding(inflater: LayoutInflater): ActivityNewUserSettingBinding {
        return ActivityNewUserSettingBinding.inflate(inflater)
    }

    override fun initView() {
        
        // 埋点：页面曝光
        val page = if (isFirstTime) StringDecoder.decode("") else StringDecoder.decode(if (fromGuide) "" else "")
        // The page label depends first on isFirstTime and then on fromGuide. The source label
        // depends on whether the exit guide is enabled.
        val from = StringDecoder.decode(if (GuideManager.getExitGuideEnabled()) "" else "")
        EventTracker.trackPageShow(page, from = from)

        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") to getVipStateLabel())

        val window = window
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // The callback belongs to the preview launch in the setThemeLiveData observer. Other
        // results are ignored.
        settingResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.showInterstitialAd(this)
            }
        }
        
        // Runs whenever this page initializes, not only on a first run.
        GuideManager.setFourthGuideEnabled(false)

        binding.videoLoadingView.setTip(StringDecoder.decode(""))
        
        // 设置点击事件监听
        binding.ivClose.setOnClickListener(this)
        binding.tvCountDown.setOnClickListener(this)
        binding.flIap.setOnClickListener(this)
        
        // 设置商业化产品文本
        val spanText = SpannableString(StringDecoder.decode(""))
        val colorSpan = ForegroundColorSpan(ActivityUtils2.parseColor(StringDecoder.decode("")))
        // minOf keeps the span end inside the text. For example, a 3-character string gets span
        // 0..3 instead of an out-of-range 0..5.
        spanText.setSpan(colorSpan, 0, minOf(5, spanText.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.buyTv.text = spanText
        
        // Only a first run turns off the timed guide.
        if(isFirstTime) {
            GuideManager.timedGuideEnabled = false
        }
        
        // 已是VIP时隐藏购买入口
        if (VipStatus.VipStatusChecker.isVip()) {
            binding.flIap.gone()
        }

        // Posted so the gradient is built after layout, when the title has a measured width and
        // height instead of zero.
        binding.tvGradientTitle.post {
            applyGradient()
        }
    }

    override fun initData() {
        // 设置当前新用户状态并加载视频
        viewModel.isNewUser = isFirstTime
        viewModel.loadBannerAd(binding.flAdContainer)
        viewModel.getSingleData()
        
        // 根据不同场景设置不同的按钮文本
        if(isFirstTime) {
            binding.tvCountDown.text = StringDecoder.decode("")
        } else {
            binding.tvCountDown.text = StringDecoder.decode("")
        }

        // 观察主题数据LiveData
        viewModel.getThemeData().observe(this) { themeData ->
            this.themeData = themeData
            
            // 创建并配置视频播放器
            videoPlayerView = VideoPlayerView(this).also { player ->
                binding.flVideoContainer.addView(player)
                // The loading view stays up until the player reports that loading is complete.
                player.setLoadCompleteListener {
                    // 视频加载完成
                    binding.videoLoadingView.dismiss()
                }
                // The player starts with the emitted theme, which is the same object that is later
                // passed to the preview page.
                player.start(themeData)
            }
        }

        // Receives true or false from the view model and from the path check in onResume. Every
        // emission first notifies the configured setting listener with true, then branches on the
        // value.
        viewModel.setThemeLiveData.observe(this@NewUserSettingActivity) {
            // 通知设置结果
            ConfigManager.getInstance().getSettingListener()?.onSettingResult(true)
            // 隐藏动画视图
            if (binding.lottieSetting.visibility == View.VISIBLE) {
                // Stops the looping animation started by setupAnimation and removes the mask so
                // the page takes touches again.
                binding.lottieSetting.cancelAnimation()
                binding.settingMask.visibility = View.GONE
                binding.lottieSetting.visibility = View.GONE
            }

            binding.settingLoadingView.setTip(StringDecoder.decode(""))
            
            // 根据设置结果显示不同的提示
            if (it) {
                EventTracker.trackSettingResult(StringDecoder.decode(""), SettingCallShowManager.getCurrentTheme().title, StringDecoder.decode(""), StringDecoder.decode(""))
                
                // The system ringtone is set only while ringtone is enabled. onResume disables it
                // before posting true for a changed path, so that route skips this block.
                if (SettingCallShowManager.isRingtoneEnabled()) {
                    MmkvFlags.encodeString(StringDecoder.decode(""), SettingCallShowManager.getCurrentTheme().title)
                    // 使用系统铃声设置工具
                    if (SystemUtil.setSystemRingtone(this, SettingCallShowManager.getCurrentTheme().ringtone)) {
                        // The video URL is saved only when setting the system ringtone reports
                        // success.
                        SettingsStore.saveValue(SettingCallShowManager.getCurrentTheme().videoUrl)
                    }
                }
                
                // 跳转到设置成功预览界面
                EventTracker2.report(10739, StringDecoder.decode(""))
                val intent = Intent(this, SettingSuccessPreviewActivity::class.java)
                intent.putExtra(StringDecoder.decode(""), themeData)
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                // Launched through settingResultLauncher, so a RESULT_OK from the preview leads to
                // the interstitial ad.
                settingResultLauncher?.launch(intent)
            } else {
                // 设置未成功
                if (SettingCallShowManager.settingTheme != null) {
                    EventTracker.trackSettingResult(StringDecoder.decode(""), SettingCallShowManager.getCurrentTheme().title, StringDecoder.decode(""), StringDecoder.decode(""))
                } else {
                    EventTracker.trackSettingResult(StringDecoder.decode(""), "", StringDecoder.decode(""), StringDecoder.decode(""))
                }
                viewModel.showVideoAd(this)
                ToastUtils.showLong(StringDecoder.decode(""))
            }
            
            // Re-enabled after every result, which undoes the disable from onResume for a changed
            // path.
            SettingCallShowManager.setRingtoneEnabled(true)
        }
    }

    private fun applyGradient() {
        // 从左上到右下的线性渐变
        val gradient = LinearGradient(
            0f, 0f, binding.tvGradientTitle.width.toFloat(), binding.tvGradientTitle.height.toFloat(),
            intArrayOf(
                ActivityUtils2.parseColor(StringDecoder.decode("")), // 起始颜色
                ActivityUtils2.parseColor(StringDecoder.decode("")), // 中间颜色
                ActivityUtils2.parseColor(StringDecoder.decode("")), // 结束颜色
            ),
            null, // 不指定位置，颜色均匀分布
            Shader.TileMode.CLAMP // 渐变模式：夹紧（超出范围时使用最近的颜色）
        )

        // 应用渐变着色器到TextView
        binding.tvGradientTitle.paint.setShader(gradient)
        // 手动触发重绘
        binding.tvGradientTitle.invalidate()
    }

    /**
     * Returns one of two decoded labels by VIP state. Several tracking events use it as a
     * parameter.
     */
    private fun getVipStateLabel(): String {
        return StringDecoder.decode(if (VipStatus.VipStatusChecker.isVip()) "" else "")
    }

    override fun onResume() {
        super.onResume()
        // If the helper reports no support, the method returns before clearing the flag, so later
        // resumes try again.
        if (needCheckRingtone && RomUtils.isXiaomi()) {
            if(!VideoRingtoneHelper.isSupported(this)) return

            // Cleared before the query so that one request produces one check.
            needCheckRingtone = false
            // Decides by path alone. A null path means the query threw or returned no cursor, and
            // it is posted as failure.
            val onResult: (Boolean, String?) -> Unit = callback@{ success, path ->
                when {
                    path == null -> {
                        viewModel.setThemeLiveData.postValue(false)
                        return@callback
                    }
                    // The first reading only records a baseline path and reports failure, because
                    // there is nothing to compare it with yet.
                    currentPath.isEmpty() -> {
                        viewModel.setThemeLiveData.postValue(false)
                        currentPath = path
                    }
                    // A path that differs from the last one counts as a newly applied theme. For
                    // example, a baseline of "a" followed by a reading of "b" posts true and
                    // stores "b"; a second reading of "b" falls to the else branch.
                    currentPath != path -> {
                        SettingCallShowManager.resetCurrentThemeState()
                        SettingCallShowManager.setRingtoneEnabled(false)
                        viewModel.setThemeLiveData.postValue(true)
                        currentPath = path
                    }
                    else -> {
                        // For an unchanged path, failure is posted only when the setting flow was
                        // marked completed; otherwise nothing is posted.
                        if (SettingCallShowManager.isSettingCompleted()) {
                            viewModel.setThemeLiveData.postValue(false)
                        }
                    }
                }
                // Reached by every branch except the null path, which returns early and leaves the
                // completed flag unchanged.
                SettingCallShowManager.setSettingCompleted(false)
            }
            try {
                // use closes the cursor. The loop leaves incallPath holding the path column of the
                // last row, or an empty string when there are no rows.
                contentResolver.query(Uri.parse("content://com.android.thememanager.incall"), null, null, null, null)?.use { cursor ->
                    var incallPath = ""
                    if (cursor.moveToFirst()) {
                        do {
                            incallPath = cursor.getString(cursor.getColumnIndex("path"))
                        } while (cursor.moveToNext())
                    }
                    onResult.invoke(true, incallPath)
                } ?: onResult.invoke(false, null)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the query is treated like a null cursor.
                onResult.invoke(false, null)
            }
        }
    }

    /**
     * 设置播放器的生命周期
     */
    override fun onStart() {
        super.onStart()
        // 在Activity onStart时恢复播放
        videoPlayerView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        // 在Activity onStop时暂停播放
        videoPlayerView?.onPause()
    }
    
    override fun onDestroy() {
        // 释放视频播放器资源
        videoPlayerView?.release()
        super.onDestroy()
    }

    /**
     * 禁用返回键
     */
    override fun onBackPressed() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Request code 10086 resumes the setting flow. Other codes only reach the superclass.
        if (requestCode == 10086) {
            refreshPurchaseState()
        }
    }

    // 添加 View.OnClickListener 接口实现
    override fun onClick(v: View?) {
        // Dispatches by view id. Each branch first logs an event that includes the VIP label.
        when (v?.id) {
            R.id.iv_close -> {
                // 关闭按钮点击
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") to getVipStateLabel(), StringDecoder.decode("") to StringDecoder.decode(""))
                viewModel.finishFlow(this)
            }
            R.id.tv_count_down -> {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") to getVipStateLabel(), StringDecoder.decode("") to StringDecoder.decode(if (VipStatus.VipStatusChecker.isVip()) "" else ""))
                // Starts the setting flow directly, with the same path as the 10086 result.
                refreshPurchaseState()
            }
            R.id.fl_iap -> {
                EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode("") to getVipStateLabel(), StringDecoder.decode("") to StringDecoder.decode(""))
                // Opens the purchase flow. This branch does not start the setting flow itself.
                VipStatus.VipStatusChecker.startPurchase(this, "")
            }
        }
    }

    /**
     * Hides the content and close button, pauses the video and shows the blocking animation before
     * either flow runs. The setThemeLiveData observer removes the animation when a result arrives.
     */
    private fun refreshPurchaseState() {
        binding.clContent.gone()
        binding.ivClose.gone()

        // 暂停视频播放
        videoPlayerView?.pause()
        setupAnimation()

        // 按VIP状态走不同的设置流程
        if(VipStatus.VipStatusChecker.isVip()) {
            viewModel.startSettingCallShow(this)
        }
        else{
            viewModel.startSetting(this)
        }
    }

    /**
     * The animation loops without end and stops only through cancelAnimation in the
     * setThemeLiveData observer.
     */
    private fun setupAnimation() {
        binding.lottieSetting.setImageAssetsFolder(StringDecoder.decode(""))
        binding.lottieSetting.setAnimation(StringDecoder.decode(""))
        binding.lottieSetting.repeatCount = LottieDrawable.INFINITE

        binding.lottieSetting.visibility = View.VISIBLE
        binding.settingMask.visibility = View.VISIBLE
        // 遮罩层消费点击事件
        binding.settingMask.setOnClickListener { }
        // 启动动画
        binding.lottieSetting.playAnimation()
    }

}
