/*
 * A single setup call; cacheDir, crossFadeDuration and error may be null.
 */
package com.obraren.tool.image.api

import android.content.Context

/** Sets up the image loader: disk cache, cross-fade and the default error image. */
interface ConfigApi {

    fun setup(context: Context, cacheDir: String?, cacheSize: Long, crossFadeDuration: Int?, error: Int?)
}
