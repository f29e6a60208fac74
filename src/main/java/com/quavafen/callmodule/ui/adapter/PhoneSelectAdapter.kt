/*
 * Lists phone accounts in a RecyclerView so the user can pick one, showing each row's SIM slot
 * number and the account label. Binding looks up the PhoneAccount through the TelecomManager
 * obtained at construction. When the permission check passes, it compares the handle id with the
 * ICC ids of the active subscriptions in slots 0 and 1. A row tap passes its position to the
 * listener set through setOnItemClickListener, if there is one, and logs the click with the
 * Sensors helper.
 */
package com.quavafen.callmodule.ui.adapter

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

/**
 * A null mPhoneList gives a count of zero, so onBindViewHolder is never asked for a position and
 * its !! on the list is not reached.
 */
class PhoneSelectAdapter @TargetApi(Build.VERSION_CODES.LOLLIPOP) constructor(private val mPhoneList: List<PhoneAccountHandle>?, private val mContext: Context) : RecyclerView.Adapter<PhoneSelectAdapter.PhoneViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * This is fetched once in init and reused by every bind to resolve each handle's PhoneAccount.
     */
    private val mTelecomManager: TelecomManager

    init {
        // The cast requires the decoded service name to return a TelecomManager; any other result
        // throws ClassCastException during construction.
        mTelecomManager = mContext.getSystemService(StringDecoder.decode("NWRQEiQgKz1lBCEsOQ==")) as TelecomManager
    }

    /**
     * Passing null removes the listener. Rows bound earlier read the field at tap time, so they
     * see the current value.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return if (mPhoneList != null) mPhoneList.size else 0
    }

    /**
     * The API level is M because Context.checkSelfPermission only exists from API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        val handler = mPhoneList!![position]
        val phoneAccount = mTelecomManager.getPhoneAccount(handler)

        // Match the account's id against the ICC id of the SIM in slot 0 or 1
        var simSlot = -1
        // simSlot stays -1 when the permission is not granted or neither slot matches, so the row
        // then shows 0.
        val id = handler.id

        val subscriptionManager = mContext.getSystemService(StringDecoder.decode("NWRQEiQgKz16AyMoIxt1LQ==")) as SubscriptionManager
        if (PackageManager.PERMISSION_GRANTED == mContext.checkSelfPermission(StringDecoder.decode(""))) {
            val subInfo1 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0)
            if (subInfo1 != null && TextUtils.equals(subInfo1.iccId, id)) {
                simSlot = 0
            } else {
                // Slot 1 is only queried when slot 0 has no active subscription or has a different
                // ICC id. For example, a handle id equal to slot 1's ICC id gives simSlot 1 and
                // the text "2".
                val subInfo2 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1)
                if (subInfo2 != null && TextUtils.equals(subInfo2.iccId, id)) {
                    simSlot = 1
                }
            }
        }

        // The slot is shown 1-based: slot 0 prints 1 and slot 1 prints 2.
        holder.mTvPhoneId.text = (simSlot + 1).toString()
        holder.mTvPhoneType.text = phoneAccount!!.label

        // position is captured at bind time, so the listener receives the index from this row's
        // last bind.
        holder.mItemView.setOnClickListener { v ->
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(position)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PhoneViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_select, viewGroup, false)
        return PhoneViewHolder(itemView)
    }

    /**
     * Looks up the two text views once per holder, so later binds reuse them without searching the
     * layout again.
     */
    class PhoneViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        var mTvPhoneType: TextView
        var mTvPhoneId: TextView
        var mItemView: View

        init {
            this.mItemView = mItemView
            mTvPhoneType = mItemView.findViewById<View>(R.id.tv_phone_type) as TextView
            mTvPhoneId = mItemView.findViewById<View>(R.id.tv_phone_id) as TextView
        }
    }
}
