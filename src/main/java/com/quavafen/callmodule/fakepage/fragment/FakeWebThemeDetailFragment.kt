/*
 * Theme detail screen that loads a poster with Glide at a size given by fragment parameters and
 * drives two button animations from base-class callbacks. showMessage starts the loading animation
 * and onPrepare stops it. logEvent and reportEvent start the setting animation, and hideLoading or
 * onPlaybackReady stop it respectively. Three flags record which animation was started and by
 * which call, so each stop acts only on an animation this class started, and loading stays
 * suppressed while either setting flag is set.
 */
package com.quavafen.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import unnamed.dp2px as toPx
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.databinding.FragmentFakeWebThemeDetailBinding
import com.quavafen.callshow.StringDecoder

class FakeWebThemeDetailFragment : BaseFakeVideoDetailFragment<ViewBinding>() {

    /**
     * Set by logEvent and cleared by hideLoading.
     */
    private var settingAnimRunning = false
    /**
     * Set by showMessage and cleared by onPrepare.
     */
    private var loadingAnimRunning = false
    /**
     * Set by reportEvent and cleared by onPlaybackReady; both setting flags drive the same
     * btnSetting animation.
     */
    private var settingAnimStarted = false

    private val themeUrl by params(StringDecoder.getSecret(""), "")

    /**
     * Converted with toPx before it is handed to Glide, together with posterHeight.
     */
    private val posterWidth by params(
        StringDecoder.getSecret(""),
        0
    )

    private val posterHeight by params(
        StringDecoder.getSecret(""),
        0
    )

    override fun getBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {
        return FragmentFakeWebThemeDetailBinding.inflate(inflater)
    }

    override fun initData() {
        // Glide resizes the image to the converted width and height before it is shown in
        // ivPoster.
        Glide.with(this)
            .load(themeUrl)
            .override(posterWidth.toPx(), posterHeight.toPx())
            .into((binding as FragmentFakeWebThemeDetailBinding).ivPoster)
    }

    /**
     * The loading and setting buttons share one FakeThemeDetailClickListener, while the poster
     * gets a listener bound to this fragment.
     */
    override fun initView() {
        (binding as FragmentFakeWebThemeDetailBinding).btnLoading.setOnClickListener(
            FakeThemeDetailClickListener
        )
        (binding as FragmentFakeWebThemeDetailBinding).btnSetting.setOnClickListener(
            FakeThemeDetailClickListener
        )
        (binding as FragmentFakeWebThemeDetailBinding).ivPoster.setOnClickListener(
            FakeWebThemeDetailClickListener(this)
        )
        (binding as FragmentFakeWebThemeDetailBinding).btnPermission.setOnClickListener {
            requestPermission()
            // Tracking is recorded after the permission request is made.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onPlaybackReady() {
        // Stops only an animation that reportEvent started; one started by logEvent waits for
        // hideLoading.
        if (settingAnimStarted) {
            settingAnimStarted = false
            (binding as FragmentFakeWebThemeDetailBinding).btnSetting.stopSettingAnim()
        }
    }

    /**
     * This is the view that VideoDetailRunnable hides once preparation runs.
     */
    override fun getCoverView(): ImageView {
        return (binding as FragmentFakeWebThemeDetailBinding).ivCover
    }

    override fun onPrepare() {
        // The flag check makes repeated onPrepare calls stop the loading animation only once.
        if (loadingAnimRunning) {
            loadingAnimRunning = false
            (binding as FragmentFakeWebThemeDetailBinding).btnLoading.stopLoadingAnim()
        }
    }

    override fun showMessage(message: String) {
        // 设置动画进行中时不再显示加载动画
        if (!settingAnimRunning && !settingAnimStarted) {
            // Recorded so that onPrepare knows there is a loading animation to stop.
            loadingAnimRunning = true
            (binding as FragmentFakeWebThemeDetailBinding).btnLoading.startLoadingAnim(message)
        }
    }

    override fun hideLoading() {
        if (settingAnimRunning) {
            settingAnimRunning = false
            (binding as FragmentFakeWebThemeDetailBinding).btnSetting.stopSettingAnim()
        }
    }

    override fun getContainer(): ViewGroup {
        return (binding as FragmentFakeWebThemeDetailBinding).flContainer
    }

    override fun logEvent(event: String) {
        // Also blocks showMessage from starting the loading animation until hideLoading clears it.
        settingAnimRunning = true
        (binding as FragmentFakeWebThemeDetailBinding).btnSetting.startSettingAnim(StringDecoder.getSecret(""))
    }

    override fun onLoadSuccess() {
        ToastUtils.showLong(
            StringDecoder.getSecret(""), *arrayOf<Any>()
        )
    }

    override fun reportEvent(event: String) {
        // Also blocks the loading animation until onPlaybackReady clears it.
        settingAnimStarted = true
        (binding as FragmentFakeWebThemeDetailBinding).btnSetting.startSettingAnim(StringDecoder.getSecret(""))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
