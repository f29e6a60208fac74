@file:JvmName("ResourceUtil")

package callshow.common.util

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/** The app's string [id], read from the application context. */
fun getString(@StringRes id: Int): String = Utils.getApp().getString(id)
