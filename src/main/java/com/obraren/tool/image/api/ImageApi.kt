/*
 * Adds load extensions that configure an ImageApiBuilder through a lambda, build it and apply the
 * result to the view.
 */
package com.obraren.tool.image.api

import android.widget.ImageView

import com.google.android.material.imageview.ShapeableImageView

/**
 * <pre>
 *     desc   : load image for ImageView
 * </pre>
 */
fun ShapeableImageView.load(block: ImageApiBuilder.() -> Unit) {
    // Shapeable views resolve to this overload at compile time, but it runs the same steps.
    val builder = ImageApiBuilder()
    builder.block()
    builder.build().into(this)
}

fun ImageView.load(block: ImageApiBuilder.() -> Unit) {
    val builder = ImageApiBuilder()
    builder.block()
    builder.build().into(this)
}
