/*
 * Deep-copies a Parcelable by writing it into a pooled Parcel and reading it back with the source
 * class's loader.
 */
package com.quavafen.callmodule.util

import android.os.Parcel
import android.os.Parcelable

object ParcelUtils {

    /**
     * 传递一个实例对象的深拷贝,需要实例实现Parcelable
     */
    @JvmStatic
    fun <T> cloneParcelable(parcelable: Parcelable): T? {
        var p: Parcel? = null
        var result: Parcelable?
        try {
            p = Parcel.obtain()
            p.writeParcelable(parcelable, 0)
            // Rewinding to 0 is required, because otherwise the read would start at the end of the
            // written data.
            p.setDataPosition(0)
            val classLoader: ClassLoader? = parcelable.javaClass.classLoader
            result = p.readParcelable(classLoader)
        } finally {
            // Recycling in finally returns the Parcel to the pool even when writing or reading
            // throws.
            p?.recycle()
        }

        return result as T
    }

}
