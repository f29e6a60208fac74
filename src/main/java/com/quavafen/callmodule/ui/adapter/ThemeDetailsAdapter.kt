/*
 * RecyclerView adapter over a list of ThemeData with two view types: an item whose advertisement
 * is non-null gets the inflated ad layout, every other item a VideoItemView that fills the parent.
 * Settings arrive through setters (recommend style, cover listener, child-click listener, layout
 * manager), and each bind pushes the current style, tab flag and data into the VideoItemView.
 * Clicks on the listed child views, and on the ad page's back view, are forwarded with the
 * position read at click time. hasCovered makes the cover callback fire at most once per adapter
 * instance.
 */
package com.quavafen.callmodule.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ItemThemeDetailAdBinding
import com.quavafen.callmodule.ui.view.VideoItemView

/**
 * The pages of the theme detail pager: one full-screen [VideoItemView] a theme, and a page with the
 * ad slot for an ad item ([ThemeData.getAdvertisement] set). The page at [themeIndex] tells
 * [OnPositionCoverListener] once it is first laid out, so that its video starts without a scroll;
 * the buttons of a page are handed to the item-child click listener.
 */
class ThemeDetailsAdapter(
    private val list: ArrayList<ThemeData>,
    private val activity: Activity,
    private val themeIndex: Int,
    private val isWechatThemeSupported: Boolean,
    private val isFromTab: Boolean,
    private val lastThemeId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View types returned by getItemViewType and tested in onCreateViewHolder.
         */
        private const val TYPE_THEME = 0
        private const val TYPE_AD = 1

        /** The buttons of a page whose clicks go to the item-child click listener. */
        private val CHILD_CLICK_IDS = intArrayOf(
            R.id.view_video_item_set_show_preview,
            R.id.view_video_item_answer,
            R.id.view_video_item_hangup,
            R.id.view_video_item_wallpaper,
            R.id.view_video_item_ring,
            R.id.view_video_item_back,
            R.id.view_video_item_download
        )
    }

    /**
     * Implementers receive the page view and its position once, after the page at themeIndex has
     * first been bound and its posted task has run.
     */
    interface OnPositionCoverListener {
        fun onCover(videoItemView: VideoItemView, position: Int)
    }

    /**
     * Read on every bind; call refreshData after changing it so pages already on screen are
     * rebound in the new style.
     */
    private var isRecommendStyle = false
    private var coverListener: OnPositionCoverListener? = null
    private var childClickListener: ((ThemeDetailsAdapter, View, Int) -> Unit)? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Turns true on the first bind of themeIndex and never back, so rebinding that page by
     * scrolling or refreshData does not fire onCover again.
     */
    private var hasCovered = false

    fun setRecommendStyle(isRecommendStyle: Boolean) {
        this.isRecommendStyle = isRecommendStyle
    }

    fun setOnPositionCoverListener(listener: OnPositionCoverListener) {
        coverListener = listener
    }

    fun setOnItemChildClickListener(listener: (ThemeDetailsAdapter, View, Int) -> Unit) {
        childClickListener = listener
    }

    fun setManager(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    /** Redraws the pages (preview mode switched on a page). */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    /**
     * Decided per position, so themes and ad items can be mixed in any order: an ad at index 2
     * makes position 2 TYPE_AD.
     */
    override fun getItemViewType(position: Int): Int =
        if (list[position].advertisement != null) TYPE_AD else TYPE_THEME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_AD) {
            val binding = ItemThemeDetailAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdViewHolder(binding)
        }
        // Theme pages are built in code rather than inflated and sized MATCH_PARENT in both
        // directions, so each one fills the RecyclerView like a pager page.
        val itemView = VideoItemView(parent.context)
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ThemeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            holder.binding.itemAdvertisementBack.setOnClickListener {
                // The ad page forwards only its back view, with the adapter position read when
                // clicked.
                childClickListener?.invoke(this, it, holder.bindingAdapterPosition)
            }
            return
        }
        val itemView = (holder as ThemeViewHolder).itemView as VideoItemView
        // Every bind reapplies the adapter, style and tab flag, so a recycled VideoItemView never
        // keeps the settings of an earlier bind.
        itemView.setVideoAdapter(this)
        itemView.setRecommendStyle(isRecommendStyle)
        itemView.setFromTabPage(isFromTab)
        itemView.setData(list[position], position)
        // Listeners are set again on every bind; an id the page's layout lacks is skipped by the
        // safe call.
        for (id in CHILD_CLICK_IDS) {
            itemView.findViewById<View>(id)?.setOnClickListener {
                // Read at click time, so inserts or removals since the bind do not send the wrong
                // position; NO_POSITION drops the click.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    childClickListener?.invoke(this, it, pos)
                }
            }
        }
        // Only the first bind of the start page triggers the callback: with themeIndex 5, the
        // pager opened at page 5 reports it once, and a later rebind of page 5 does nothing.
        if (!hasCovered && position == themeIndex) {
            hasCovered = true
            // Posting defers the callback until after the current layout pass instead of running
            // it during binding.
            itemView.post { coverListener?.onCover(itemView, position) }
        }
    }

    class ThemeViewHolder(itemView: VideoItemView) : RecyclerView.ViewHolder(itemView)

    class AdViewHolder(val binding: ItemThemeDetailAdBinding) : RecyclerView.ViewHolder(binding.root)
}
