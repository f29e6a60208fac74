/*
 * RecyclerView adapter over a mutable list of ThemeData: assigning data replaces the list and
 * redraws every row, while addData appends and announces only the new range. Each row shows the
 * title and loads the cover URL with Glide; a click looks up the row's position at click time.
 */
package com.quavafen.callmodule.subject.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ItemSubjectDetailBinding

/**
 * 专题详情的主题宫格: cover and title of each theme; a click hands (position, theme) to [onItemClick]
 */
class SubjectDetailAdapter(
    private val onItemClick: (Int, ThemeData) -> Unit
) : RecyclerView.Adapter<SubjectDetailAdapter.ThemeViewHolder>() {

    /**
     * The adapter keeps the very list it is given, so changes made to it from outside need their
     * own notify call.
     */
    var data: MutableList<ThemeData> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addData(list: List<ThemeData>) {
        // The start index is taken before appending: with 12 rows and 12 new themes, rows 12 to 23
        // are announced as inserted.
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        return ThemeViewHolder(ItemSubjectDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = data[position]
        holder.binding.tvTitle.text = item.title
        Glide.with(holder.itemView.context).load(item.detailCoverUrl).into(holder.binding.ivCover)
        holder.itemView.setOnClickListener {
            // Read at click time, not captured at bind time, so rows inserted above do not send
            // the wrong theme; NO_POSITION, for a row being removed, skips the click.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick(pos, data[pos])
        }
    }

    class ThemeViewHolder(val binding: ItemSubjectDetailBinding) : RecyclerView.ViewHolder(binding.root)
}
