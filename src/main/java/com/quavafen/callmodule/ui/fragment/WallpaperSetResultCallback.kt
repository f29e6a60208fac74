/*
 * Handles the wallpaper SDK's set result by tracking an event with the current theme title. On
 * success it then shows success dialog 4; on failure it shows a long toast and calls the view
 * model's shouldShowAd.
 */
package com.quavafen.callmodule.ui.fragment

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callshow.StringDecoder
import com.obraren.wallpapersdk.service.WallpaperSetCallback
import unnamed.EventTracker

class WallpaperSetResultCallback(private val fragment: ThemeShowFragment) : WallpaperSetCallback {
    /**
     * requireContext throws if the fragment is no longer attached.
     */
    override fun getContext(): Context {
        return fragment.requireContext()
    }

    override fun onSetWallpaperResult(isSuccess: Boolean) {
        if (isSuccess){
            EventTracker.trackEvent(StringDecoder.decode(""), fragment.viewModel.currentTheme.title, StringDecoder.decode(""))
            fragment.setSuccessDialog(4)
        }else{
            EventTracker.trackEvent(StringDecoder.decode(""), fragment.viewModel.currentTheme.title, StringDecoder.decode(""))
            ToastUtils.showLong(StringDecoder.decode(""))
            fragment.viewModel.shouldShowAd()
        }
    }
}
