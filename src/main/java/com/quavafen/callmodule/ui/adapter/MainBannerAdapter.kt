/*
 * Binds Banner items into image cards with a badge. Tapping a card routes through ARouter to a
 * fixed path, passing a jump-type integer, and then records a tracking event. Binding is skipped
 * when the holder or item is null.
 */
package com.quavafen.callmodule.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import callshow.common.util.StartupRecords
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavafen.base.ext.setBadge
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.Banner
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.image.api.load

/**
 * 首页Banner
 */
class MainBannerAdapter(list: MutableList<Banner>) : BaseQuickAdapter<Banner, BaseViewHolder>(R.layout.item_main_banner, list)
{


    override fun convert(helper: BaseViewHolder?, item: Banner?)
    {
        // Both parameters are declared nullable here, so a null holder or item leaves the view
        // untouched.
        if (helper != null && item != null)
        {
            val ivBanner = helper.getView<ImageView>(R.id.item_iv_banner)
            ivBanner.load { source(item.bg) }

            val ivBadge = helper.getView<View>(R.id.item_iv_badge)
            ivBadge.setBadge(item.badge)

            // An item type of 0 sends jump value 1, and any other type sends 2. The tracking label
            // is picked by the same type check.
            helper.getView<ConstraintLayout>(R.id.root_container)?.setOnClickListener {
                ARouter.getInstance()
                        .build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), if (item.type == 0) 1 else 2)// 跳转类型
                        .navigation()


                // Banner点击埋点
                unnamed.EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (item.type == 0) "" else "")
                )
            }
        }
    }
}
