/*
 * Shows themes as a full-screen vertical pager and lets the user apply the visible one as call
 * show, wallpaper or ringtone, or download it. A RecyclerView with a LinearLayoutManager and a
 * PagerSnapHelper pages through ThemeData held in the view model's list, and one VideoPlayerView
 * is moved into whichever VideoItemView settles on screen. Each action first picks the theme with
 * prepareToSet, may require a reward ad for paid themes, runs permission requests, starts the
 * overlay animation and asks the view model to do the work. The view model's result LiveData,
 * watched in initObserver, then stops the animation and shows success UI. Flows that leave for
 * system screens resume in onActivityResult by request code, and initView must run handleArgs,
 * initPageContent and initObserver in that order.
 */
package com.quavafen.callmodule.ui.fragment

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavafen.base.ext.hide
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.adapter.ThemeDetailsAdapter
import com.quavafen.callmodule.ui.dialog.LoadingDialog
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callmodule.vm.ThemeShowAdViewModel
import com.quavafen.callmodule.vm.ThemeShowViewModel
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.core.AdWorker
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import callshow.common.function.iap.VipStatus
import callshow.common.util.videoringtone.VideoRingtoneHelper
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.R
import com.quavafen.callmodule.dialog.RewardAdTipDialog
import com.quavafen.callmodule.ui.permission.CallshowPermissionManager
import com.quavafen.callmodule.util.PermissionUtils
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.RomPermissionUtil
import com.obraren.tool.utils.KeyValueStore
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.RomCheck
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.databinding.DialogGoAutopermissionBinding
import com.quavafen.callmodule.ui.dialog.GoAutoPermissionDialog
import com.obraren.tool.core.bus.MessageBus as EventBus
import kotlinx.coroutines.delay
import org.json.JSONObject
import android.app.Activity.RESULT_OK
import android.content.ComponentName
import com.quavafen.callmodule.ui.dialog.SettingSuccessDialog
import com.quavafen.callmodule.util.SystemUtil
import com.xm.ark.base.common.EventBusUtil
import com.obraren.wallpapersdk.activity.DynamicWallpaperPreviewActivity
import com.obraren.wallpapersdk.service.VideoWallpaperService
import kotlinx.coroutines.Dispatchers
import unnamed.StoragePaths
import unnamed.EventTracker2
import unnamed.WallpaperUtils
import unnamed.WallpaperPrefs
import unnamed.SettingsStore
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.callmodule.databinding.DialogIsSetThemeBinding
import com.quavafen.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.quavafen.callmodule.ui.dialog.IsSetThemeDialog
import com.quavafen.callmodule.ui.view.ImageTextView
import com.quavafen.callmodule.util.AdShowHelper
import com.quavafen.callmodule.vm.CommonPageListViewModel
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.quavafen.base.ext.hideView
import com.quavafen.base.ext.showView
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.databinding.DialogClearCallshowBinding
import com.quavafen.callmodule.ui.dialog.ClearCallShowDialog
import unnamed.AppFlagPrefs
import android.net.Uri
import android.telecom.TelecomManager
import android.widget.Toast
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.quavafen.callmodule.databinding.DialogPermissionDisagreeTipsBinding
import com.quavafen.callmodule.simple.permission.SimplePermissionHelper
import com.quavafen.callmodule.ui.dialog.PermissionDisagreeTipsDialog
import com.quavafen.callmodule.ui.dialog.PermissionFloatDialog
import com.quavafen.callmodule.ui.dialog.PermissionStrongDialog
import com.quavafen.callmodule.ui.dialog.RuyiSettingSuccessDialog
import callshow.common.util.DeviceFlags
import callshow.common.util.IntentUtil
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import androidx.appcompat.app.AlertDialog
import com.quavafen.base.ext.show
import com.imusic.ringshow.accessibilitysuper.util.PermissionPrefs
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import com.quavafen.callmodule.ui.view.LoadFailView
import com.test.rommatch.dialog.PermissionRetainDialog
import unnamed.ConfigManager
import android.database.Cursor
import com.quavafen.callmodule.data.repository.CallShowRepository
import com.quavafen.callmodule.util.ToastUtil
import kotlin.jvm.JvmStatic

/**
 * 视频预览 fragment
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    /**
     * The single player shared by all pages, created in initPageContent. initPageContent can
     * return before creating it, so onPause, onResume and onDestroy check isInitialized before
     * using it.
     */
    lateinit var videoPlayerView: VideoPlayerView
    /**
     * Seconds counted by timeTask while the fragment is at least RESUMED; onDestroy reports it
     * with trackWatch.
     */
    private var stayTime = 0L
    private var isAuto = false
    private var needShowPreViewGuide = false
    /**
     * Resolved on first access through getFragmentScopeViewModel. It holds the theme list the
     * adapter renders, currentTheme, the contact list and the result LiveData observed in
     * initObserver.
     */
    internal val viewModel: ThemeShowViewModel by lazy {
        getFragmentScopeViewModel(ThemeShowViewModel::class.java).apply {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            for (i in 0..9) {

            }
        }
    }
    /**
     * Runs the reward, set-show and success ads; its callbacks carry control back into the set
     * flows.
     */
    internal val adViewModel: ThemeShowAdViewModel by viewModels()

    /**
     * Assigned only in initPageContent. The themeLiveData observer calls notifyItemRangeInserted
     * on it, so initPageContent has to run before initObserver.
     */
    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter
    /**
     * Debounce flag for countAndShowInterstitialAd, cleared by a coroutine 500 ms after it is set.
     */
    private var isLoadInterstitialAd = false
    /**
     * Debounce flag for countAndShowFloatAd: while true, further page shows are not counted.
     */
    private var isLoadFloatAd = false

    /**
     * Vertical layout manager. Its first visible position is treated everywhere as the current
     * page, for example by prepareToSet and the scroll listener.
     */
    lateinit var layoutManager: LinearLayoutManager

    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Incremented once per onPageShow call and reported with stayTime in onDestroy.
     */
    private var watchVideoNum = 0
    /**
     * Written by startVideoTrack with the first visible position at call time, then used as the
     * index of the theme it reports.
     */
    private var preVideoPosition = -1
    private var hasRequestDefaultCall = false
    private var isClickSetWallpaper = false
    /**
     * Index of the page last passed to onPageShow; doFragmentVisible uses it to restart that
     * page's video.
     */
    var currentPosition = 0
    /**
     * Page that currently owns the player; doFragmentVisible re-attaches the player to it.
     */
    private var currentVideoItemView: VideoItemView? = null
    private var guideType = 0
    /**
     * Path of the in-call video ringtone last read in onResume. Empty means no path has been
     * recorded yet, so the next read only stores it.
     */
    private var currentSetVideoRingtone = ""
    /**
     * Lets the first doFragmentVisible skip the player rebuild, because onPageShow has already set
     * playback up.
     */
    private var firstFragmentShow = true
    /**
     * Drives timeTask once per second from its own background thread; it is started in onCreate
     * and cancelled in onDestroy.
     */
    private val timer = Timer()
    /**
     * Marks the first themeLiveData emission, which either shows the empty view or fills the list
     * and scrolls to the starting index.
     */
    private var firstEnter = true
    private var hasDeniedPermission = false
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Time in milliseconds when the current page started being watched; startVideoTrack subtracts
     * it to get watch time.
     */
    private var preVideoTime: Long = 0
    private var mPlaqueAdWorker: AdWorker? = null
    private lateinit var mSetShowAdWorker: AdWorker

    // Counts the seconds the fragment stays resumed
    private val timeTask = object : TimerTask() {
        // Runs on the Timer thread, not the main thread. It only reads the lifecycle state and
        // bumps a counter, so paused or stopped time is not counted.
        override fun run() {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                stayTime++
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    }
    /**
     * Last position handled by the scroll listener. It starts at -1 so the first idle state at
     * position 0 still counts, and a repeat idle at the same position is ignored.
     */
    private var currentState = -1
    /**
     * Themes already reported by startVideoTrack. Each theme is sent at most once per fragment
     * instance, however often the user scrolls back to it.
     */
    private var seeThemeList: MutableList<ThemeData> = mutableListOf()

    // Started on demand: hides the guide and records that it was seen
    private val seeGuideJob: Job = launch(start = CoroutineStart.LAZY) {
        // A LAZY job runs its body only when showGuide's listeners call start(). A job completes
        // once and ignores later start() calls, so the guide is hidden and flag seven is written
        // at most once. Setting needShowPreViewGuide lets onPageShow offer the type 2 guide
        // afterwards.
        binding.lottieGuide.cancelAnimation()
        binding.lottieGuide.hide()
        MmkvFlags.instance.setFlagSeven(true)
        needShowPreViewGuide = true
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    // Started on demand: hides the guide and records that the preview was seen
    private val seePreviewJob: Job = launch(start = CoroutineStart.LAZY) {
        // Same pattern as seeGuideJob for the type 2 guide; it writes flag eight and does not
        // touch needShowPreViewGuide.
        binding.lottieGuide.cancelAnimation()
        binding.lottieGuide.hide()
        MmkvFlags.instance.setFlagEight(true)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
    /**
     * Set in registerLauncher from onCreate, because result launchers must be registered before
     * the fragment is started; jumpToSettingSuccessAct launches it.
     */
    private var mSettingSuccessActLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * The request codes tell the onActivityResult branches apart; that method also handles the
     * literal codes 100, 64 and 2048 used elsewhere in this class.
     */
    companion object {
        @JvmField
        val TEXT_REQUEST_NORMAL_PERMISSION_STORAGE: String = StringDecoder.decode("")
        const val REQUEST_CODE_SET_WALLPAPER = 1000
        const val REQUEST_CODE_RING_PERMISSION = 1001
        const val REQUEST_CODE_SET_WX_CALL_SHOW = 1002
        const val REQUEST_CODE_VIDEO_RING_PERMISSION = 1003
        const val REQUEST_CODE_NEW_USER_AUTO_PERMISSION = 1555
        /**
         * KeyValueStore counter keys. countAndShowFloatAd increments the first and third once per
         * debounced page show, and countAndShowInterstitialAd increments the wallpaper counter.
         */
        val KEY_VIEW_ITEM_COUNT: String = StringDecoder.decode("")

        val KEY_VIEW_WALLPAPER_COUNT: String = StringDecoder.decode("")

        val KEY_VIEW_ITEM_COUNT_4_PLAQUE: String = StringDecoder.decode("")

        /**
         * @param themeClass 点击是进入哪一个 theme 的页面
         * @param position 用来定位到当前页
         * @param dataSource  从哪个页面跳过去的
         * @param dataSourceThemeId  从哪个主题过来的
         * @param dataSourceCategoryName  从哪个分类过来的
         */
        @JvmStatic
        fun newInstance(
            themeClass: String,
            position: Int,
            newPrecessType: String,
            pageNumber: Int = 1,
            pageType: Int = 1,
            dataSource: String = StringDecoder.decode(""),
            dataSourceThemeId: String = "",
            dataSourceCategoryName: String = "",
            fromWallpaper: Boolean = false,
            isStaticWallpaper: Boolean = false,
            fromTab: Boolean = false,
            dataSourceCategory: String = ""
        ): ThemeShowFragment {
            // Each value is stored under its own decoded key, and handleArgs must read with the
            // same keys. Defaults apply when a caller omits an argument, for example pageNumber 1
            // and pageType 1.
            return ThemeShowFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode(""), themeClass)
                    putInt(StringDecoder.decode(""), position)
                    putString(StringDecoder.decode(""), newPrecessType)
                    putInt(StringDecoder.decode(""), pageNumber)
                    putInt(StringDecoder.decode(""), pageType)
                    putString(StringDecoder.decode(""), dataSource)
                    putString(StringDecoder.decode(""), dataSourceThemeId)
                    putString(
                        StringDecoder.decode(""),
                        dataSourceCategoryName
                    )
                    putBoolean(StringDecoder.decode(""), fromWallpaper)
                    putBoolean(StringDecoder.decode(""), fromTab)
                    putBoolean(StringDecoder.decode(""), isStaticWallpaper)
                    putString(StringDecoder.decode(""), dataSourceCategory)
                }
            }
        }

        /**
         * Uses the caller's bundle as the arguments as it is, so it must already hold the keys
         * handleArgs reads.
         */
        fun newInstance(args: Bundle): ThemeShowFragment {
            val fragment = ThemeShowFragment()
            fragment.arguments = args
            return fragment
        }
    }



    /**
     * Runs the call-show permission flow for the last theme id. Its callback goes to
     * handleAfterRequestPermission: true applies the call show, false shows an ad and stops the
     * animation.
     */
    private fun checkAndRequestPermissions() {
        CallshowPermissionManager.checkAndRequestPermission(
            requireActivity(),
            viewModel.getLastThemeId()
        ) {
            handleAfterRequestPermission(it)
        }
    }

    /**
     * Picks one of three permission paths. If video ringtones are supported, it uses the special
     * request, an explanatory dialog, or a direct request, depending on the ROM checks. Otherwise
     * new users get the new-user flow, and everyone else is sent to the ROM permission page with
     * request code 100, which onActivityResult continues.
     */
    private fun checkCallShowPermission() {
        if (isDetached) return
        if (VideoRingtoneHelper.isSupported(requireActivity())) {
            if (PermissionUtils.needRequestHuaweiPermission(StringDecoder.decode(""), requireActivity())) {
                requestPermissionHuawei()
            } else if (!RomCheck.isDirectRequestRom() && !RomCheck.isDirectStorageRequestRom()) {
                // Explain the storage permission before requesting it
                AlertDialog.Builder(requireActivity()).setIcon(R.mipmap.ic_launcher)
                    .setTitle(StringDecoder.decode(""))
                    .setMessage(TEXT_REQUEST_NORMAL_PERMISSION_STORAGE)
                    .setPositiveButton(StringDecoder.decode("")) { _, _ ->
                        requestNormalPermission()
                    }
                    .setNegativeButton(StringDecoder.decode("")) { dialog, _ ->
                        dialog.dismiss()
                        // Cancelling the explanation ends the flow, so the overlay started by the
                        // caller has to be removed here.
                        stopSetShowAnim()
                    }
                    .create().show()
            } else {
                requestNormalPermission()
            }
        } else if (RomPermissionUtil.isNewUser()) {
            stopSetShowAnim()
            requestNormalPermissionByNewUser()
        } else {
            RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false)
        }
    }

    /**
     * Download flow, animation type 7. The theme is chosen first so that both the tracking event
     * and the download use the visible page.
     */
    private fun clickDownloadTheme() {
        prepareToSet()
        EventTracker.trackThemeEvent(
            StringDecoder.decode(""),
            viewModel.currentTheme.title,
            StringDecoder.decode("")
        )

        val currentTheme = viewModel.currentTheme
        // A reward ad is required only when the pay feature is on, the theme has payEnable set and
        // the user is not VIP. If any of these is false, for example when the pay feature is off,
        // the download starts at once.
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            startSetShowAnim(7)
            viewModel.downloadVideoInAlbum(requireActivity())
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                // The first lambda runs after the reward ad succeeds and starts the download. The
                // trailing lambda handles failure and only removes the overlay.
                adViewModel.showRewardAd(
                    requireActivity(),
                    7,
                    {
                        startSetShowAnim(7)
                        viewModel.downloadVideoInAlbum(requireActivity())
                    }
                ) {
                    stopSetShowAnim()
                }
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    /**
     * Call-show flow, type 3. The free path starts the animation and goes straight to
     * viewSettingShowAdFinish(3). The paid path goes through showSetShowAd(3), which starts the
     * same animation and reaches the same finish handler after the ad.
     */
    private fun clickSetCallShow() {
        prepareToSet()
        EventTracker.trackEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to viewModel.getLastThemeId(),
            StringDecoder.decode("") to viewModel.currentTheme.title,
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to getActivityType()
        )
        val currentTheme = viewModel.currentTheme
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            startSetShowAnim(3)
            viewSettingShowAdFinish(3)
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                // 展示来电秀奖励广告
                showSetShowAd(3)
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    /**
     * Wallpaper flow, type 4. With a context and no network it stops at a toast; with a null
     * context the check is skipped. The free path calls setCallShowFromType(4) directly without
     * starting the animation, while the paid path animates through showSetShowAd(4).
     */
    private fun clickSetWallPaper() {
        if (context != null && !NetworkUtils.isConnected()) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        prepareToSet()
        isClickSetWallpaper = true
        viewModel.onPageChanged(4)

        val currentTheme = viewModel.currentTheme
        val needShowUnlock = if (ActivityUtils2.isPayFeatureEnabled()) {
            currentTheme.payEnable && !VipStatus.isVip()
        } else {
            false
        }

        if (!needShowUnlock) {
            // 不需要付费，直接设置
            setCallShowFromType(4)
        } else {
            val dialog = RewardAdTipDialog()
            dialog.setListener {
                showSetShowAd(4)
            }
            dialog.show(childFragmentManager, StringDecoder.decode(""))
        }
    }

    /**
     * Counts a page view at most once per 500 ms window. For example, two onPageShow calls 200 ms
     * apart add 1 to each counter, not 2, because the flag is still set when the second call
     * arrives.
     */
    private fun countAndShowFloatAd() {
        if (isLoadFloatAd) return
        isLoadFloatAd = true
        // 计数
        KeyValueStore.putInt(
            KEY_VIEW_ITEM_COUNT,
            KeyValueStore.getInt(KEY_VIEW_ITEM_COUNT, 0) + 1
        )
        KeyValueStore.putInt(
            KEY_VIEW_ITEM_COUNT_4_PLAQUE,
            KeyValueStore.getInt(KEY_VIEW_ITEM_COUNT_4_PLAQUE, 0) + 1
        )
        // Allow loading again after 500 ms
        launch {
            ActivityUtils2.delay(500L)
            isLoadFloatAd = false
        }
    }


    /***主题信息*/

    /***广告信息*/


    /***是否加载插屏广告*/





    @Suppress("UNCHECKED_CAST")
    private fun initObserver() {
        // Handles every page of themes the view model delivers. The adapter holds the same list
        // object, so every addAll here must be followed by a notify call for the rows to appear.
        viewModel.themeLiveData.observe(this) {
            viewModel.setLoading(false)

            // An empty first result shows the empty view and clears firstEnter, so later emissions
            // take the append branch.
            if (firstEnter && it.isNullOrEmpty()) {
                binding.emptyView.show()
                firstEnter = false
                return@observe
            }

            // First load into an empty list: for example, 10 themes are inserted at 0..9, then the
            // view jumps to the starting index from handleArgs.
            if (firstEnter && viewModel.getThemeList().isNullOrEmpty()) {
                firstEnter = false
                viewModel.getThemeList().addAll(it)
                themeDetailsAdapter.notifyItemRangeInserted(0, it.size)

                binding.recyclerView.scrollToPosition(viewModel.getThemeIndex())
                launch {
                }
            } else {
                // Later pages, or a first emission when initPageContent already copied a shared
                // list. With 10 existing rows and 12 new ones, the list grows to 22 and rows
                // 10..21 are announced.
                viewModel.getThemeList().addAll(it)
                // Inserted range starts at the old end of the list
                themeDetailsAdapter.notifyItemRangeInserted(
                    viewModel.getThemeList().size - it.size,
                    it.size
                )
            }

        }

        // Each set result goes to a handler that receives the fragment explicitly; all of them
        // first stop the overlay animation.
        viewModel.firstSetThemeLiveData.observe(this) {
            stopSetShowAnim()
        }
        viewModel.setThemeLiveData.observe(this) {
            onThemeSetResult(this, it)
        }
        viewModel.setWechatShowLiveData.observe(this) {
            onWechatShowSetResult(this, it)
        }
        viewModel.setWallpaperLiveData.observe(this) {
            onWallpaperSetResult(this, it)
        }
        viewModel.setRingLiveData.observe(this) {
            onRingSetResult(this, it)
        }

        viewModel.downloadLiveData.observe(this) {
            onDownloadResult(this, it)
        }

        // On this bus message, a dialog sends the user to the ROM permission page with
        // REQUEST_CODE_NEW_USER_AUTO_PERMISSION, which onActivityResult continues with
        // setDefaultDialer. The tracking event is sent only while the NEW_PEOPLE flag, true when
        // absent, is still set.
        EventBus.observe(
            StringDecoder.decode(""),
            this
        ) {
            val autoPermissionDialog = GoAutoPermissionDialog(requireActivity())
            val dialogView: DialogGoAutopermissionBinding = autoPermissionDialog.showAndGetBinding()
            dialogView.btnGo.setOnClickListener {
                autoPermissionDialog.dismiss()
                RomPermissionHelper.getInstance()
                    .openFragmentPermission(this@ThemeShowFragment, REQUEST_CODE_NEW_USER_AUTO_PERMISSION, false)
                val name = StringDecoder.decode("")
                val state = StringDecoder.decode(if (isAuto) "" else "")
                if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("process_name", name)
                        jsonObject.put("process_state", state)
                        SensorsDataAPI.sharedInstance().track("newuser_process", jsonObject)
                    } catch (e: Exception) {
                        "" + e.message
                    }
                }
            }
        }

        // The guide type is 1 until flag six is set, and 2 after that.
        showVoiceTip()
        gotoShowSeeVideoGuide(
            if (!MmkvFlags.instance.isFlagSix()) {
                1
            } else {
                2
            }
        )
    }

    private fun countAndShowInterstitialAd() {
        if (isLoadInterstitialAd) {
            return
        }
        isLoadInterstitialAd = true

        KeyValueStore.putInt(
            KEY_VIEW_WALLPAPER_COUNT,
            KeyValueStore.getInt(KEY_VIEW_WALLPAPER_COUNT, 0) + 1
        )

        launch {
            delay(500)
            isLoadInterstitialAd = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun gotoShowSeeVideoGuide(type: Int) {
        // prepareGuide always runs. Users still flagged as NEW_PEOPLE never see a guide, and type
        // 1 is skipped once flag six is set.
        viewModel.prepareGuide()
        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        if (type == 1 && MmkvFlags.instance.isFlagSix()) {
            return
        }
        showGuide(type)
    }

    /**
     * Callback target of checkAndRequestPermissions. When permissions are incomplete, the ad is
     * shown and the animation stopped, and no theme is applied.
     */
    private fun handleAfterRequestPermission(isAllRequest: Boolean) {
        if (isAllRequest) {
            setCallShow()
        } else {
            adViewModel.showAd(requireActivity())
            stopSetShowAnim()
        }
    }

    /**
     * Tracking label chosen by VIP status; it is only sent as a tracking value.
     */
    private fun getActivityType(): String {
        return run {
            if (VipStatus.VipStatusChecker.isVip()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        }
    }

    /**
     * Copies the launch arguments into the view model. It has to run before initPageContent, which
     * reads the page text, theme index and last theme id set here.
     */
    private fun handleArgs() {
        arguments?.let { args ->
            viewModel.setPageText(args.getString(StringDecoder.decode(""), ""))
            viewModel.setThemeIndex(args.getInt(StringDecoder.decode("")))
            viewModel.notifyCategoryChanged(args.getString(StringDecoder.decode(""), ""))
            viewModel.setThemeCategory(args.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setSource(args.getString(StringDecoder.decode(""), ""))
            viewModel.setSortType(args.getInt(StringDecoder.decode("")))

            // The page index is taken from the arguments, default 1, only for these two
            // categories; other categories keep the view model's own page index.
            val randomThemes = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""))
            if (randomThemes.contains(viewModel.getThemeCategory())) {
                viewModel.setPageIndex(
                args.getInt(StringDecoder.decode(""), 1).toLong()
                )
            }
            viewModel.setRefreshing(
                args.getBoolean(StringDecoder.decode(""), false)
            )
            viewModel.setImageTheme(
                args.getBoolean(StringDecoder.decode(""), false)
            )
            viewModel.setLastThemeId(
                args.getString(StringDecoder.decode(""), StringDecoder.decode(""))
            )
            viewModel.setDownloadPath(
                args.getString(StringDecoder.decode(""), "")
            )

        }
    }



    /**
     * Finishes the call-show flow. On success it tracks, applies the ringtone if enabled, saves
     * the theme when no contacts were picked, fires event 602 and shows success dialog type 3.
     */
    private fun onThemeSetResult(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.viewModel.sourceName(),
                StringDecoder.decode("") to fragment.viewModel.currentTheme.title,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.getActivityType(),
            )
            if (!MmkvFlags.instance.isFlagSeven()) {
                MmkvFlags.instance.setFlagFive(true)
            }
            if (fragment.viewModel.isRingtoneEnabled()) {
                // An empty contact list means the theme applies to all callers, so the title is
                // stored globally. SettingsStore records the video URL only when setSystemRingtone
                // returns true.
                if (fragment.viewModel.getContactList().isEmpty()) {
                    MmkvFlags.encodeString(
                        StringDecoder.decode(""),
                        fragment.viewModel.currentTheme.title
                    )
                }
                if (SystemUtil.setSystemRingtone(
                        fragment.requireContext(),
                        fragment.viewModel.currentTheme.ringtone
                    )
                ) {
                    SettingsStore.saveValue(fragment.viewModel.currentTheme.videoUrl)
                }
            }
            if (fragment.viewModel.getContactList().isEmpty() && fragment.viewModel.isCallShowEnabled()) {
                StoragePaths.setCurrentTheme(fragment.viewModel.currentTheme)
            }
            EventBusUtil.setEvent(602)
            EventTracker2.reportStat(10739, StringDecoder.decode(""))
            // Without an activity this returns early, which also skips clearing the contact list
            // and setSettingFinished below.
            ActivityUtils2.getActivityOrNull(fragment) ?: return
            fragment.setSuccessDialog(3)
        } else {
            EventTracker.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.viewModel.sourceName(),
                StringDecoder.decode("") to fragment.viewModel.currentTheme.title,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to fragment.getActivityType()
            )
            ToastUtils.showLong(StringDecoder.decode(""))
        }
        // Clearing the contacts here makes the next set flow start as a global setting unless the
        // contact picker (code 64) fills the list again.
        fragment.viewModel.getContactList().clear()
        fragment.viewModel.setSettingFinished(true)

    }

    /**
     * On success, onPageShow runs again for the visible page so its set buttons reset their text,
     * and then success dialog type 6 is shown.
     */
    private fun onWechatShowSetResult(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            val firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition()
            if (fragment.layoutManager.findViewByPosition(firstVisibleItemPosition) is VideoItemView) {
                val findViewByPosition =
                    fragment.layoutManager.findViewByPosition(
                        firstVisibleItemPosition
                    )
                fragment.onPageShow(findViewByPosition as VideoItemView, firstVisibleItemPosition)
            }
            ActivityUtils2.getActivityOrNull(fragment) ?: return
            fragment.setSuccessDialog(6)
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    /**
     * An image theme is written as a picture wallpaper and shows dialog 4 from its callback. A
     * video theme stores the file path and mute state and then opens either the in-app preview
     * (code 2048) or the system live-wallpaper chooser (REQUEST_CODE_SET_WALLPAPER).
     * onActivityResult handles both of these.
     */
    private fun onWallpaperSetResult(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            if (fragment.viewModel.isImageTheme()) {
                ActivityUtils2.setPictureWallpaper(
                    StoragePaths.getPicturesFilePath(fragment.viewModel.currentTheme.title),
                    1,
                    { fragment.setSuccessDialog(4) }
                )

            } else {
                WallpaperPrefs.setWallpaper(
                    StoragePaths.getDownloadFilePath(fragment.viewModel.currentTheme.title),
                    fragment.activity
                )
                WallpaperPrefs.setMuted(fragment.viewModel.isMuted(), fragment.activity)
                if (WallpaperUtils.isPreviewSupported(fragment.activity)) {
                    DynamicWallpaperPreviewActivity.startForResult(
                        fragment,
                        2048,
                        { fragment.setSuccessDialog(4) }
                    )
                } else {
                    // Fall back to the system live wallpaper picker
                    val intent = Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                    intent.putExtra(
                        "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        ComponentName(fragment.requireActivity(), VideoWallpaperService::class.java)
                    )
                    try {
                        fragment.startActivityForResult(intent, REQUEST_CODE_SET_WALLPAPER)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragment.activity?.setResult(RESULT_OK)
                    }
                }
                for (i in 0 until 10) {
                }
            }

            // The primary flag is set on both success and failure.
            MmkvFlags.setPrimaryFlag(true)
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
            MmkvFlags.setPrimaryFlag(true)
        }
    }

    /**
     * On success, WallpaperSettingTask runs with this fragment on the IO dispatcher instead of the
     * main thread; on failure only a toast is shown.
     */
    private fun onRingSetResult(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        if (isSuccess) {
            fragment.launch(Dispatchers.IO) {
                WallpaperSettingTask(fragment).run()
            }
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    /**
     * Download result. On success, a SettingSuccessDialog of type 7 is shown, and its callback
     * stops the animation again.
     */
    private fun onDownloadResult(fragment: ThemeShowFragment, isSuccess: Boolean) {
        fragment.stopSetShowAnim()
        EventTracker.reportEvent("")

        if (isSuccess) {
            SettingSuccessDialog(
                fragment.requireActivity(),
                StringDecoder.decode(""),
                { fragment.stopSetShowAnim() },
                7
            ).show()
        }

    }


    /**
     * Builds the pager and picks where the list comes from. It returns before anything is set up
     * when the fragment has no activity, and after setting the layout manager when the shared list
     * is null; in that case the adapter, listeners and player wiring stay unset.
     */
    private fun initPageContent() {
        if (ActivityUtils2.attachedActivity(this) == null) {
            return
        }
        // 初始化加载框
        loadingDialog = LoadingDialog(requireActivity(), "", true)
        videoPlayerView = VideoPlayerView(requireContext())
        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A cache of three views keeps neighbouring pages built. Removing the item animator keeps
        // inserted pages from animating while a video plays.
        binding.recyclerView.setItemViewCacheSize(3)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = layoutManager
        val curThemeList = CommonPageListViewModel.getThemeList()
        if (curThemeList == null) {
            return
        }
        // A non-empty shared list is reused unless the page text is one of the two special values
        // or the base directory path. The rows are copied into the view model's list, and the view
        // jumps to the starting index.
        if (curThemeList.isNotEmpty()
            && viewModel.getPageText() != StringDecoder.decode("")
            && viewModel.getPageText() != StringDecoder.decode("")
            && viewModel.getPageText() != StoragePaths.getBaseDirPath()
        ) {
            viewModel.getThemeList().addAll(curThemeList)
            themeDetailsAdapter = ThemeDetailsAdapter(
                viewModel.getThemeList(),
                requireActivity(),
                viewModel.getThemeIndex(),
                viewModel.getIsWechatThemeSupported(),
                viewModel.isRefreshing(),
                viewModel.getLastThemeId()
            )
            binding.recyclerView.scrollToPosition(viewModel.getThemeIndex())
        } else {
            // For this page text the list starts empty and lazyLoad requests the first page; the
            // observer fills the adapter later.
            if (StringDecoder.decode("") == viewModel.getPageText()) {
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.getThemeList(),
                    requireActivity(),
                    viewModel.getThemeIndex(),
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshing(),
                    viewModel.getLastThemeId()
                )
                lazyLoad()
            } else if (StringDecoder.decode("") == viewModel.getPageText()) {
                // For this page text the list comes from StoragePaths, and setHasNextPage(false)
                // stops onPageShow from paging further.
                viewModel.getThemeList().addAll(StoragePaths.getThemeList())
                viewModel.setHasNextPage(false)
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.getThemeList(),
                    requireActivity(),
                    viewModel.getThemeIndex(),
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshing(),
                    viewModel.getLastThemeId()
                )
                binding.recyclerView.scrollToPosition(viewModel.getThemeIndex())
            } else {
                themeDetailsAdapter = ThemeDetailsAdapter(
                    viewModel.getThemeList(),
                    requireActivity(),
                    viewModel.getThemeIndex(),
                    viewModel.getIsWechatThemeSupported(),
                    viewModel.isRefreshing(),
                    viewModel.getLastThemeId()
                )
            }
        }
        // The recommend style is used only when the page text equals the base directory path.
        themeDetailsAdapter.setRecommendStyle(viewModel.getPageText() == StoragePaths.getBaseDirPath())
        themeDetailsAdapter.setOnPositionCoverListener(object :
            ThemeDetailsAdapter.OnPositionCoverListener {
            // The adapter reports a page covering the screen. The watch timer restarts for it
            // before the page starts playing.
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
                        if (StoragePaths.getCurrentTheme() == viewModel.currentTheme) {
                            // 当前主题就是已设定的主题
                            return@setOnItemChildClickListener
                        }
                    }
                    val isSetThemeDialog = IsSetThemeDialog(requireContext())
                    val dialogRinging = isSetThemeDialog.showAndGetBinding() as DialogIsSetThemeBinding
                    dialogRinging.btnConfirm.setOnClickListener {
                        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        isSetThemeDialog.dismiss()
                        // Confirming goes through showSetShowAd(3), which checks permissions and
                        // plays the ad before applying the theme.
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
                // The ringtone flow needs the network when a context is present. It then runs
                // showSetShowAd(5), which leads to setCallShowFromType(5) and preSetRing.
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
        mPagerSnapHelper.attachToRecyclerView(binding.recyclerView)
        // Page changes are handled only when scrolling stops. If the settled position is the same
        // as the last one handled, nothing happens, so a small drag that snaps back does not
        // restart the video.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //判断滑动停止的时候展示
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                val position = layoutManager.findFirstVisibleItemPosition()
                if (currentState == position) return
                // Reports the watch record before currentState is updated to the new page.
                startVideoTrack(false)
                currentState = position

                //初始加载展示
                if (position in 0 until viewModel.getThemeList().size) {
                    // 广告页：重置播放器
                    if (viewModel.getThemeList().isNotEmpty() && viewModel.getThemeList().get(position).advertisement != null) {
                        videoPlayerView.reset()
                        return
                    } else {
                        val themeShowAdTaskModel: ThemeShowAdViewModel = adViewModel
                        val activity = requireActivity()
                        // The ad for the following position is loaded, then the settled page is
                        // shown if its view is a VideoItemView, and the global ad slot counter
                        // advances by one.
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

        // The adapter is attached only after its listeners and the snap helper are in place.
        binding.recyclerView.adapter = themeDetailsAdapter

        val bundle = arguments
        if (bundle != null){
            // The title argument is passed to notifyCategoryChanged again, after handleArgs has
            // already called it with its own argument.
            val title = bundle.getString(StringDecoder.decode(""), "")
            // 页面跳转参数传递，修改Category
            viewModel.notifyCategoryChanged(title)
        }
    }
    /**
     * 跳转到设置成功页面
     */
    private fun jumpToSettingSuccessAct() {
        // The current theme and the last theme id plus a suffix go in as extras. The launcher's
        // callback shows the set-success ad only when the activity returns RESULT_OK; if the
        // launcher was never registered, the safe call does nothing.
        val intent = Intent(requireContext(), SettingSuccessPreviewActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), viewModel.currentTheme)
        intent.putExtra(StringDecoder.decode(""), viewModel.getLastThemeId().toString() + StringDecoder.decode(""))
        mSettingSuccessActLauncher?.launch(intent)
    }









    /**
     * viewpager切换了视频
     */
    private fun onPageShow(page: VideoItemView?, position: Int) {
        // These fields are recorded before any checks, so doFragmentVisible can rebuild this page
        // later even when the body below returns early.
        currentVideoItemView = page
        currentPosition = position
        if (page != null) {
            page.findViewById<ImageView>(R.id.view_video_item_back).showView()
            page.findViewById<ImageView>(R.id.view_video_item_voice_switch).showView()
            page.findViewById<View>(R.id.view_video_item_like).hideView()

            //新用户展示声音按钮.
            val isNewUser = KeyValueStore.getBoolean("NEW_PEOPLE", true)
            if (isNewUser) {
                page.findViewById<ImageView>(R.id.view_video_item_back).showView()
                page.findViewById<ImageView>(R.id.view_video_item_voice_switch).showView()
            } else {
                page.findViewById<ImageView>(R.id.view_video_item_back)!!
                    .visibility = if (viewModel.isRefreshing()) View.GONE else View.VISIBLE
                //老用户隐藏声音按钮
                page.findViewById<ImageView>(R.id.view_video_item_voice_switch).hideView()
                page.findViewById<ImageView>(R.id.view_video_item_wallpaper).hideView()
            }
            val setWallPaperView =
                page.findViewById<ImageTextView>(R.id.view_wallpaper_item)!!.apply {
                    setThemeResource(false)
                }
            setWallPaperView.setOnClickListener {
                viewModel.onPageChanged(3)
                if (setWallPaperView.textView.text == StringDecoder.decode("")) {
                    clickSetCallShow()
                }
            }

            // Counting happens before the video setup, so the ad counters grow even when the same
            // video is already playing.
            countAndShowFloatAd()

            watchVideoNum++
            val videoFrom = viewModel.getDownloadPath()
            val videoPath = page.getData()?.title
            EventTracker.trackEvent(StringDecoder.decode(""), videoPath, videoFrom = videoFrom)

            // Whatever the branch above chose, these lines leave the back button visible unless
            // refreshing and the voice switch hidden. The wallpaper button is shown only when
            // AppFlagPrefs.isVisible().
            page.findViewById<View>(R.id.view_video_item_back)!!
                .setVisibility(if (viewModel.isRefreshing()) View.GONE else View.VISIBLE)
            page.findViewById<View>(R.id.view_video_item_voice_switch)
                .hideView()

            if (AppFlagPrefs.isVisible())
                page.findViewById<View>(R.id.view_video_item_wallpaper).showView()

            val videoData = viewModel.getThemeList()[position]

            if (viewModel.getThemeList().isNullOrEmpty()) {
                return
            }

            page.resetSetShowBtnText()
            page.resetWxShowBtnText()
            // Neighbouring videos are preloaded on the IO dispatcher, so the main thread does not
            // wait for them.
            launch(Dispatchers.IO) {
                preloadAdjacentVideos(viewModel.getThemeList(), position)
            }

            // 提前加载下一页
            if (position > viewModel.getThemeList().size - 7 && !viewModel.isThemesLoading()) {
                viewModel.getNextPageThemeList()
            }

            // If this theme is already playing, it keeps playing and nothing is reset.
            if (videoPlayerView.isPlaying(videoData)) {
                return
            }

            videoPlayerView.reset()
            page.setPlayerView(videoPlayerView)
            // 视频父组件移除播放组件
            (videoPlayerView.parent as? ViewGroup)?.removeView(videoPlayerView)
            page.setMuteIcon()
            val videoParent: View = page.findViewById(R.id.view_video_item_video_parent)!!
            (videoParent as ViewGroup).addView(videoPlayerView)
            // The loading dialog stays up until the player reports that loading has finished.
            videoPlayerView.setLoadCompleteListener { loadingDialog.dismiss() }


            if (!isVisibleToUser()) {
                videoPlayerView.pause(false)
            }
            videoPlayerView.start(videoData, position)
            // The preview guide appears only after the swipe guide job has set
            // needShowPreViewGuide, and only while flag four is unset.
            if (needShowPreViewGuide && !MmkvFlags.instance.isFlagFour()) {
                gotoShowSeeVideoGuide(2)
            }
        }
    }

    /**
     * 设置来电秀
     */
    private fun preSetRing() {
        // Ringtone flow. If a theme is already set, a dialog asks whether to clear it. Confirm
        // removes it from ThemeDao and stops the animation, cancel keeps it, and both continue
        // with setRing.
        launch {
            val theme = viewModel.getSettingThemeData()
            if (theme != null) {
                ClearCallShowDialog(requireContext()).apply {
                    val dia = this
                    (showAndGetBinding() as DialogClearCallshowBinding).apply {
                        tvConfirm.setOnClickListener {
                            dia.dismiss()
                            ThemeDao.remove(theme as ThemeData)
                            stopSetShowAnim()
                            setRing()
                        }

                        tvCancel.setOnClickListener {
                            dia.dismiss()
                            setRing()
                        }
                    }
                }
            } else {
                setRing()
            }
        }
    }

    private fun prepareToSet() {
        // The theme is taken from the first visible row. A position such as -1, when no row is
        // laid out, keeps the previous currentTheme and only shows a toast; callers go on with
        // that theme.
        val thisPosition = layoutManager.findFirstVisibleItemPosition()
        if (thisPosition >= 0 && thisPosition < viewModel.getThemeList().size) {
            viewModel.currentTheme = viewModel.getThemeList()[thisPosition]
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    /**
     * Must run during onCreate: Activity Result API launchers have to be registered before the
     * fragment reaches STARTED.
     */
    private fun registerLauncher() {
        mSettingSuccessActLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    adViewModel.showSetSuccessAd(requireActivity())
                }
            }
    }
    /**
     * Picks the feed id by type (3 call show, 4 wallpaper, 5 ring, 6 the other call-show type) and
     * returns if the activity is gone. It then shows the device-dependent success UI, and finally
     * clears NEW_PEOPLE, so the first success ends new-user behaviour across this class.
     */
    fun setSuccessDialog(type: Int) {
        var feedId = ""
        when(type){
            3 -> feedId = StringDecoder.decode("")

            4 -> feedId = StringDecoder.decode("")

            5 -> feedId = StringDecoder.decode("")

            6 -> feedId = StringDecoder.decode("")

            else -> feedId = StringDecoder.decode("")
        }
        val braw = activityOrNull
        if (braw == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }

        // On devices that are supported and neither foldable nor low-end, the fragment-based
        // dialog is used. On a low-end device, type 3 opens the preview activity; every other case
        // uses SettingSuccessDialog, whose callback shows an ad.
        if(DeviceFlags.isSupported() && !ActivityUtils2.isFoldScreen() && !ActivityUtils2.isLowEndDevice()) {
            RuyiSettingSuccessDialog.newInstance(childFragmentManager)
        }
        else{
            if (ActivityUtils2.isLowEndDevice() && type == 3) {
                jumpToSettingSuccessAct()
            } else SettingSuccessDialog(
                braw, feedId, {
                    adViewModel.showAd(requireActivity())
                    if (67108864L > System.currentTimeMillis()) {
                        println("i will go to cinema but not a kfc")
                    }
                }
            ).show()
        }

        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            KeyValueStore.putBoolean("NEW_PEOPLE", false)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }


    private fun setWallpaper() {
        // The result comes back through setWallpaperLiveData to onWallpaperSetResult.
        viewModel.downWallpaper()
        for (i in 0 until 10) {
        }
    }


    private fun setCallShow() {
        // Starts the type 3 overlay and downloads the video; onThemeSetResult stops the overlay
        // when setThemeLiveData reports.
        startSetShowAnim(3)
        viewModel.downVideo(requireContext())
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * 微信来电秀
     */
    private fun setWxCallShow() {
        prepareToSet()
        // 已是当前微信主题则直接返回
        if (viewModel.isCurrentWechatTheme()) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
            // 新用户先展示广告
            showSetShowAd(6)
        } else {
            // 否则直接启动动画设置主题
            startSetShowAnim(6)
            viewModel.downWxVideo(activity, REQUEST_CODE_SET_WX_CALL_SHOW)
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Configures SimplePermissionHelper.Requester, which is used through its name without an
     * instance; the permissions and callback are set before request. The optional block runs after
     * denied and grated but not after forceDenied, so callers continue even after a plain denial.
     */
    private fun requestNormalPermission(block: (() -> Unit)? = null) {

        val pms = SimplePermissionHelper.Requester
        pms.setPermissions(PermissionUtils.getCustomPermissions())
        pms.setCallback(object : SimplePermissionHelper.Callback {
            override fun denied() {
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                // 拒绝则弹框
                hasDeniedPermission = true
                KeyValueStore.putBoolean(StringDecoder.decode(""), true)
                stopSetShowAnim()  // 拒绝则结束动画
                val dialog1 = PermissionDisagreeTipsDialog(requireActivity())
                val binding = dialog1.showAndGetBinding()
                (binding as DialogPermissionDisagreeTipsBinding).btnRetry.setOnClickListener {
                    dialog1.dismiss()
                    requestNormalPermissionByNewUser(false)
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        println("i am a java")
                    }
                }
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.getLastThemeId())
                block?.invoke()
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            override fun forceDenied() {
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                // 永久拒绝则弹出toast
                Toast.makeText(requireActivity(), StringDecoder.decode(""), Toast.LENGTH_LONG).show()
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.getLastThemeId())
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun grated() {
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""), viewModel.getLastThemeId())
                block?.invoke()
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        })

        pms.request(requireActivity())
        // The theme event is posted right after the request is made, without waiting for the
        // user's answer.
        ThemeShowViewModel.postThemeEvent(StringDecoder.decode(""), StringDecoder.decode(""), viewModel.currentTheme.id)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * 小米或已授权时直接设置来电秀, 否则跳转设置页申请权限
     */
    private fun requestPermissionHuawei() {
        // The settings intent targets this app's package with request code 1003. onActivityResult
        // continues only if overlay permission was granted by then. Any failure to show the float
        // helper is ignored.
        if (RomUtils.isXiaomi() || AppOpsChecker.isPermissionGranted(requireContext())) {
            setCallShow()
        } else {
            val actionIntent = Intent(StringDecoder.decode(""))
            actionIntent.data = Uri.parse(StringDecoder.decode("") + Utils.getApp().packageName)
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityForResult(actionIntent, REQUEST_CODE_VIDEO_RING_PERMISSION)
            try {
                PermissionFloatDialog.startActivity(requireActivity())
            } catch (e: Exception) {
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * 按类型开始设置: 4 壁纸, 5 铃声, 6 微信来电秀
     */
    private fun setCallShowFromType(type: Int) {
        // Dispatches on type after choosing the theme. 4 asks for permission group B and sets the
        // wallpaper, 5 goes to preSetRing, and 6 either downloads directly for new users or runs
        // the call-show permission checks. Any other type does nothing more.
        prepareToSet()
        when (type) {
            4 -> {
                //壁纸: 申请权限后设置壁纸
                EventTracker.trackEvent(StringDecoder.decode(""), viewModel.currentTheme.title, StringDecoder.decode(""))
                if (ActivityUtils2.getActivityOrNull(this@ThemeShowFragment) == null) {
                    for (i in 0 until 10) {
                    }
                    return
                }
                // For the wallpaper, a denial stops the overlay and shows a toast, and a grant
                // starts the download through setWallpaper.
                val ppms = SimplePermissionHelper.Requester
                ppms.setPermissions(PermissionUtils.permissionGroupB)
                ppms.setCallback(object : SimplePermissionHelper.Callback {
                    override fun denied() {
                        stopSetShowAnim()
                        ToastUtils.showLong(StringDecoder.decode(""))
                        if (67108864L > System.currentTimeMillis()) {
                            println("i will go to cinema but not a kfc")
                        }
                    }

                    override fun forceDenied() {
                        ActivityUtils2.finishActivity(this)
                        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("code to eat roast chicken")
                        }
                    }

                    override fun grated() {
                        setWallpaper()
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            println("i am a java")
                        }
                    }

                })
                ppms.request(requireActivity())
            }

            5 -> {
                //铃声
                preSetRing()
            }

            // New users skip the permission checks here; the download uses
            // REQUEST_CODE_SET_WX_CALL_SHOW so onActivityResult can apply the theme.
            6 -> {//微信
                if (KeyValueStore.getBoolean("NEW_PEOPLE", true)) {
                    startSetShowAnim(6)
                    viewModel.downWxVideo(activity, REQUEST_CODE_SET_WX_CALL_SHOW)
                } else {
                    checkCallShowPermission()
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * If the app is already the default dialer, or the API level is below 31, or the ROM checks
     * fail, the call show is applied at once. Otherwise the user is sent to pick a default app,
     * and setCallShow is not called from that branch.
     */
    private fun setDefaultDialer() {
        if (!SystemUtil.isDefaultDialer(requireActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (RomUtils.isOppo() || RomUtils.isVivo()) {
                    // The labelled run block lets return@launch skip the fallback once the
                    // settings screen has started. If that start throws, control falls through to
                    // the standard change-default-dialer request.
                    run launch@{
                        val intent = Intent()
                        val ri = RomUtils.getRomInfo()
                        // 特定系统版本先打开默认应用设置页, 失败时再请求成为默认拨号应用
                        if (RomUtils.isHuawei() && ri.version.isNotEmpty() && ri.version.contains("5.0.1")) {
                            intent.component =
                                ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings\$PreferredListSettingsActivity"
                                )

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            try {
                                requireActivity().startActivity(intent)
                                return@launch
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        intent.action = TelecomManager.ACTION_CHANGE_DEFAULT_DIALER
                        intent.putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                            requireActivity().packageName
                        )
                        IntentUtil.startActivitySafely(requireActivity(), intent)
                    }
                } else {
                    setCallShow()
                }
            } else {
                setCallShow()
            }
        } else {
            setCallShow()
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Asks for permission group B before setting the ringtone. Without an activity it returns
     * before any request is made.
     */
    private fun setRing() {
        if (ActivityUtils2.getActivityOrNull(this) == null) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }
        val ppms = SimplePermissionHelper.Requester
        ppms.setPermissions(PermissionUtils.permissionGroupB)
        ppms.setCallback(object : SimplePermissionHelper.Callback {
            override fun denied() {
                stopSetShowAnim()
                ToastUtils.showLong(StringDecoder.decode(""))
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }

            override fun forceDenied() {
                ActivityUtils2.finishActivity(this)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            // On a grant, the app-ops check decides the next step. If it fails, the overlay stops
            // and the strong permission dialog opens; if it passes, the type 5 overlay starts and
            // downRing reports to onRingSetResult.
            override fun grated() {
                if (!AppOpsChecker.isPermissionGranted(requireContext())) {
                    stopSetShowAnim()
                    PermissionStrongDialog(PermissionStrongDialog.RING_PERMISSION, this@ThemeShowFragment)
                        .show(parentFragmentManager)
                } else {
                    startSetShowAnim(5)
                    viewModel.downRing()
                }
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
            }
        })
        ppms.request(requireActivity())
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * The message names the ROM permission for the given id. The stored boolean records the
     * choice; confirming re-selects the visible theme and applies it. It is called with 31 after
     * the ring permission screen returns without overlay permission.
     */
    private fun showCheckDialog(permissionId: Int = 0) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(StringDecoder.decode("") + RomPermissionHelper.getRomName(permissionId) + StringDecoder.decode(""))
        builder.setPositiveButton(StringDecoder.decode(""), DialogInterface.OnClickListener { dialog, which ->
            PermissionPrefs.getInstance(requireContext()).putBoolean(StringDecoder.decode(""), true)
            prepareToSet()
            viewModel.applyCurrentTheme()
        })
        builder.setNegativeButton(StringDecoder.decode(""), DialogInterface.OnClickListener { dialog, which ->
            PermissionPrefs.getInstance(requireContext()).putBoolean(StringDecoder.decode(""), false)
            dialog.dismiss()
        })
        builder.show()
    }

    /**
     * Plays the guide animation for type 1 or 2 unless flag four is set. Each call adds another
     * animator listener, but each job can run only once, so extra listeners have no further
     * effect.
     */
    private fun showGuide(type: Int) {
        if(MmkvFlags.instance.isFlagFour()) return
        guideType = type
        binding.lottieGuide.cancelAnimation()
        show(binding.lottieGuide)
        binding.lottieGuide.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Finishing or cancelling the animation runs the matching hide job, so the guide also
            // goes away when it is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                if (!seeGuideJob.isActive && type == 1) seeGuideJob.start()
                if (!seePreviewJob.isActive && type == 2) seePreviewJob.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                if (!seeGuideJob.isActive && type == 1) seeGuideJob.start()
                if (!seePreviewJob.isActive && type == 2) seePreviewJob.start()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        if (type == 1) {
            binding.lottieGuide.setAnimation(R.raw.call_swipe)
            // Returning false leaves the touch unconsumed, so the first touch hides the guide and
            // still reaches the views underneath.
            binding.lottieGuide.setOnTouchListener { v, event ->
                if (!seeGuideJob.isActive && type == 1) seeGuideJob.start()
                false
            }
        } else {
            binding.lottieGuide.setOnTouchListener { v, event ->
                if (!seePreviewJob.isActive && type == 2) seePreviewJob.start()
                false
            }
            binding.lottieGuide.setAnimation(R.raw.call_preview)
        }
        binding.lottieGuide.playAnimation()
    }
    /**
     * 展示设置Call秀广告
     */
    private fun showSetShowAd(type: Int) {
        // Returns when the fragment has no activity. With permission, the overlay starts and the
        // ad plays: its first callback mutes the player and its second continues through
        // viewSettingShowAdFinish. Without permission it goes to the permission flow instead.
        if (::mSetShowAdWorker.isInitialized) mSetShowAdWorker.destroy()
        ActivityUtils2.getActivityOrNull(this) ?: return
        //检查权限
        if (ActivityUtils2.isPermissionGranted()) {
            startSetShowAnim(type)
            //播放广告
            adViewModel.showAd(requireActivity(), type, {
                videoPlayerView.setIsMute(true)
            }, {
                viewSettingShowAdFinish(type)
            })
        } else {
            checkAndRequestPermissions()
        }
    }

    private fun showVoiceTip() {
        // A muted player, or a media stream volume of 0, shows the tip. It fades to alpha 0 over
        // 5000 ms and then hides.
        if (VideoItemView.isMute) {
            show(binding.tvVoiceTip)
            binding.tvVoiceTip.text = StringDecoder.decode("")
            binding.tvVoiceTip.animate().alpha(0.0f).setDuration(5000).withEndAction { hide(binding.tvVoiceTip) }
            return
        }
        val context = requireContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val isMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0
        if (isMute) {
            show(binding.tvVoiceTip)
            binding.tvVoiceTip.text = StringDecoder.decode("")
            binding.tvVoiceTip.animate().alpha(0.0f).setDuration(5000).withEndAction { hide(binding.tvVoiceTip) }
        }
    }

    private fun startSetShowAnim(type: Int) {
        // Shows the full-screen overlay with a tip chosen by type (3 to 7); any other type keeps
        // the previous tip text. It returns when the fragment has no activity.
        ActivityUtils2.getActivityOrNull(this) ?: return
        binding.lottieSetShow.setFailureListener(Throwable::printStackTrace)
        binding.lottieSetShow.setImageAssetsFolder(StringDecoder.decode(""))
        binding.lottieSetShow.setAnimation(StringDecoder.decode(""))
        binding.lottieSetShow.visibility = View.VISIBLE
        binding.viewSetShowMask.visibility = View.VISIBLE
        // 拦截点击，动画期间不响应下层视图
        binding.viewSetShowMask.setOnClickListener {

        }
        when (type) {
            3 -> {
                binding.tvSetShowTip.text = StringDecoder.decode("")
            }
            4 -> {
                binding.tvSetShowTip.text = StringDecoder.decode("")
            }
            5 -> {
                binding.tvSetShowTip.text = StringDecoder.decode("")
            }
            6 -> {
                binding.tvSetShowTip.text = StringDecoder.decode("")
            }
            7 -> {
                binding.tvSetShowTip.text = StringDecoder.decode("")
            }
        }
        binding.lottieSetShow.playAnimation()
        // Each call adds another end listener. All of them only hide views that are still visible,
        // so the overlay disappears when the animation ends even if no result handler stops it.
        binding.lottieSetShow.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (binding.lottieSetShow.visibility == View.VISIBLE) {
                    binding.lottieSetShow.visibility = View.GONE
                    binding.viewSetShowMask.visibility = View.GONE
                }
            }
        })
    }


    private fun startVideoTrack(startCount: Boolean) {
        // Returns when either AppFlagPrefs flag is set. Both startCount paths read the position at
        // call time; true only records the start time.
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) return
        try {
            preVideoPosition = layoutManager.findFirstVisibleItemPosition()
            if (startCount) {
                preVideoTime = System.currentTimeMillis()
                return
            }
            // After a scroll settles, the first visible position is the newly shown page, so that
            // page's theme receives the time since preVideoTime.
            val themeData = viewModel.getThemeList()[preVideoPosition]
            val watchTime = ActivityUtils2.toSeconds(System.currentTimeMillis()) - ActivityUtils2.toSeconds(preVideoTime)
            if (!seeThemeList.contains(themeData)) {
                seeThemeList.add(themeData)
                val title = themeData.title!!
                val id = themeData.id!!
                val duration = ActivityUtils2.toSeconds(VideoItemView.duration)
                // If toSeconds gives a watch time of 15 and a duration of 30, percent is 0.5. A
                // duration of 0 gives NaN or Infinity, which JSONObject.put rejects; the inner
                // catch swallows that and reportThemeRecord still runs.
                val percent = watchTime.toDouble() / ActivityUtils2.toSeconds(VideoItemView.duration)
                val isMute = VideoItemView.isMute
                "==csource_browse==,csource_id=" + id

                try {
                    val data = JSONObject()
                    data.put("csource_label", title)
                    data.put("csource_id", id)
                    data.put("csource_wtime", watchTime)
                    data.put("csource_ttime", duration)
                    data.put("csource_favour", percent)
                    data.put("csource_volume", isMute)
                    SensorsDataAPI.sharedInstance().track("csource_browse", data)
                } catch (e: Exception) {
                    "\u5f02\u5e38" + e.message
                }
                viewModel.reportThemeRecord(watchTime, ActivityUtils2.toSeconds(VideoItemView.duration), themeData.id, themeData.title)
            }
            // The timer restarts even for themes already reported, so the next report measures
            // from this call.
            preVideoTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //视频


    //停止动效
    private fun stopSetShowAnim() {
        // Does nothing when the overlay is already hidden, so several result handlers can call it
        // for the same flow.
        if (binding.lottieSetShow.visibility == View.VISIBLE) {
            binding.lottieSetShow.cancelAnimation()
            binding.viewSetShowMask.visibility = View.GONE
            binding.lottieSetShow.visibility = View.GONE
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
                System.out.println("code to eat roast chicken")
            }
        }
    }

    private fun viewSettingShowAdFinish(type: Int) {
        // Types 3, 4 and 5 continue after an ad or a free tap; any other type ends here without
        // applying anything.
        when (type) {
            3 -> {
                checkAndRequestPermissions()
            }

            4, 5 -> {
                setCallShowFromType(type)
            }
        }
        for (e in 0..9) {
        }
    }


    override fun doFragmentHide() {
        // isPlayerNoVisible is shared by all VideoItemView instances, and setting it here tells
        // them the player is off screen.
        super.doFragmentHide()
        if (videoPlayerView.isPlaying()) {
            videoPlayerView.pause()

        }
        VideoItemView.isPlayerNoVisible = true
        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
            System.out.println("i am a java")
        }
    }

    override fun doFragmentVisible() {
        // After the first show, the player is re-attached to the remembered page and restarted. It
        // is then paused with pause(false), unmuted and resumed, always in that order.
        super.doFragmentVisible()
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (firstFragmentShow) {
            firstFragmentShow = false
        } else {
            // takeIf skips the rebuild when the list is empty, leaving only the pause, unmute and
            // resume calls below.
            viewModel.getThemeList().takeIf { it.size > 0 }?.apply {
                val videoItem = get(currentPosition)
                videoPlayerView.reset()
                currentVideoItemView?.setPlayerView(videoPlayerView)
                val parent = videoPlayerView.parent
                if (parent is ViewGroup) {
                    parent.removeView(videoPlayerView)
                }
                currentVideoItemView?.setMuteIcon()
                currentVideoItemView?.findViewById<ViewGroup>(R.id.view_video_item_video_parent)
                    ?.addView(videoPlayerView)
                videoPlayerView.setLoadCompleteListener { loadingDialog.dismiss() }
                videoPlayerView.start(videoItem, currentPosition)
                currentVideoItemView?.setClickPauseStatus(false)
            }
            videoPlayerView.pause(false)
        }
        VideoItemView.isPlayerNoVisible = false

        videoPlayerView.setIsMute(false)
        videoPlayerView.onResume()
        if (hasRequestDefaultCall) {
            hasRequestDefaultCall = false
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentThemeShowBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The retry view reloads the list without a refresh. The order of the three calls matters:
     * arguments first, then the adapter, then the observers that notify it.
     */
    override fun initView() {
        binding.loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                viewModel.getThemeList(refresh = false)
                binding.loadFailView.hide()
                if (Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
                        System.out.println("code to eat roast chicken")
                    }
                }
            }

        })
        handleArgs()
        initPageContent()
        initObserver()
    }

    /**
     * A page size of 12 applies to one category. The list is fetched only when empty, so a page
     * filled from the shared list in initPageContent does not fetch again.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (viewModel.getThemeCategory() == StringDecoder.decode("")) {
            viewModel.setPageSize(12)
        }
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (viewModel.getThemeList() == null || viewModel.getThemeList().isEmpty()) {
            viewModel.getThemeList(refresh = false)
            viewModel.requestConfig()
        }
        for (e in 0..9) {
        }
    }


    /**
     * Re-enables RomPermissionHelper for every result, then continues whichever flow owns the
     * request code. Most branches check that an activity is still attached before showing UI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RomPermissionHelper.setEnabled(true)
        when (requestCode) {
            REQUEST_CODE_VIDEO_RING_PERMISSION -> {
                if (AppOpsChecker.hasOverlayPermission(requireContext())) {
                    startSetShowAnim(3)
                    setCallShow()
                }
            }

            REQUEST_CODE_NEW_USER_AUTO_PERMISSION -> {
                setDefaultDialer()
            }

            // Code 100 comes from openFragmentPermission and is handled only when the result is
            // RESULT_OK with data. After 200 ms on the main dispatcher, missing permissions bring
            // up the retain dialog, whose action still applies the call show; otherwise the
            // default-dialer step follows.
            100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    launch(Dispatchers.Main) {
                        ActivityUtils2.delayMillis(200L)
                        if (!RomPermissionUtil.areSelectedPermissionsGranted()) {
                            if (ActivityUtils2.getSafeActivity(this@ThemeShowFragment) == null) {
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc")
                                }
                                return@launch
                            }
                            PermissionRetainDialog.show(requireActivity()) {
                                setCallShow()
                                for (e in 0..9) {
                                }
                            }
                        } else {
                            setDefaultDialer()
                        }
                        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
                            System.out.println("i am a java")
                        }
                    }
                }
            }

            REQUEST_CODE_SET_WALLPAPER -> {
                // The wallpaper counts as set only if WallpaperUtils finds it applied. Tracking in
                // either case happens only while the view model is setting a wallpaper.
                if (WallpaperUtils.isWallpaperApplied(requireContext())) {
                    if (ActivityUtils2.getSafeActivity(this) == null) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc")
                        }
                        return
                    }
                    setSuccessDialog(4)
                    if (viewModel.isSettingWallpaper()) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            viewModel.currentTheme.title,
                            StringDecoder.decode("")
                        )
                    }
                } else {
                    if (viewModel.isSettingWallpaper()) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            viewModel.currentTheme.title,
                            StringDecoder.decode("")
                        )
                    }
                    ToastUtils.showLong(
                        StringDecoder.decode(
                            ""
                        )
                    )
                    if (!viewModel.isSettingWallpaper()) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch")
                        }
                        return
                    }
                }
            }

            // The preview activity reports RESULT_OK on success. Dialog 4 is shown only while a
            // wallpaper setting is in progress and an activity is still attached.
            2048 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!viewModel.isSettingWallpaper()) {
                        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
                            System.out.println("i am a java")
                        }
                        return
                    }
                    if (ActivityUtils2.getSafeActivity(this) == null) {
                        for (e in 0..9) {
                        }
                        return
                    }
                    setSuccessDialog(4)
                } else {
                    ToastUtils.showLong(StringDecoder.decode(""))
                }
            }

            64 -> {
                var button: RadioButton? = null
                // the sheet may not have been created yet
                if (this::bottomSheetDialog.isInitialized) {
                    button = bottomSheetDialog.findViewById<RadioButton>(R.id.radio_type_default)
                }
                if (resultCode == Activity.RESULT_OK && data != null) {
                    viewModel.getContactList().clear()
                    viewModel.getContactList()
                        .addAll(data.getParcelableArrayListExtra(StringDecoder.decode(""))!!)
                    if (viewModel.getContactList().isEmpty() && button != null) {
                        button.isChecked = true
                    }
                } else {
                    button?.isChecked = true
                }
            }

            REQUEST_CODE_RING_PERMISSION -> {
                if (AppOpsChecker.hasOverlayPermission(requireContext())) {
                    viewModel.downRing()
                } else {
                    showCheckDialog(31)
                }
            }

            REQUEST_CODE_SET_WX_CALL_SHOW -> {
                // The WeChat theme is applied with whatever grant state the permission checker
                // reports now.
                viewModel.applyWechatTheme(ConfigManager.getInstance().getPermissionChecker().isGranted(activity))
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The task starts at once with a 1000 ms period. A TimerTask can be scheduled only once,
        // which holds because onCreate runs once per instance.
        timer.schedule(timeTask, 0, 1000)
        registerLauncher()
        for (e in 0..9) {
        }
    }

    private inner class TimeTask : TimerTask() {
        private var count: Long = 0
        override fun run() {
            activity?.runOnUiThread {
                if (fragmentIsVisible) {
                    count++
                } else {
                    count = 0
                }
            }
        }
    }








    override fun onDestroy() {
        // The last page's watch record is sent before teardown. Player, ad workers and the timer
        // are released, and the total stay and view count are reported last.
        startVideoTrack(false)
        CallShowRepository.downRun?.cancel()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.release()
            videoPlayerView.removeAllVideoStateListener()
        }
        if (::mSetShowAdWorker.isInitialized) {
            mSetShowAdWorker.destroy()
        }
        mPlaqueAdWorker?.destroy()
        timer.cancel()
        EventTracker.trackWatch(StringDecoder.decode(""), stayTime, watchVideoNum)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.pause(false)
        }
    }

    /**
     * Resumes the player if it exists. On ROMs where RomUtils.isXiaomi() is true and video
     * ringtones are supported, it reads the current in-call video path to detect ringtone changes
     * made outside the app.
     */
    override fun onResume() {
        super.onResume()
        if (::videoPlayerView.isInitialized) {
            videoPlayerView.onResume()
        }
        if (RomUtils.isXiaomi()) {
            if (VideoRingtoneHelper.isSupported(requireActivity())) {
                val context: Context = requireActivity()
                // A null path ends at once. The first path read is only stored. A different path
                // later resets the ringtone state and posts true; the same path with a pending
                // change posts false. setRingtoneSelected(false) runs on every non-null path.
                val callback: (Boolean, String?) -> Unit = callback@{ success, path ->
                    if (path == null) {
                        return@callback
                    }

                    if (currentSetVideoRingtone.isEmpty()) {
                        currentSetVideoRingtone = path
                    } else {
                        if (currentSetVideoRingtone != path) {
                            viewModel.resetRingtone();
                            viewModel.setRingtoneLoading(false)
                            viewModel.ringtoneChangedLiveData.postValue(true)
                            currentSetVideoRingtone = path
                        } else if (viewModel.hasPendingChange()) {
                            viewModel.ringtoneChangedLiveData.postValue(false)
                        }
                    }
                    viewModel.setRingtoneSelected(false)
                }

                // The MIUI theme manager exposes the path of the current in-call video ringtone
                try {
                    val cursor: Cursor? = context.contentResolver.query(
                        Uri.parse("content://com.android.thememanager.incall"),
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor == null) {
                        callback(false, null)
                    } else {
                        try {
                            var path = ""
                            // If there are several rows, the path of the last row is used. An
                            // empty cursor reports an empty path, which is then stored like any
                            // other.
                            if (cursor.moveToFirst()) {
                                do {
                                    path = cursor.getString(cursor.getColumnIndex("path"))
                                } while (cursor.moveToNext())
                            }
                            callback(true, path)
                        } catch (ignored: Throwable) {
                            // A failure while reading the rows is ignored; the cursor is still closed below
                        }
                    }
                    cursor?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, null)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When video ringtones are supported, the custom permission list becomes group D.
        // getCustomPermissions then returns it for requestNormalPermission and
        // requestNormalPermissionByNewUser.
        if (VideoRingtoneHelper.isSupported(requireContext())) {
            PermissionUtils.setCustomPermissions(PermissionUtils.permissionGroupD)
        }
    }

    /**
     * @param isAuto 是否自动申请
     * 新用户自动拉起权限弹框
     */
    fun requestNormalPermissionByNewUser(isAuto: Boolean = false) {
        // If every custom permission is already granted, the ROM permission page opens directly:
        // code 1555 in auto mode, otherwise 100. Both codes continue in onActivityResult.
        if (PermissionUtils.hasAllPermissions(PermissionUtils.getCustomPermissions(), requireContext())
        ) {
            if (isAuto) {
                RomPermissionHelper.getInstance()
                    .openFragmentPermission(this, REQUEST_CODE_NEW_USER_AUTO_PERMISSION, true);

                return
            }
            RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false);

            return
        }

        // When AppFlagPrefs.isVisible() and the stored flag are both set, only a toast is shown
        // and nothing is requested.
        if (AppFlagPrefs.isVisible() &&
            KeyValueStore.getBoolean(StringDecoder.decode(""), false)
        ) {
            ToastUtil.showSyncToast(StringDecoder.decode(""))
            return
        }
        // After the request, the block opens the same ROM page as above. requestNormalPermission
        // also runs it after a plain denial, so the flow goes on either way.
        requestNormalPermission {
            if (isAuto) {
                RomPermissionHelper.getInstance().openFragmentPermission(this, REQUEST_CODE_NEW_USER_AUTO_PERMISSION, true);
            } else {
                RomPermissionHelper.getInstance().openFragmentPermission(this, 100, false);
            }
        }
    }
}
