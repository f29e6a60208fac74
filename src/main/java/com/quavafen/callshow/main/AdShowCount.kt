/*
 * Holds the daily back-press ad count and a timestamp, written to and read from a Parcel so that
 * KeyValueStore can store it as a Parcelable.
 */
package com.quavafen.callshow.main

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * 广告展示次数统计（支持Parcelable序列化）
 */
data class AdShowCount(
    val todayCount: Int,
    private val lastTimed: Long
) : Parcelable {

    override fun describeContents(): Int {
        val flag = 0

        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }

        return flag
    }

    /**
     * Field order is fixed as int then long, and createFromParcel must read them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(todayCount)
            writeLong(lastTimed)
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    companion object CREATOR : Parcelable.Creator<AdShowCount> {
        override fun createFromParcel(parcel: Parcel): AdShowCount {
            // Reads in write order: the count first, then the timestamp.
            val count = parcel.readInt()
            val time = parcel.readLong()
            val adShowCount = AdShowCount(count, time)
            return adShowCount
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<AdShowCount?> {
            val empty = arrayOfNulls<AdShowCount>(size)
            return empty
        }
    }
}
