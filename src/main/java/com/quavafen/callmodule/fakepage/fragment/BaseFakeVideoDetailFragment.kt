/*
 * Base fragment for a theme's video detail preview: it loads the theme's cover image, plays the
 * theme video in a VideoPlayerView, and either applies the theme or asks for permissions and then
 * downloads it. onViewCreated must run first, since it creates the player and the setting helper.
 * onResume then attaches and starts the player once and resumes it on later calls. onPause and
 * onDestroy pause and release it. Subclasses supply the container, the cover view and the UI and
 * event hooks.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import callshow.common.util.ThemePermissionRequester
import callshow.common.util.PlaceholderUtil as PlaceholderUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.helper.CallShowSettingHelper
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callmodule.vm.ThemeShowViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment

/**
 * 动态详情视频预览
 */
abstract class BaseFakeVideoDetailFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    // Theme passed in the fragment arguments; a missing entry throws
    private val themeDataLazy = lazy(LazyThreadSafetyMode.NONE) {
        (arguments?.get(StringDecoder.decode(""))
            ?: throw NullPointerException(StringDecoder.decode(""))) as? ThemeData
    }

    /**
     * Scoped to this fragment's own ViewModelStore, so this ViewModel is not shared with the host
     * activity.
     */
    private val viewModelLazy = createViewModelLazy(
        ThemeShowViewModel::class, { viewModelStore }
    )

    private var videoPlayer: VideoPlayerView? = null
    private var settingHelper: CallShowSettingHelper? = null
    /**
     * Separates the first resume, which attaches and starts the player, from later resumes, which
     * only continue playback.
     */
    private var firstResume = true
    protected fun requestPermission() {
        ThemePermissionRequester.requestPermissions(
            requireContext(),
            StringDecoder.decode(""),
            object : ThemePermissionRequester.PermissionCallbacks {
                // Only when a theme is present: it becomes the ViewModel's current theme before
                // the download starts, so downloadVideo works on it.
                override fun onGranted() {
                    getThemeData()?.run {
                        getViewModel().currentTheme = this
                        reportEvent(StringDecoder.decode(""))
                        getViewModel().downVideo(requireActivity())
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch")
                    }
                }
            }
        )
    }


    protected fun getThemeData(): ThemeData? = themeDataLazy.value

    abstract fun onPrepare()
    abstract fun getContainer(): ViewGroup?
    abstract fun getCoverView(): ImageView?
    abstract fun onPlaybackReady()
    abstract fun reportEvent(eventName: String)
    abstract fun logEvent(eventName: String)
    abstract fun onLoadSuccess()
    abstract fun hideLoading()
    abstract fun showMessage(message: String)

    protected fun getViewModel(): ThemeShowViewModel {
        return viewModelLazy.value
    }

    /**
     * A null value means no set-theme result has arrived yet, so it logs and requests permission.
     * Either true or false means a result exists, and it goes straight to applying the setting.
     */
    private inner class VideoDetailRunnable(private val fragment: BaseFakeVideoDetailFragment<VB>) : Runnable {
        override fun run() {
            val loadData = fragment.getViewModel().setThemeLiveData.value
            if (loadData == null) {
                official()
            } else {
                fragment.applyThemeSetting()
            }
        }

        private fun official() {
            fragment.logEvent(StringDecoder.decode(""))
            fragment.requestPermission()
        }
    }

    /**
     * Does nothing if there is no theme, or if settingHelper is still null because onViewCreated
     * has not run.
     */
    internal fun applyThemeSetting() {
        getThemeData()?.let {
            logEvent(StringDecoder.decode(""))
            settingHelper?.applySetting(requireActivity(), "", it)
        }
    }

    /**
     * Only true triggers onPrepare, and false is ignored.
     */
    private inner class BooleanObserver(private val fragment: BaseFakeVideoDetailFragment<VB>) : Observer<Boolean> {
        override fun onChanged(state: Boolean) {
            if (state) {
                fragment.onPrepare()
            }
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy so its resources are freed while the
        // fragment is still valid.
        videoPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getThemeData()?.run {
            if (firstResume) {
                firstResume = false
                showMessage(StringDecoder.decode(""))
                // This relies on onViewCreated having created videoPlayer. Because the player is
                // attached here and not at creation, the view is added only once.
                getContainer()?.addView(videoPlayer)
                videoPlayer?.start(this)
            } else {
                videoPlayer?.onResume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        settingHelper = CallShowSettingHelper()
        // The helper is registered as a lifecycle observer right after it is assigned, so it
        // receives this fragment's lifecycle events.
        lifecycle.addObserver(settingHelper!!)
        super.onViewCreated(view, savedInstanceState)

        settingHelper?.setResultCallback {
            // The result is posted to the UI thread because the callback touches views and shows a
            // toast. Both branches hide the loading indicator first.
            requireActivity().runOnUiThread {
                if (it) {
                    hideLoading()
                    onLoadSuccess()
                } else {
                    hideLoading()
                    ToastUtils.showLong(StringDecoder.decode(""))
                }

                if (67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc")
                }
            }

            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken")
            }
            for (i in 0 until 10) {
            }
        }
        videoPlayer = VideoPlayerView(requireContext())
        videoPlayer?.setLoadCompleteListener(com.quavafen.callmodule.fakepage.fragment.VideoDetailRunnable(this))
        videoPlayer?.addOnVideoStateListener(FakeVideoDetailVideoStateListener(this))

        // The cover is sized to the view's current width and height, and the transformed bitmap is
        // cached on disk.
        getCoverView()?.run {
            Glide.with(this@BaseFakeVideoDetailFragment)
                .asBitmap()
                .placeholder(PlaceholderUtils.placeholder())
                .override(this.width, this.height)
                .transition(BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions().encodeQuality(80))
                .load(getThemeData()?.detailCoverUrl)
                .into(this)
        }
        // This uses viewLifecycleOwner, so the observation ends when the view is destroyed, not
        // when the fragment is.
        getViewModel().setThemeLiveData.observe(viewLifecycleOwner, com.quavafen.callmodule.fakepage.fragment.BooleanObserver(this))
    }

    companion object {
        init {
            StringDecoder.decode("")
        }
    }
}
