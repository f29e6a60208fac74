/*
 * Binds ContactInfo rows in one of two modes fixed at creation: a modify mode with an action
 * button, and a select mode that toggles each row's select flag. newInstance picks the row layout
 * from the mode and then sets the host activity and mode, and convert later dispatches on that
 * mode. Both modes pass row taps to the optional public click listener. Select mode also flips the
 * item's flag and asks for that row to be redrawn.
 */
package com.quavafen.callmodule.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ContactInfo
import com.quavafen.callshow.StringDecoder
import unnamed.ActivityUtils2

/**
 * 联系人适配器
 */
class ContactAdapter(
        layoutResId: Int, data: MutableList<ContactInfo>?
) : BaseQuickAdapter<ContactInfo, BaseViewHolder>(layoutResId, data)
{
    /**
     * 类型声明
     */
    interface Type
    {
        companion object
        {
            /**
             * 选择
             */
            const val SELECT = 0
            /**
             * 修改
             */
            const val MODIFY = 1
        }
    }


    companion object
    {
        /**
         * 生成实例
         */
        fun newInstance(data: List<ContactInfo>, type: Int, fa: Activity) = run {
            // Any type other than MODIFY, including an unknown value, gets the select layout, and
            // convert also treats it as select mode.
            if (type == Type.MODIFY)
            {
                // toMutableList gives the adapter its own list, but the ContactInfo objects are
                // shared, so select toggles are visible to the caller's items.
                ContactAdapter(R.layout.item_contact_modify, data.toMutableList())
            } else
            {
                ContactAdapter(R.layout.item_contact_select, data.toMutableList())
            }
        }.apply {
            // mActivity is only assigned here and is read on a modify-button click, so adapters
            // must be built through newInstance.
            mActivity = fa
            mType = type
        }
    }

    /**
     * 宿主Activity
     */
    private lateinit var mActivity: Activity

    /**
     * 类型
     */
    private var mType = 0


    /**
     * Item点击监听器
     */
    lateinit var mOnItemClickListener: BaseQuickAdapter.OnItemClickListener


    /**
     * mType defaults to 0, which is SELECT, so an adapter not set up through newInstance renders
     * select rows.
     */
    override fun convert(helper: BaseViewHolder, item: ContactInfo) = if (mType == Type.MODIFY) convertModify(helper, item) else convertSelect(helper, item)


    ///////////////////////////////////////////////////////////////////////////
    // 修改联系人
    ///////////////////////////////////////////////////////////////////////////


    /**
     * 修改联系人
     */
    private fun convertModify(helper: BaseViewHolder, item: ContactInfo)
    {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvPhoneNumber = helper.getView<TextView>(R.id.tv_phone_number)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val btnModify = helper.getView<TextView>(R.id.btn_modify)

        tvName.text = item.name
        tvPhoneNumber.text = item.phoneNum
        // Only state 1 shows the contact's theme; every other state shows the same fixed decoded
        // label.
        tvState.text = if (item.state == 1) item.theme else StringDecoder.decode("")
        btnModify.text = StringDecoder.decode(if (item.state == 1) "" else "")

        // The button closes the host activity instead of acting on this row.
        btnModify.setOnClickListener {
            mActivity.finish()
        }

        // Item点击
        helper.itemView.setOnClickListener {
            // The listener is lateinit and optional; this check avoids the exception thrown when
            // reading an unassigned lateinit property.
            if (::mOnItemClickListener.isInitialized)
            {
                mOnItemClickListener.onItemClick(this@ContactAdapter, helper.itemView, helper.adapterPosition)
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 选择联系人
    ///////////////////////////////////////////////////////////////////////////


    /**
     * 选择联系人
     */
    private fun convertSelect(helper: BaseViewHolder, item: ContactInfo)
    {
        // The three colors are parsed again on every bind.
        val colorName = ActivityUtils2.parseColor(StringDecoder.decode(""))
        val colorInfo = ActivityUtils2.parseColor(StringDecoder.decode(""))
        val colorSelected = ActivityUtils2.parseColor(StringDecoder.decode(""))

        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvPhoneNumber = helper.getView<TextView>(R.id.tv_phone_number)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)

        tvName.text = item.name
        tvPhoneNumber.text = item.phoneNum
        tvState.text = if (item.state == 1) item.theme else StringDecoder.decode("")
        ivSelect.isSelected = item.select

        // A selected row draws all three texts in colorSelected. An unselected row uses colorName
        // for the name and colorInfo for the number and state.
        tvName.setTextColor(if (item.select) colorSelected else colorName)
        tvPhoneNumber.setTextColor(if (item.select) colorSelected else colorInfo)
        tvState.setTextColor(if (item.select) colorSelected else colorInfo)

        // Item点击
        helper.itemView.setOnClickListener {
            // The flag flips before the listener runs, so the listener sees the new state. For
            // example, false becomes true, and the rebind then applies colorSelected and selects
            // the icon.
            item.select = !item.select
            if (::mOnItemClickListener.isInitialized)
            {
                mOnItemClickListener.onItemClick(this@ContactAdapter, helper.itemView, helper.adapterPosition)
            }
            notifyItemChanged(helper.adapterPosition)
        }
    }
}
