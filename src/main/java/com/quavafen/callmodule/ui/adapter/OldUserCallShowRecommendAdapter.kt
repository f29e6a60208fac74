/*
 * Binds each ThemeData in the old-user recommendation dialog to a list item. The cover is loaded
 * from coverUrl with Glide, and the type tag is shown for new themes. A tap on the image or on the
 * confirm button calls the dialog's enter callback, then reports the click to the Sensors
 * analytics helper.
 */
package com.quavafen.callmodule.ui.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import callshow.common.util.PlaceholderUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.obraren.tool.image.glide.GlideApp

/**
 * 老用户推荐弹窗适配器
 */
class OldUserCallShowRecommendAdapter(data: List<ThemeData>,
                                      private val clickEvent : RecommendDialogClick ,) : BaseQuickAdapter<ThemeData, BaseViewHolder>(R.layout.dialog_old_user_call_show_recommend_item, data) {

    /**
     * These are reassigned on every convert call, so after binding they refer to the views of the
     * item bound last, not to one fixed row.
     */
    private lateinit var ivContent : ImageView
    private lateinit var btnOk : Button

    override fun convert(helper: BaseViewHolder?, item: ThemeData?) {
        // A null holder skips the whole bind. A null item leaves the image, tag and listeners as
        // the recycled view already had them.
        if(helper != null){
            //类型标签
            val flRecommendType = helper.getView<ImageView>(R.id.iv_dialog_old_user_call_show_recommend_type)
            //壁纸内容图片
            ivContent = helper.getView(R.id.iv_dialog_old_user_call_show_recommend_content)
            btnOk = helper.getView(R.id.btn_dialog_old_user_call_show_recommend_ok)
            if (item != null) {
                with(ivContent.context){
                    item.let {
                        // The image is decoded as a bitmap so the bitmap crossfade applies.
                        // DiskCacheStrategy.ALL keeps both the source and the transformed image on
                        // disk, and the placeholder shows until loading ends.
                        GlideApp.with(ivContent.context)
                            .asBitmap()
                            .load(it.coverUrl)
                            .fitCenter()
                            .placeholder(PlaceholderUtil.getPlaceholder())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(ivContent)

                        // Only isNew items change the tag's visibility here; for other items the
                        // view keeps whatever visibility it already had.
                        if (it.isNew) {
                            flRecommendType.visibility = View.VISIBLE
                        }

                        // The image and the button do the same thing, so a tap on either calls
                        // enter once and then logs the click.
                        ivContent.setOnClickListener { view ->
                            clickEvent.enter()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                        btnOk.setOnClickListener { view ->
                            clickEvent.enter()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }
            }
        }
    }
}
