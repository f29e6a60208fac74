/*
 * Shows a preview video for one theme. initView creates the player, hooks its callbacks and loads
 * the theme's cover image with Glide. The first onResume adds the player to the container and
 * starts it, and later resumes only resume it. Each resume and pause also swaps the root's
 * background and padding between the selected and unselected styles. When the player reports that
 * loading is complete, a bus message is posted and the loading view is hidden. onDestroy releases
 * the player.
 */
package com.quavafen.callmodule.guide.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import callshow.common.function.permission.notification.EventTracker
import callshow.common.util.PlaceholderUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.FragmentNewUserVideoBinding
import com.quavafen.callmodule.ui.media.VideoPlayerView
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.MessageBus

class NewUserVideoFragment : AbstractFragment<ViewBinding>() {

    // Theme passed in the fragment arguments; a missing value fails on first access.
    private val themeData: Lazy<ThemeData> = StringDecoder.decode("").let { key ->
        lazy(LazyThreadSafetyMode.NONE) { arguments?.get(key) as ThemeData }
    }
    private val theme: ThemeData? get() = themeData.value
    private var videoPlayer: VideoPlayerView? = null
    /**
     * Chooses between a full start on the first resume and a plain resume after that. It is
     * cleared only when a theme is present.
     */
    private var isFirstResume = true
    override fun initData() {
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentNewUserVideoBinding.inflate(inflater)
    }

    override fun initView() {
        videoPlayer = VideoPlayerView(requireContext())
        // The load-complete callback is the only path to onVideoLoaded, which hides the loading
        // view shown on the first resume.
        videoPlayer?.setLoadCompleteListener {
            onVideoLoaded()
        }
        videoPlayer?.addOnVideoStateListener(object : VideoPlayerView.OnVideoStateListener {
            override fun onRenderingStart(currentWindowIndex: Int) {

            }

            override fun onBufferingStart(currentWindowIndex: Int) {


            }

            override fun onBufferingEnd(currentWindowIndex: Int) {


            }

            // When the user pauses, EventTracker.hide is called on the cover image, and
            // onUserResume reverses it with show.
            override fun onUserPause() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                EventTracker.hide((binding as FragmentNewUserVideoBinding).coverImage)
            }

            override fun onUserResume() {
                StringDecoder.decode("")
                StringDecoder.decode("")
                EventTracker.show((binding as FragmentNewUserVideoBinding).coverImage)
            }
        })
        val requestOptions = RequestOptions()
        // Sets the encoder quality (0–100) that Glide uses for the transformed bitmap it writes to
        // the disk cache under the RESOURCE strategy below.
        requestOptions.encodeQuality(80)

        // The decode size comes from the cover view's width and height as read at this moment in
        // initView.
        Glide.with(this).asBitmap()
            .placeholder(PlaceholderUtil.placeholder())
            .override(
                (binding as FragmentNewUserVideoBinding).coverImage.width,
                (binding as FragmentNewUserVideoBinding).coverImage.height
            )
            .transition(BitmapTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(requestOptions)
            .load(theme?.detailCoverUrl)
            .into((binding as FragmentNewUserVideoBinding).coverImage)
    }

    override fun onDestroy() {
        // The player is released before the base class tears down.
        videoPlayer?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
        (binding as FragmentNewUserVideoBinding).root.apply {
            // The unselected style uses 2dp padding, and onResume switches to the selected style
            // with 4dp padding.
            setBackgroundResource(R.drawable.bg_new_user_video_item_unselect)
            this@NewUserVideoFragment.resources.getDimensionPixelOffset(R.dimen.base_dp_2).let { pad ->
                setPadding(pad, pad, pad, pad)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With no theme, the player is neither started nor resumed, but the selected style is
        // still applied.
        theme?.also { theme ->
            if (isFirstResume) {
                isFirstResume = false
                (binding as FragmentNewUserVideoBinding).loadingView.showLoading(StringDecoder.decode(""))
                (binding as FragmentNewUserVideoBinding).videoContainer.addView(videoPlayer)
                // start(theme) runs only once per fragment instance.
                videoPlayer?.start(theme)
            } else {
                // On every later resume, a bus message is posted before the player resumes.
                MessageBus.post(StringDecoder.decode(""), "")
                videoPlayer?.onResume()
            }
        }
        (binding as FragmentNewUserVideoBinding).root.apply {
            setBackgroundResource(R.drawable.bg_new_user_video_item_select)
            this@NewUserVideoFragment.resources.getDimensionPixelOffset(R.dimen.base_dp_4).let { pad ->
                setPadding(pad, pad, pad, pad)
            }
        }
    }


    private fun onVideoLoaded() {
        MessageBus.post(StringDecoder.decode(""), "")
        EventTracker.show((binding as FragmentNewUserVideoBinding).coverImage)
        (binding as FragmentNewUserVideoBinding).loadingView.hideLoading()
    }
}
