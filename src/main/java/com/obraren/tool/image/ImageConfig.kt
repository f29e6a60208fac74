package com.obraren.tool.image

import android.app.Application

import androidx.annotation.DrawableRes

class ImageConfig private constructor() {

    var cacheDir: String? = null
    var cacheSize: Long = 200 * 1024 * 1024
    var crossFadeDuration: Int? = null
    @DrawableRes
    var defaultError: Int? = null

    companion object {

        fun build(appContext: Application, init: ImageConfig.() -> Unit): ImageConfig {
            val current = ImageConfig()
            current.init()
            ConfigSetter().setup(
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
