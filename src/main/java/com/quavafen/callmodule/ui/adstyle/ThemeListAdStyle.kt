/*
 * Supplies the ad SDK's feed renderer with the views of the theme-list ad layout. Each getter
 * looks up its view by id inside mAdContainer. The getters that return null tell the base class
 * this layout has no button or banner image. The whole container is the click target.
 * initBannerRender then attaches an AdvancedBannerRender to the banner container.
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

class ThemeListAdStyle(
        context: Context,
        parent: ViewGroup
) : BaseFeedRender(context, parent) {

    override fun getAdContainerLayout(): Int = R.layout.layout_theme_list_ad

    override fun getIconIV(): ImageView? = mAdContainer.findViewById(R.id.iv_icon)

    override fun getDesTV(): TextView? = mAdContainer.findViewById(R.id.tv_desc)

    override fun getBtnTV(): TextView? = null

    override fun getBannerContainer(): ViewGroup? = mAdContainer.findViewById(R.id.advence_container)

    override fun getBannerIV(): ImageView? = null

    override fun getAdTitleTV(): TextView? = mAdContainer.findViewById(R.id.tv_title)

    override fun getAdTagIV(): ImageView? = mAdContainer.findViewById(R.id.iv_sign)

    override fun getClickView(): View = mAdContainer

    override fun getCloseBtn(): View? = mAdContainer.findViewById(R.id.iv_close)

    override fun initBannerRender() {
        // getDimensionPixelSize turns the base_dp_8 dimension into whole pixels for the current
        // screen density before it reaches the renderer.
        val render = AdvancedBannerRender(bannerContainer, context.resources.getDimensionPixelSize(R.dimen.base_dp_8))
        render.setImageStyle(2)
        render.setVideoMode(0)
        bannerRender = render
    }
}
