package callshow.common.util

import com.quavafen.callmodule.R

/** The picture shown while a theme cover loads. */
object PlaceholderProvider {

    @JvmStatic
    fun defaultPlaceholder(): Int = R.drawable.cm_placeholder
}
