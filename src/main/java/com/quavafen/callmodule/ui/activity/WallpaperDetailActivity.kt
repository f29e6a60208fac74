/*
 * Shows one wallpaper whose id, title, URLs and kind arrive as ARouter-injected extras, and lets
 * the user apply it. For a static wallpaper, initView loads sourceUrl as a bitmap into the preview
 * behind a loading overlay, while a dynamic wallpaper gets no preview. Tapping the set button
 * shows the overlay, builds a ThemeData from the injected fields and hands it to
 * WallpaperSettingHelper. The helper's result listener hides the overlay on the main thread and
 * shows a toast only on success.
 */
package com.quavafen.callmodule.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityWallpaperDetailBinding
import com.quavafen.callmodule.helper.WallpaperSettingHelper
import com.quavafen.callshow.StringDecoder
import callshow.common.function.permission.notification.ViewVisibility
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.ThreadHelper
import kotlin.jvm.JvmField
import com.bumptech.glide.request.target.CustomViewTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as TargetTransition

@Route(path = "/fakepage/WallpaperDetailActivity")
class WallpaperDetailActivity : AbstractActivity<ActivityWallpaperDetailBinding>() {

    /**
     * Defaults to 0 when the extra is missing, and is passed on as a string id.
     */
    @Autowired
    @JvmField
    var id: Long = 0L
    /**
     * Selects the flow: true skips the bitmap preview and stores sourceUrl as the video URL, while
     * false previews sourceUrl as an image.
     */
    @Autowired
    @JvmField
    var isDynamicWallpaper: Boolean = false
    @Autowired
    @JvmField
    var title: String = StringDecoder.decode("")
    @Autowired
    @JvmField
    var sourceUrl: String = StringDecoder.decode("")
    /**
     * Read only for dynamic wallpapers, where it becomes the cover image.
     */
    @Autowired
    @JvmField
    var sourceUrlSmall: String = StringDecoder.decode("")



    /**
     * Built on the first tap of the set button. The result may arrive off the main thread, so UI
     * work is posted through ThreadHelper.runOnMain. The loading view is hidden for both outcomes.
     */
    private val wallpaperSettingHelper by lazy {
        WallpaperSettingHelper().apply {
            setOnResultListener { result ->
                ThreadHelper.runOnMain {
                    if (result) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                    ViewVisibility.gone(binding.loadingView)
                }
            }
        }
    }

    /**
     * 构建用于设置壁纸的主题数据
     */
    private fun createNewThemeData(): ThemeData {
        // isTheme is always true and type always 2 here. For example, a dynamic wallpaper with id
        // 42 gets id "42", videoUrl = sourceUrl and detailCoverUrl = sourceUrlSmall. A static one
        // gets only detailCoverUrl = sourceUrl.
        val item = ThemeData()
        item.id = id.toString()
        item.isTheme = true
        item.title = title
        item.type = 2
        if (isDynamicWallpaper) {
            item.videoUrl = sourceUrl
            item.detailCoverUrl = sourceUrlSmall
        } else {
            item.detailCoverUrl = sourceUrl
        }
        return item
    }

    override fun initData() {
    }

    override fun initView() {
        binding.ivBack.setOnClickListener{
            finish()
        }
        binding.tvSetWallpaper.setOnClickListener{
            startSetWallpaper()
        }
        // The overlay shown here is hidden on both load success and load failure.
        if(!isDynamicWallpaper){
            binding.loadingView.showLoading(StringDecoder.decode(""))
            Glide.with(this)
                    .asBitmap()
                    .load(sourceUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(object : ImageTarget<android.widget.ImageView, Bitmap>(binding.ivWallpaper){
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.loadingView.hideLoading()
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(bitmap: Bitmap, transition: TargetTransition<in Bitmap>?) {
                            // The bitmap is set by hand because this custom target replaces
                            // Glide's default handling of the view.
                            binding.ivWallpaper.setImageBitmap(bitmap)
                            binding.loadingView.hideLoading()
                        }
                    })
        }
    }

    private fun startSetWallpaper(){
        binding.loadingView.showLoading(StringDecoder.decode(""))
        // The overlay shown just before stays up until the helper's result listener hides it.
        wallpaperSettingHelper.setWallpaper(this, lifecycleScope, "", createNewThemeData(), isDynamicWallpaper)
    }

    override fun getBinding(layoutInflater: LayoutInflater) = ActivityWallpaperDetailBinding.inflate(layoutInflater)
}
