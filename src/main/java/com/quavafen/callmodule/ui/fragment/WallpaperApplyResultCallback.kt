/*
 * When the wallpaper is applied, notifies the video wallpaper service, then finishes the given
 * activity with RESULT_OK.
 */
package com.quavafen.callmodule.ui.fragment

import android.app.Activity
import com.obraren.wallpapersdk.service.VideoWallpaperService
import unnamed.WallpaperUtils

class WallpaperApplyResultCallback(private val fragment: ThemeShowFragment) :
    WallpaperUtils.ApplyCallback {
    override fun onActionApply(mActivity: Activity?) {
        VideoWallpaperService.notifyWallpaperApplied(fragment.requireContext())
        // A null activity still notifies the service but is neither given a result nor finished.
        mActivity?.setResult(Activity.RESULT_OK)
        mActivity?.finish()
    }

    override fun onError(msg: String?) {
    }
}
