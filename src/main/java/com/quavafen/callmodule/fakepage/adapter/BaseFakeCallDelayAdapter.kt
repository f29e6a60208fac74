/*
 * Abstract RecyclerView adapter whose item count is the size of its own private list of
 * CallDelayData entries, leaving view holders to subclasses.
 */
package com.quavafen.callmodule.fakepage.adapter

import androidx.recyclerview.widget.RecyclerView

import com.quavafen.callmodule.fakepage.bean.CallDelayData

abstract class BaseFakeCallDelayAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val delayItems: ArrayList<CallDelayData> = arrayListOf()

    override fun getItemCount(): Int = delayItems.size
}
