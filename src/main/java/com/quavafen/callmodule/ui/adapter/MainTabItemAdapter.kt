/*
 * Shows top tabs as labels with a Lottie indicator, with at most one tab selected. setSelected
 * clears the old item's isSelect, sets the new one and refreshes only those two rows. convert then
 * draws each row from its isSelect flag.
 */
package com.quavafen.callmodule.ui.adapter

import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.TopTab
import com.quavafen.base.ext.gone as toGone
import com.quavafen.base.ext.show as toShow

/**
 * 首页Banner下面Tab列表
 */
class MainTabItemAdapter(data: List<TopTab>) : BaseQuickAdapter<TopTab, BaseViewHolder>(R.layout.item_main_tab, data)
{

    /**
     * A value of -1 means nothing is selected yet, so the first setSelected call has no old row to
     * clear.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: TopTab)
    {
        val tvCoinTip = holder.itemView.findViewById<TextView>(R.id.tv_coin_tip)!!
        val lvCoinTip = holder.itemView.findViewById<LottieAnimationView>(R.id.lv_nav)!!
        tvCoinTip.text = item.tabName
        tvCoinTip.isSelected = item.isSelect
        // The selected label animates to 1.25x scale, and the others animate back to 1x.
        tvCoinTip.animate().scaleX(if (item.isSelect) 1.25f else 1f).scaleY(if (item.isSelect) 1.25f else 1f)
        // Only the selected tab shows and plays its animation. The others cancel it and are
        // hidden.
        if (item.isSelect)
        {
            lvCoinTip.toShow()
            lvCoinTip.playAnimation()
        } else
        {
            lvCoinTip.cancelAnimation()
            lvCoinTip.toGone()
        }
    }

    fun setSelected(pos: Int) {
        data?.let {
            if(it.isEmpty()){
                return
            }
            // Choosing the current tab again returns without any refresh.
            if(selectedPosition == pos){
                return
            }
            // Example: with selectedPosition 0 and pos 2, item 0 is cleared and row 0 is
            // refreshed, then item 2 is set, row 2 is refreshed, and selectedPosition becomes 2.
            if(selectedPosition > -1) {
                (it[selectedPosition] as TopTab).isSelect = false
                notifyItemChanged(selectedPosition)
            }

            (it[pos] as TopTab).isSelect = true
            notifyItemChanged(pos)
            selectedPosition = pos
        }
    }
}
