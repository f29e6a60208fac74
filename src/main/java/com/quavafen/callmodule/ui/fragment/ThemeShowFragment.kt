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

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    lateinit var videoPlayerView: VideoPlayerView
    private var stayTime = 0L
    private var isAuto = false
    private var needShowPreViewGuide = false
    private val viewModel: ThemeShowViewModel by lazy {
        getFragmentScopeViewModel(ThemeShowViewModel::class.java).apply {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            for (i in 0..9) {

            }
        }
    }
    private val adViewModel: ThemeShowAdViewModel by viewModels()

    private lateinit var themeDetailsAdapter: ThemeDetailsAdapter
    private var isLoadInterstitialAd = false
    private var isLoadFloatAd = false

    lateinit var layoutManager: LinearLayoutManager

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private var watchVideoNum = 0
    private var preVideoPosition = -1
    private var hasRequestDefaultCall = false
    private var isClickSetWallpaper = false
    var currentPosition = 0
    private var currentVideoItemView: VideoItemView? = null
    private var guideType = 0
    private var currentSetVideoRingtone = ""
    private var firstFragmentShow = true
    private val timer = Timer()
    private var firstEnter = true
    private var hasDeniedPermission = false
    private lateinit var loadingDialog: LoadingDialog
    private var preVideoTime: Long = 0
    private var mPlaqueAdWorker: AdWorker? = null
    private lateinit var mSetShowAdWorker: AdWorker

    // Counts the seconds the fragment stays resumed
    private val timeTask = object : TimerTask() {
        override fun run() {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                stayTime++
            }
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

    }
    private var currentState = -1
    private var seeThemeList: MutableList<ThemeData> = mutableListOf()

    // Started on demand: hides the guide and records that it was seen
    private val seeGuideJob: Job = launch(start = CoroutineStart.LAZY) {
        binding.guideView.stopAnimation()
        binding.guideView.hide()
        MmkvFlags.instance.setSeeGuide(true)
        needShowPreViewGuide = true
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    // Started on demand: hides the guide and records that the preview was seen
    private val seePreviewJob: Job = launch(start = CoroutineStart.LAZY) {
        binding.guideView.stopAnimation()
        binding.guideView.hide()
        MmkvFlags.instance.setSeePreview(true)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
    private var mSettingSuccessActLauncher: ActivityResultLauncher<Intent>? = null


    companion object {
        @JvmField
        val TEXT_REQUEST_NORMAL_PERMISSION_STORAGE: String = StringDecoder.decode("")
        const val REQUEST_CODE_SET_WALLPAPER = 1000
        const val REQUEST_CODE_RING_PERMISSION = 1001
        const val REQUEST_CODE_SET_WX_CALL_SHOW = 1002
        const val REQUEST_CODE_VIDEO_RING_PERMISSION = 1003
        const val REQUEST_CODE_NEW_USER_AUTO_PERMISSION = 1555
        private val KEY_VIEW_WALLPAPER_COUNT: String = StringDecoder.decode("")
        private val KEY_VIEW_ITEM_COUNT: String = StringDecoder.decode("")
        private val KEY_VIEW_ITEM_COUNT_4_PLAQUE: String = StringDecoder.decode("")
    }
}
