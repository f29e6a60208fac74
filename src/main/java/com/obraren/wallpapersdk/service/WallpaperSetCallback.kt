/*
 * An implementer hands out a Context whenever asked and later gets exactly one boolean outcome,
 * true meaning the wallpaper was set.
 */
package com.obraren.wallpapersdk.service

import android.content.Context

/** Told whether setting a wallpaper succeeded; [getContext] is the context the setting runs in. */
interface WallpaperSetCallback {
    fun getContext(): Context

    fun onSetWallpaperResult(isSuccess: Boolean)
}
