/*
 * An abstract RecyclerView adapter that takes its item count from a private VideoInfo list and
 * leaves creating and binding view holders to subclasses, after it gives each bound item view a
 * click listener.
 */
package com.quavafen.callmodule.custom.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.callmodule.data.model.VideoInfo

abstract class CustomVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val videoList = arrayListOf<VideoInfo>()

    override fun getItemCount(): Int = videoList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind replaces any listener on a recycled view with one that holds the position from
        // this bind.
        holder.itemView.setOnClickListener(ItemClickListener(this, position))

        bindItemViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
}
