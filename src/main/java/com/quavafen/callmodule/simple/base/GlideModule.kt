/*
 * Sets app-wide Glide defaults. The decode format depends on whether the device is low on RAM,
 * hardware bitmaps are disallowed, and the memory cache is sized to two screens. Manifest module
 * scanning is turned off, so this annotated module is the only configuration applied.
 */
package com.quavafen.callmodule.simple.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.quavafen.callshow.StringDecoder

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        // The returned service is cast to ActivityManager below, so a null result or a different
        // service makes that cast throw.
        val am = context.getSystemService(StringDecoder.decode(""))
        requestOptions.format(
            if ((am as ActivityManager).isLowRamDevice) {
                // RGB_565 stores 2 bytes per pixel instead of 4, so bitmap memory is halved on
                // low-RAM devices; the cost is that alpha is lost.
                DecodeFormat.PREFER_RGB_565
            } else {
                DecodeFormat.PREFER_ARGB_8888
            }
        )
        // Keeps decoded bitmaps in ordinary memory rather than GPU-only hardware storage, so their
        // pixels stay readable.
        requestOptions.disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
        builder.setMemoryCache(
            LruResourceCache(
                MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f)
                    .build().memoryCacheSize.toLong()
            )
        )
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    /**
     * Returning false stops Glide from scanning the manifest for older module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        for (i in 0 until 10) {
        }
        return false
    }
}
