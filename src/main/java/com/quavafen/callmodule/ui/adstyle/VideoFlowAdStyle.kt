/*
 * Maps the video-flow ad layout onto the feed renderer's view slots, looking up each present view
 * by id inside mAdContainer. The button, banner image and close button return null, so the base
 * class gets none of them from this style. Clicks are taken from the cl_root view rather than the
 * container itself.
 */
package com.quavafen.callmodule.ui.adstyle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavafen.callmodule.R
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender
import com.xm.ark.adcore.ad.view.style.BaseFeedRender

class VideoFlowAdStyle : BaseFeedRender {

    constructor(context: Context?, rootView: ViewGroup?) : super(context, rootView) {

    }

    override fun initBannerRender() {
        // Uses the one-argument AdvancedBannerRender constructor with whatever getBannerContainer
        // finds, so the banner goes into advanced_view_container.
        bannerRender = AdvancedBannerRender(getBannerContainer())
    }


    override fun getAdContainerLayout(): Int {
        return R.layout.layout_style_video_flow_ad
    }

    override fun getIconIV(): ImageView? {
        return mAdContainer.findViewById(R.id.iv_ad_icon)
    }

    override fun getDesTV(): TextView? {
        return mAdContainer.findViewById(R.id.tv_ad_desc)
    }

    override fun getBtnTV(): TextView? {
        return null
    }

    override fun getBannerContainer(): ViewGroup? {
        return mAdContainer.findViewById(R.id.advanced_view_container)
    }

    override fun getBannerIV(): ImageView? {
        return null
    }

    override fun getAdTitleTV(): TextView? {
        return mAdContainer.findViewById(R.id.tv_ad_title)
    }

    override fun getAdTagIV(): ImageView? {
        return mAdContainer.findViewById(R.id.ad_tag)
    }

    override fun getClickView(): View {
        // The !! throws a NullPointerException if the layout has no cl_root view, so that id must
        // stay in layout_style_video_flow_ad.
        return mAdContainer.findViewById<View>(R.id.cl_root)!!
    }

    override fun getCloseBtn(): View? {
        // Returning null means this style offers no close control.
        return null
    }

}
