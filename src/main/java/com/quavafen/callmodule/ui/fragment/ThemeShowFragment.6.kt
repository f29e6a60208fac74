package com.quavafen.callmodule.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.base.ext.hideView
import com.quavafen.base.ext.showView
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.databinding.DialogClearCallshowBinding
import com.quavafen.callmodule.databinding.FragmentThemeShowBinding
import com.quavafen.callmodule.simple.base.SimpleFragment
import com.quavafen.callmodule.ui.dialog.ClearCallShowDialog
import com.quavafen.callmodule.ui.dialog.LoadingDialog
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.ui.view.ImageTextView
import com.quavafen.callmodule.ui.view.VideoItemView
import com.quavafen.callmodule.util.MmkvFlags
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.KeyValueStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.AppFlagPrefs
import unnamed.EventTracker

/**
 * 视频预览 fragment
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    lateinit var videoPlayerView: VideoPlayerView

    lateinit var layoutManager: LinearLayoutManager

    private lateinit var loadingDialog: LoadingDialog
    private var mSettingSuccessActLauncher: ActivityResultLauncher<Intent>? = null

    private var currentPosition: Int = 0

    private var currentVideoItemView: VideoItemView? = null
    private var needShowPreViewGuide: Boolean = false

    private var watchVideoNum: Int = 0



    /**
     * viewpager切换了视频
     */
    private fun onPageShow(page: VideoItemView?, position: Int) {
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
                page.findViewById<ImageView>(R.id.view_video_item_back)
                    .visibility = if (getViewModel().isRefreshingFlag()) View.GONE else View.VISIBLE
                //老用户隐藏声音按钮
                page.findViewById<ImageView>(R.id.view_video_item_voice_switch).hideView()
                page.findViewById<ImageView>(R.id.view_video_item_wallpaper).hideView()
            }
            val setWallPaperView =
                page.findViewById<ImageTextView>(R.id.view_wallpaper_item).apply {
                    setThemeResource(false)
                }
            setWallPaperView.setOnClickListener {
                getViewModel().onPageChanged(3)
                if (setWallPaperView.textView.text == StringDecoder.decode("")) {
                    clickSetCallShow()
                }
            }

            countAndShowFloatAd()

            watchVideoNum++
            val videoFrom = getViewModel().getDownloadPath()
            val videoPath = page.getData()?.title
            EventTracker.trackEvent(StringDecoder.decode(""), videoPath, videoFrom = videoFrom)

            page.findViewById<View>(R.id.view_video_item_back)
                .setVisibility(if (getViewModel().isRefreshingFlag()) View.GONE else View.VISIBLE)
            page.findViewById<View>(R.id.view_video_item_voice_switch)
                .hideView()

            if (AppFlagPrefs.isVisible())
                page.findViewById<View>(R.id.view_video_item_wallpaper).showView()

            val videoData = getViewModel().getThemeList()[position]

            if (getViewModel().getThemeList().isNullOrEmpty()) {
                return
            }

            page.resetSetShowBtnText()
            page.resetWxShowBtnText()
            launch(Dispatchers.IO) {
                loadThemeForPage(position, this@ThemeShowFragment)
            }

            // 提前加载下一页
            if (position > getViewModel().getThemeList().size - 7 && !getViewModel().isThemesLoading()) {
                getViewModel().loadNextPageThemes()
            }

            if (videoPlayerView.isPlaying(videoData)) {
                return
            }

            videoPlayerView.reset()
            page.setPlayerView(videoPlayerView)
            // 视频父组件移除播放组件
            (videoPlayerView.parent as? ViewGroup)?.removeView(videoPlayerView)
            page.setMuteIcon()
            val videoParent: View = page.findViewById(R.id.view_video_item_video_parent)
            (videoParent as ViewGroup).addView(videoPlayerView)
            videoPlayerView.setLoadCompleteListener { loadingDialog.dismiss() }


            if (!isVisibleToUser()) {
                videoPlayerView.pause(false)
            }
            videoPlayerView.start(videoData, position)
            if (needShowPreViewGuide && !MmkvFlags.instance.isFlagFour()) {
                gotoShowSeeVideoGuide(2)
            }
        }
    }

    /**
     * 设置来电秀
     */
    private fun preSetRing() {
        launch {
            val theme = getViewModel().getSettingThemeData()
            if (theme != null) {
                ClearCallShowDialog(requireContext()).apply {
                    val dia = this
                    (showAndGetBinding() as DialogClearCallshowBinding).apply {
                        tvConfirm.setOnClickListener {
                            dia.dismiss()
                            ThemeDao.remove(theme)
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
        val thisPosition = layoutManager.findFirstVisibleItemPosition()
        if (thisPosition >= 0 && thisPosition < getViewModel().getThemeList().size) {
            getViewModel().setCurrentTheme3(getViewModel().getThemeList()[thisPosition])
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
    }

    private fun registerLauncher() {
        mSettingSuccessActLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    getAdViewModel().showSetSuccessAd(requireActivity())
                }
            }
    }
}
