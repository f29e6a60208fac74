/*
 * Holds a list of ThemeData for a RecyclerView and leaves creating and binding view holders to
 * subclasses. setData replaces the list and addData appends to it, and each is followed by a full
 * refresh. onBindViewHolder first attaches a click handler, which reports the position and theme
 * to the listener and the view to Sensors analytics, and then delegates to bindItemViewHolder.
 */
package com.quavafen.callmodule.fakepage.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.data.model.ThemeData

abstract class BaseFakeCategoryDetailListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val themeItems = arrayListOf<ThemeData>()
    private var itemClickListener: ((index: Int, theme: ThemeData) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(source: List<ThemeData>) {
        themeItems.addAll(source)
        notifyDataSetChanged()
    }

    fun getData(): List<ThemeData> {
        // Returns a copy, so callers cannot change the adapter's list behind its back.
        val list = arrayListOf<ThemeData>()
        list.addAll(themeItems)
        return list
    }

    override fun getItemCount(): Int {
        return themeItems.size
    }

    fun setItemClickListener(listener: ((index: Int, theme: ThemeData) -> Unit)?) {
        itemClickListener = listener
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * Unlike getData, this hands out the live list; edits made through it appear only after a
     * notify call.
     */
    protected fun getThemeItems(): ArrayList<ThemeData> = themeItems

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(source: List<ThemeData>) {
        themeItems.clear()
        themeItems.addAll(source)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The handler reads the position captured when this row was last bound, so it looks up
        // whatever item sits at that index at click time.
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.invoke(position, themeItems[position])
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        bindItemViewHolder(holder, position)
    }
}
