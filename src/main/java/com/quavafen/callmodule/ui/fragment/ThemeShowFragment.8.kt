package com.quavafen.callmodule.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import com.test.rommatch.util.RomPermissionHelper
import com.xm.ark.adcore.core.AdWorker
import kotlinx.coroutines.Job
import org.json.JSONObject
import unnamed.ActivityUtils2
import unnamed.AppFlagPrefs
import unnamed.PermissionPrefs

/**
 * 描述：Call秀详情Fragment
 *
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    private var mSetShowAdWorker: AdWorker? = null
    lateinit var layoutManager: LinearLayoutManager
    private var seeThemeList = mutableListOf<ThemeData>()
    private var preVideoPosition = 0 //播放上个视频的索引
    private var preVideoTime = 0L //上个视频播放的时间
    private var guideType = 0
    private val seePreviewJob: Job
    private val seeGuideJob: Job

    private fun showCheckDialog(permissionId: Int = 0) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(StringDecoder.decode("") + RomPermissionHelper.getRomName(permissionId) + StringDecoder.decode(""))
        builder.setPositiveButton(StringDecoder.decode(""), DialogInterface.OnClickListener { dialog, which ->
            PermissionPrefs.setRequested(permissionId, true)
            prepareToSet()
            viewModel.applyTheme()
        })
        builder.setNegativeButton(StringDecoder.decode(""), DialogInterface.OnClickListener { dialog, which ->
            PermissionPrefs.setRequested(permissionId, false)
            dialog.dismiss()
        })
        builder.show()
    }

    private fun showGuide(type: Int) {
        if(MmkvFlags.isFlagFour()) return
        guideType = type
        binding.lottieGuide.cancelAnimation()
        show(binding.lottieGuide)
        binding.lottieGuide.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!seeGuideJob.isActive && type == 1) seeGuideJob.start()
                if (!seePreviewJob.isActive && type == 2) seePreviewJob.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
                if (!seeGuideJob.isActive && type == 1) seeGuideJob.start()
                if (!seePreviewJob.isActive && type == 2) seePreviewJob.start()
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        if (type == 1) {
            binding.lottieGuide.setAnimation(R.raw.call_swipe)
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
        mSetShowAdWorker?.destroy()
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
        ActivityUtils2.getActivityOrNull(this) ?: return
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
        if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree()) return
        try {
            preVideoPosition = layoutManager.findFirstVisibleItemPosition()
            if (startCount) {
                preVideoTime = System.currentTimeMillis()
                return
            }
            val themeData = viewModel.themeList[preVideoPosition]
            val watchTime = ActivityUtils2.toSeconds(System.currentTimeMillis()) - ActivityUtils2.toSeconds(preVideoTime)
            if (!seeThemeList.contains(themeData)) {
                seeThemeList.add(themeData)
                val title = themeData.title!!
                val id = themeData.id!!
                val duration = ActivityUtils2.toSeconds(VideoItemView.duration)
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
                viewModel.reportBrowse(watchTime, ActivityUtils2.toSeconds(VideoItemView.duration), themeData.id, themeData.title)
            }
            preVideoTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
