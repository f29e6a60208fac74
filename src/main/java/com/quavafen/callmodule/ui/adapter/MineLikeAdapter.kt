/*
 * Shows the user's liked themes as a list of cover images. Each row can be removed or opened.
 * Removing clears the like through ThemeDao and drops the theme from the StoragePaths list on an
 * IO coroutine, then updates the adapter on the main thread. Opening copies the adapter's whole
 * list into CommonPageListViewModel's shared theme list and starts ThemeDetailAct with the row's
 * position.
 */
package com.quavafen.callmodule.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import callshow.common.util.PlaceholderUtil as ImageUtil

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.ui.activity.ThemeDetailAct
import com.quavafen.callmodule.vm.CommonPageListViewModel
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.image.glide.GlideApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.startActivityWithExtras
import unnamed.ActivityUtils2
import unnamed.StoragePaths

class MineLikeAdapter(val context: Context) : RecyclerView.Adapter<MineLikeAdapter.ThemeViewHolder>() {

    /**
     * Background scope for the unlike work, so the database call stays off the main thread.
     */
    private val scope: CoroutineScope = ActivityUtils2.createScope(Dispatchers.IO)

    private var mData = mutableListOf<ThemeData>()


    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        // 创建一个视图控件viewholder对象
        return ThemeViewHolder(
            LayoutInflater.from(context).inflate(R.layout.mine_like_item, parent, false)
        )
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    fun setData(dataList: List<ThemeData>) {
        mData.clear()
        mData.addAll(dataList)
        // 刷新当前所有可见的 item
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val data: ThemeData = mData[position] ?: return
        GlideApp.with(holder.itemView.context)
            .asBitmap()
            .load(data.detailCoverUrl)
            .fitCenter()
            .placeholder(ImageUtil.defaultPlaceholder())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(holder.mIvTheme)
        holder.mIvDelete.setOnClickListener {
            // Reads the holder's current position at click time, because earlier removals shift
            // rows; getOrNull turns NO_POSITION (-1) into null and ignores the click.
            val item = mData.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            scope.launch {
                ThemeDao.cancelLike(item)
                StoragePaths.getThemeList().remove(item)
                // mData and notifyDataSetChanged are only touched on the main thread, after both
                // stores have dropped the item.
                withContext(Dispatchers.Main) {
                    mData.remove(item)
                    notifyDataSetChanged()
                }
            }
        }

        holder.mItemView.setOnClickListener {
            // Refills the shared list with exactly this adapter's items, so the position passed
            // below indexes the same theme the user tapped.
            CommonPageListViewModel.getThemeList().clear()
            CommonPageListViewModel.getThemeList().addAll(mData)
            startActivityWithExtras(
                context,
                ThemeDetailAct::class.java,
                StringDecoder.decode("") to StringDecoder.decode(""),
                StringDecoder.decode("") to position
            )
            CommonPageListViewModel.setSource(StringDecoder.decode(""))
        }

    }

    class ThemeViewHolder(var mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        var mIvTheme = itemView.findViewById<View>(R.id.iv_theme) as ImageView
        var mIvDelete = itemView.findViewById<View>(R.id.iv_delete) as ImageView
    }
}
