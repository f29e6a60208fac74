/*
 * Glide-side ConfigApi that keeps its settings in companion fields, so every instance shares them.
 */
package com.obraren.tool.image.glide

import android.content.Context

import com.obraren.tool.image.api.ConfigApi

/**
 * <pre>
 *     desc   : glide config
 * </pre>
 */
class ConfigApiImpl : ConfigApi {

    override fun setup(
        context: Context,
        cacheDir: String?,
        cacheSize: Long,
        crossFadeDuration: Int?,
        error: Int?
    ) {
        diskCacheDir = cacheDir
        diskCacheSize = cacheSize
        // Overwritten even when null, which clears any earlier error default.
        defaultError = error
        // A null duration keeps the previous value, which starts at 250.
        if (crossFadeDuration != null) {
            defaultCrossFadeDuration = crossFadeDuration
        }
    }

    companion object {

        private const val DEFAULT_DURATION = 250
        var diskCacheDir: String? = null
        var diskCacheSize: Long = 200 * 1024 * 1024
        var defaultError: Int? = null
        var defaultCrossFadeDuration = DEFAULT_DURATION
    }
}
