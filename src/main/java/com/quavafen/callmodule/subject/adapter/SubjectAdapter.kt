/*
 * Shows each category as a row with its name and a center-cropped, rounded background image loaded
 * by Glide, and hands taps on a row to SubjectItemClickListener. The adapter keeps its own copy of
 * the categories, which setData replaces in full. onCreateViewHolder inflates one row binding per
 * holder, and onBindViewHolder looks up the category at that position and passes it to the
 * holder's bind, which fills the views and sets the click listener.
 */
package com.quavafen.callmodule.subject.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.RecycleItemSubjectListBinding
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder

class SubjectAdapter(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs both the count and every bind. setData copies the caller's items in, so later changes
     * to the passed list don't show until setData runs again.
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()
    
    override fun getItemCount(): Int {
        val size = categories.size
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return size
    }

    /**
     * The cast always holds, because onCreateViewHolder builds nothing but SubjectItemViewHolder,
     * whatever the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SubjectItemViewHolder).bind(categories[position])
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself. Passing parent
        // still gives the row root its layout params.
        val binding = RecycleItemSubjectListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = SubjectItemViewHolder(binding)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return holder
    }

    /**
     * Replaces the whole list and redraws every row without diffing. An empty list leaves the
     * adapter with no rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CategoryBean>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
        for (i in 0 until 10) {}
    }

    class SubjectItemViewHolder(private val binding: RecycleItemSubjectListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: CategoryBean) {
            val ctx = binding.root.context
            // The title is the decoded text followed directly by the category name.
            binding.tvTitle.text = StringDecoder.decode("") + bean.name

            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // image; in the other order, the crop could trim the rounded corners away. The radius
            // is base_dp_14 converted to pixels.
            Glide.with(ctx)
                .asBitmap()
                .load(bean.backgroundUrl)
                .transition(BitmapTransitionOptions.withCrossFade())
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCorners(
                                ctx.resources.getDimensionPixelOffset(R.dimen.base_dp_14)
                            )
                        )
                )
                .into(binding.ivPicture)

            // A fresh listener on each bind captures the current bean, so a recycled row opens the
            // category it now shows.
            binding.root.setOnClickListener(SubjectItemClickListener(bean))
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        companion object {
            const val viewType = 0
        }
    }
}
