package com.quavafen.callmodule.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 使用 DiffUtil 进行差异化更新的 Adapter 基类
 */
abstract class DiffAdapter<T, VH : RecyclerView.ViewHolder>(val callback: DiffUtil.ItemCallback<T>) :
        ListAdapter<T, VH>(callback)
{
}
