/*
 * Shows a picture loaded from a URL, with a second image view whose visibility marks the item as
 * selected. init inflates layout_select_image into this layout and keeps both image views. setData
 * loads the picture into iv, and setSelect shows or hides ivAfter.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import callshow.common.util.PlaceholderUtil

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.image.glide.GlideApp

import kotlin.jvm.JvmOverloads

class SelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {


    private var ivAfter: ImageView? = null
    private var iv: ImageView? = null

    init {
        // With attachToRoot true, the children are added straight to this view, and the returned
        // view is this layout itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_select_image, this, true)
        ivAfter = view.findViewById(R.id.select_iv_before_img)
        iv = view.findViewById(R.id.select_iv)
    }

    /**
     * 設置要顯示的圖片路徑
     */
    public fun setData(url: String) {
        //使用Glide加載圖片
        iv?.let {
            // Skipped if the layout has no select_iv. asBitmap is needed so the bitmap cross-fade
            // can apply. The placeholder shows until the load ends. RESOURCE caches the decoded
            // result, not the original download.
            GlideApp.with(context).asBitmap().load(url).placeholder(PlaceholderUtil.placeholderDrawable())
                .transition(BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(it)
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * The overlay bound to select_iv_before_img carries the selected state.
     */
    public fun setSelect(select: Boolean) {
        if (select) {
            ivAfter.show()
        } else {
            ivAfter.hide()
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
