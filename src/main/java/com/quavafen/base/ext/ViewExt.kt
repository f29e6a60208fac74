/*
 * Null-tolerant View extensions, each with a static twin that Java can call as ViewExt.showIt and
 * the like, wrapping visibility changes, click listeners, Glide image clearing, Lottie playback
 * and a click-tracking call, so callers need no null checks of their own.
 */
@file:JvmName("ViewExt")

package com.quavafen.base.ext

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** View helpers: visibility, clicks, images and animations. */

fun View?.show() {
    this?.visibility = View.VISIBLE
}

/**
 * Uses GONE just as gone() does, so a hidden view gives up its layout space instead of keeping it
 * as INVISIBLE would.
 */
fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * The JvmName is needed because the extension show() on View? also compiles to a static
 * show(View), and two such signatures would clash in bytecode.
 */
@JvmName("showIt")
fun show(view: View?) = view.show()

@JvmName("hideIt")
fun hide(view: View?) = view.hide()

@JvmName("goneIt")
fun gone(view: View?) = view.gone()

fun View?.showView() = show()

fun View?.hideView() = hide()

/**
 * false always means GONE here, never INVISIBLE.
 */
fun View?.setVisible(visible: Boolean) = if (visible) show() else hide()

fun View?.setBadge(badge: Boolean) = setVisible(badge)

fun View.setClickAction(action: () -> Unit) = setOnClickListener { action() }

/**
 * The pending Glide request is cleared first so that a late-finishing load cannot put an image
 * back after the drawable is set to null.
 */
fun ImageView.clearImage() {
    Glide.with(this).clear(this)
    setImageDrawable(null)
}

fun LottieAnimationView.startAnimation() = playAnimation()

fun LottieAnimationView.stopAnimation() = cancelAnimation()

/** Reports a click on the help view to the click statistics. */
fun handleHelpClick(view: View?) = SensorsDataAutoTrackHelper.trackViewOnClick(view)
