/*
 * Parcelable record of a push's show count and last show time. writeToParcel and createFromParcel
 * must keep the same order, id then count then time, or values land in the wrong fields. Naming
 * the companion CREATOR gives the class the static CREATOR field that Android's Parcel lookup
 * needs.
 */
package com.xm.push.bean

import android.os.Parcel
import android.os.Parcelable

/** How often the push [id] was shown ([showTimes]) and when last ([time], millis). */
class PushBehaviorCache(val id: Int, val showTimes: Int, val time: Long) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(showTimes)
        parcel.writeLong(time)
    }

    companion object CREATOR : Parcelable.Creator<PushBehaviorCache> {
        override fun createFromParcel(parcel: Parcel): PushBehaviorCache =
            PushBehaviorCache(parcel.readInt(), parcel.readInt(), parcel.readLong())

        override fun newArray(size: Int): Array<PushBehaviorCache?> = arrayOfNulls(size)
    }
}
