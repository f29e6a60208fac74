package com.quavafen.callmodule.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.imusic.ringshow.accessibilitysuper.permissionfix.AppOpsChecker
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.ui.view.LoadFailView
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.dialog.PermissionRetainDialog
import com.test.rommatch.util.RomPermissionHelper
import com.test.rommatch.util.RomPermissionUtil
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityUtils2
import unnamed.ConfigManager
import unnamed.EventTracker
import unnamed.WallpaperUtils

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    companion object {
        fun newInstance(args: Bundle): ThemeShowFragment {
            val fragment = ThemeShowFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var bottomSheetDialog: BottomSheetDialog

    //视频
    lateinit var videoPlayerView: VideoPlayerView
    private var currentPosition: Int = 0
    private var currentVideoItemView: VideoItemView? = null
    private var hasRequestDefaultCall = false
    private var firstFragmentShow = false
    private val timer = Timer()
    private val timeTask =
        TimeTask()


    //停止动效
    private fun stopSetShowAnim() {
        if (binding.setShowAnimView.visibility == View.VISIBLE) {
            binding.setShowAnimView.stopAnim()
            binding.setShowAnimMask.visibility = View.GONE
            binding.setShowAnimView.visibility = View.GONE
        }
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
                System.out.println("code to eat roast chicken")
            }
        }
    }

    private fun viewSettingShowAdFinish(type: Int) {
        when (type) {
            3 -> {
                checkAndRequestPermissions()
            }

            4 -> {
                setCallShowFromType(type)
            }
        }
        for (e in 0..9) {
        }
    }


    override fun doFragmentHide() {
        super.doFragmentHide()
        if (videoPlayerView.isPlaying()) {
            videoPlayerView.pause()

        }
        VideoItemView.setPlayerNoVisible(true)
        if (System.currentTimeMillis() < (Build.VERSION.SDK_INT ?: 0)) {
            System.out.println("i am a java")
        }
    }

    override fun doFragmentVisible() {
        super.doFragmentVisible()
        StringDecoder.decode("")
        StringDecoder.decode("")

        if (firstFragmentShow) {
            firstFragmentShow = false
        } else {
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
                videoPlayerView.setLoadCompleteListener { doFragmentVisibleLambda0(fragment = this@ThemeShowFragment) }
                videoPlayerView.start(videoItem, currentPosition)
                currentVideoItemView?.setClickPauseStatus(false)
            }
            videoPlayerView.pause(false)
        }
        VideoItemView.setPlayerNoVisible(false)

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

    override fun initView() {
        binding.loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            override fun onRefresh() {
                viewModel.requestThemeList()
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

    override fun lazyLoad() {
        super.lazyLoad()
        if (viewModel.getCategory() == StringDecoder.decode("")) {
            viewModel.setPageSize(12)
        }
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (viewModel.getThemeList() == null || viewModel.getThemeList().isEmpty()) {
            viewModel.requestThemeList()
            viewModel.loadExtraData()
        }
        for (e in 0..9) {
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RomPermissionHelper.setEnabled(true)
        when (requestCode) {
            1003 -> {
                if (AppOpsChecker.hasOverlayPermission(requireContext())) {
                    startSetShowAnim(3)
                    setCallShow()
                }
            }

            1555 -> {
                setDefaultDialer()
            }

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

            1000 -> {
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
                            viewModel.getCurrentTheme().title,
                            StringDecoder.decode("")
                        )
                    }
                } else {
                    if (viewModel.isSettingWallpaper()) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            viewModel.getCurrentTheme().title,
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
                    viewModel.getSelectedContacts().clear()
                    viewModel.getSelectedContacts()
                        .addAll(data.getParcelableArrayListExtra(StringDecoder.decode(""))!!)
                    if (viewModel.getSelectedContacts().isEmpty() && button != null) {
                        button.isChecked = true
                    }
                } else {
                    button?.isChecked = true
                }
            }

            1001 -> {
                if (AppOpsChecker.hasOverlayPermission(requireContext())) {
                    viewModel.onFloatPermissionGranted()
                } else {
                    showCheckDialog(31)
                }
            }

            1002 -> {
                viewModel.updatePermissionResult(ConfigManager.getInstance().getPermissionChecker().isGranted(activity))
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

}
