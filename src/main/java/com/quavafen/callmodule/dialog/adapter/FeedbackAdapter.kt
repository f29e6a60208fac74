/*
 * Adapter for a feedback dialog list that mixes title rows with checkable option rows, all drawn
 * from one fixed list built at construction. Each item's type is returned as its view type, and
 * onCreateViewHolder turns type 1 into a title holder and every other type into an option holder.
 * Option holders toggle the checked flag on the shared FeedbackItem objects when tapped, and
 * getCheckedItems reads those flags back.
 */
package com.quavafen.callmodule.dialog.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import callshow.common.function.permission.notification.ViewVisibility

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.databinding.RecycleItemFeedbackDialogItemBinding
import com.quavafen.callmodule.databinding.RecycleItemFeedbackDialogTitleBinding
import com.quavafen.callshow.StringDecoder

class FeedbackAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed order and size after init; holders change the contained items in place, so this list
     * always reflects the user's selections.
     */
    private val items: MutableList<FeedbackItem>

    init {
        val result = ArrayList<FeedbackItem>()
        // Type 1 becomes a title row; types 2 and 3 both fall to the option row branch in
        // onCreateViewHolder.
        result.add(FeedbackItem(1, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(3, StringDecoder.decode(""), false))
        result.add(FeedbackItem(1, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))
        result.add(FeedbackItem(2, StringDecoder.decode(""), false))

        // Eleven entries are added and the list is never resized, so getItemCount always returns
        // 11.
        items = result
    }

    override fun getItemCount(): Int {
        val result = items.size
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return result
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type is passed straight through as the view type that onCreateViewHolder
        // switches on.
        val result = items[position].type
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }

    /**
     * Returns a new list of the same item objects, in adapter order. It is empty when nothing is
     * checked, and later toggles are not added to or removed from a list already returned.
     */
    fun getCheckedItems(): List<FeedbackItem> {
        val result = ArrayList<FeedbackItem>()

        val filteredItems = items.filter { it.checked }
        result.addAll(filteredItems)

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return result
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, chosen by view type, decides which bind runs; position indexes
        // directly into items.
        when (holder) {
            is FeedbackTitleViewHolder -> {
                holder.bind(items[position])
            }

            is FeedbackItemViewHolder -> {
                holder.bind(items[position])
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var result: RecyclerView.ViewHolder
        when (viewType) {
            // Only 1 gets the title layout; any other value, including 3, gets the option layout.
            1 -> {
                result = FeedbackTitleViewHolder(
                    RecycleItemFeedbackDialogTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                result = FeedbackItemViewHolder(
                    RecycleItemFeedbackDialogItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return result
    }

    class FeedbackTitleViewHolder(private val binding: RecycleItemFeedbackDialogTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Title rows get no click listener, so title items keep checked = false and never show up
         * in getCheckedItems.
         */
        fun bind(item: FeedbackItem) {
            binding.tvTitle.text = item.text

            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    class FeedbackItemViewHolder(private val binding: RecycleItemFeedbackDialogItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FeedbackItem) {
            // The listener is set again on every bind, so a recycled holder toggles the item it
            // was most recently bound to and not a stale one.
            binding.root.setOnClickListener { view ->
                item.checked = !item.checked
                updateCheckIcon(item.checked)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                if (Math.floorDiv(12, 10) < 0) {
                    println("no, I am going to eat launch")
                }
            }

            binding.tvContent.text = item.text

            // Sets the icon from the bound item so a recycled view does not keep the previous
            // item's check state.
            updateCheckIcon(item.checked)

            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }

        /**
         * The check icon's visibility is the only on-screen sign of the checked state.
         */
        private fun updateCheckIcon(checked: Boolean) {
            if (checked) {
                ViewVisibility.show(binding.ivCheck)

            } else {
                ViewVisibility.hide(binding.ivCheck)

            }

            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    /**
     * checked is mutable and part of the data class's equals and hashCode, so toggling it changes
     * how an item compares.
     */
    data class FeedbackItem(
        val type: Int,
        val text: String,
        var checked: Boolean = false
    )
}
