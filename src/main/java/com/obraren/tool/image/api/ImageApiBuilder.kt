/*
 * source stores what to load, build returns the same builder, and into starts a Glide request with
 * the cross-fade duration and error image held by ConfigApiImpl.
 */
package com.obraren.tool.image.api

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obraren.tool.image.glide.ConfigApiImpl

/** What `load { }` loads into an image view, with the defaults that `ImageConfig` set. */
class ImageApiBuilder {

    private var source: Any? = null

    fun source(source: Any?) {
        this.source = source
    }

    fun build(): ImageApiBuilder = this

    fun into(view: ImageView) {
        // Glide.with(view) ties the request to the lifecycle the view belongs to.
        var request = Glide.with(view).load(source)
            .transition(DrawableTransitionOptions.withCrossFade(ConfigApiImpl.defaultCrossFadeDuration))
        ConfigApiImpl.defaultError?.let { request = request.error(it) }
        request.into(view)
    }
}
