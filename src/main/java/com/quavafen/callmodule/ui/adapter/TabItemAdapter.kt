/*
 * Shows wallpaper category tabs, taking each row's name and selected state from its
 * WallPaperCategoryBean. setSelected keeps a single selected tab: it clears isSelect on the
 * previous index, sets it on the new one, and rebinds only those two rows. convert then copies
 * isSelect onto the container and the title view.
 */
package com.quavafen.callmodule.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavafen.callmodule.R
import com.tiger.wxshow.bean.WallPaperCategoryBean
import unnamed.ImageViewUtils

class TabItemAdapter(data: MutableList<WallPaperCategoryBean>)
    : BaseQuickAdapter<WallPaperCategoryBean , BaseViewHolder>(R.layout.item_main_tab, data) {

    /**
     * Index of the tab marked by setSelected; it is -1 until the first call.
     */
    private var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: WallPaperCategoryBean) {
        val llContent = helper.itemView.findViewById<View>(R.id.ll_content)!!
        val tvCoinTip = helper.itemView.findViewById<TextView>(R.id.tv_coin_tip)!!
        val iconView = helper.itemView.findViewById<ImageView>(R.id.iv_icon)
        ImageViewUtils.applyStyle(iconView)
        tvCoinTip.text = item.name
        // Both views follow the bean's flag, so the selected look comes only from the data, not
        // from earlier view state.
        llContent.isSelected = item.isSelect
        tvCoinTip.isSelected = item.isSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        return holder
    }

    fun setSelected(position: Int) {
        val tabList = data
        if (tabList == null || tabList.isEmpty()) {
            return
        }
        // Reselecting the current tab returns early, so no row is rebound.
        if (selectedPosition == position) {
            return
        }
        // For example, moving from 2 to 5 sets item 2 false and item 5 true, then notifies rows 2
        // and 5. On the first call there is no previous row to clear.
        if (selectedPosition > -1) {
            data[selectedPosition].isSelect = false
            notifyItemChanged(selectedPosition)
        }
        // position must be a valid index. An out-of-range value throws here, after the previous
        // tab has already been cleared and before selectedPosition changes.
        data[position].isSelect = true
        notifyItemChanged(position)
        selectedPosition = position
    }
}
