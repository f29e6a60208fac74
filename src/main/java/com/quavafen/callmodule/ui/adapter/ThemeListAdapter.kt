/*
 * A RecyclerView adapter that shows a list of theme entries and can hold one ad entry at a fixed
 * index. Every row comes from mData. setData replaces the list, addData appends to it, and
 * addAdData and removeAdData insert or take out the entry at AD_POSITION. getItemViewType returns
 * 6 for entries whose advertisement is non-null and 5 for all others, and onCreateViewHolder uses
 * the same numbers to choose the ad holder or the theme holder. onBindViewHolder loads the cover
 * image with Glide for theme rows, or shows a loaded AdWorker for ad rows.
 */
package com.quavafen.callmodule.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callshow.common.function.permission.notification.ViewVisibility
import callshow.common.util.PlaceholderUtil as PlaceholderProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quavafen.base.ext.clearImage
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.setVisible
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ItemThemeListBinding
import com.quavafen.callmodule.databinding.RecycleItemThemeAdBinding
import com.quavafen.callmodule.ui.adstyle.ThemeListAdStyle
import com.quavafen.callshow.StringDecoder
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.obraren.tool.image.glide.GlideApp
import com.obraren.tool.utils.KeyValueStore
import unnamed.ActivityUtils2

class ThemeListAdapter(activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The single index where the ad entry is inserted and checked; with three themes loaded,
         * the ad becomes the fourth row.
         */
        private const val AD_POSITION = 3
    }

    val activity: Activity = activity
        get() {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return field
        }

    /**
     * The adapter owns this list and each notify call below indexes into it, so it should change
     * only through this class's methods.
     */
    private val mData: MutableList<ThemeData> = mutableListOf()

    // 记录是否从壁纸过来
    private var fromWallpaper = false

    /**
     * Set together with fromWallpaper by setPageData.
     */
    private var isWallpaperStatic = false

    // 点击事件
    private var listener: ((ThemeData, Int) -> Unit)? = null

    // 取标签中分隔符之前的第一段
    private fun handleThemeTag(tag: String): String {
        // Returned as is if the split throws.
        var s = ""
        try {
            s = tag.split(StringDecoder.decode("")).first()
        } catch (e: Exception) {
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return s
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ThemeData>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun addData(data: List<ThemeData>) {
        // The old size is the first new index: 10 items plus 5 new ones notifies positions 10 to
        // 14.
        val originOffset = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(originOffset, data.size)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun addAdData(data: ThemeData) {
        // The ad needs at least 3 existing items; with exactly 3 it becomes the last row.
        if (mData.size < AD_POSITION) {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return
        }
        mData.add(AD_POSITION, data)
        notifyItemInserted(AD_POSITION)
        // The insert shifts every later row down by one, so rows from index 3 to the end are
        // re-bound to refresh the position their click listeners captured.
        notifyItemRangeChanged(AD_POSITION, mData.size - AD_POSITION)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun removeAdData() {
        // Removal needs an element at index 3, so it needs at least 4 items.
        if (mData.size <= AD_POSITION) {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return
        }
        // 如果当前位置的数据是广告则移除
        if (mData[AD_POSITION].advertisement != null) {
            mData.removeAt(AD_POSITION)
            notifyItemRemoved(AD_POSITION)
            notifyItemRangeChanged(AD_POSITION, mData.size - AD_POSITION)
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun getDataList(): List<ThemeData> {
        // Returns a new list so that callers cannot change mData without the matching
        // notifications.
        val list = mutableListOf<ThemeData>()
        list.addAll(mData)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return list
    }

    override fun getItemCount(): Int {
        val size = mData.size
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return size
    }

    override fun getItemViewType(position: Int): Int {
        // The numbers 6 and 5 must match the check in onCreateViewHolder.
        val type = if (mData[position].advertisement != null) {
            6
        } else {
            5
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (viewType == 6) {
            val binding = RecycleItemThemeAdBinding.inflate(LayoutInflater.from(parent.context))
            ThemeAdViewHolder(binding)
        } else {
            val binding = ItemThemeListBinding.inflate(LayoutInflater.from(parent.context))
            ThemeViewHolder(binding)
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return holder
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        if (holder is ThemeViewHolder) {
            // Only the first row shows the lottie view, and only while the stored flag is true; it
            // defaults to true when the flag is absent.
            val isGuideIconException = position == 0 && KeyValueStore.getBoolean(StringDecoder.decode(""), true)
            if (isGuideIconException) {
                ViewVisibility.show(holder.binding.lottieView)
            } else {
                holder.binding.lottieView.hide()
            }
            // Holders are recycled, so the cover view, the image and any AdWorker from an earlier
            // binding are reset before the new load.
            holder.binding.coverView.hide()
            holder.binding.coverImage.clearImage()

            holder.adWorker?.destroy()
            // Loads detailCoverUrl as a bitmap at the root view's current size, cross-fades it in,
            // caches it on disk with DiskCacheStrategy.ALL and re-encodes it at quality 80.
            GlideApp.with(holder.itemView.context)
                .asBitmap()
                .load(data.detailCoverUrl)
                .placeholder(PlaceholderProvider.defaultPlaceholder())
                .override(holder.binding.root.width, holder.binding.root.height)
                .transition(BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions().encodeQuality(80))
                .into(holder.binding.coverImage)
            // The listener is read at click time, so a listener set after binding still fires;
            // data and position are the values from this binding.
            holder.binding.root.setOnClickListener {
                listener?.invoke(data, position)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
            // The pay tag is shown only for entries with payEnable set.
            holder.binding.payTag.setVisible(data.payEnable)
        } else if (holder is ThemeAdViewHolder) {
            // Each binding builds fresh params that place the ad in this row's container and
            // render it with ThemeListAdStyle.
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.bannerContainer = holder.binding.flContainer
            adWorkerParams.setCusStyleRenderFactory { _, context, group, _ ->
                val style = ThemeListAdStyle(context, group)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                style
            }

            val adWorker = data.adWorker
            // The ad is shown only if its worker is ready, ads are allowed and the activity is
            // neither destroyed nor finishing; otherwise the container is left unchanged.
            if (adWorker?.isReady == true) {
                val activity = activity
                if (ActivityUtils2.isAdAllowed() && !activity.isDestroyed && !activity.isFinishing) {
                    adWorker.show(activity, adWorkerParams)
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnClickListener(listener: (ThemeData, Int) -> Unit) {
        this.listener = listener
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Stores both page flags; neither affects binding in this class.
     */
    fun setPageData(fromWallpaper: Boolean, isWallpaperStatic: Boolean) {
        this.fromWallpaper = fromWallpaper
        this.isWallpaperStatic = isWallpaperStatic
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter; adWorker starts as null and
     * is destroyed at every rebind.
     */
    inner class ThemeViewHolder(binding: ItemThemeListBinding, adWorker: AdWorker? = null) : RecyclerView.ViewHolder(binding.root) {

        val binding: ItemThemeListBinding = binding
            get() {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return field
            }

        var adWorker: AdWorker? = adWorker
            get() {
                if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("code to eat roast chicken")
                }
                return field
            }
            set(value) {
                field = value
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }
    }

    /**
     * Only wraps the ad layout binding; the ad itself is shown from onBindViewHolder.
     */
    class ThemeAdViewHolder(binding: RecycleItemThemeAdBinding) : RecyclerView.ViewHolder(binding.root) {

        val binding: RecycleItemThemeAdBinding = binding
            get() {
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
                return field
            }
    }

}
