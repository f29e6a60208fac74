/*
 * Collects image settings through a receiver lambda, then copies them into the shared companion
 * fields of ConfigApiImpl.
 */
package com.obraren.tool.image

import android.app.Application

import androidx.annotation.DrawableRes
import com.obraren.tool.image.glide.ConfigApiImpl

class ImageConfig private constructor() {

    var cacheDir: String? = null
    /**
     * The default is 200 MiB; the Int product 209715200 fits without overflow before widening to
     * Long.
     */
    var cacheSize: Long = 200 * 1024 * 1024
    var crossFadeDuration: Int? = null
    @DrawableRes
    var defaultError: Int? = null

    companion object {

        fun build(appContext: Application, init: ImageConfig.() -> Unit): ImageConfig {
            val current = ImageConfig()
            // init runs before setup so that the lambda's values are the ones copied; later edits
            // to the returned object are not passed on.
            current.init()
            ConfigApiImpl().setup(
                appContext,
                current.cacheDir,
                current.cacheSize,
                current.crossFadeDuration,
                current.defaultError
            )
            return current
        }
    }
}
