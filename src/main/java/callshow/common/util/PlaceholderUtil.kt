/*
 * Supplies the placeholder drawable id for theme images.
 */
package callshow.common.util

import com.quavafen.callmodule.R

/** The image shown while a theme's picture loads. */
object PlaceholderUtil {

    @JvmStatic
    fun placeholder(): Int = R.drawable.cm_placeholder

    /**
     * All four names return the same id.
     */
    @JvmStatic
    fun getPlaceholder(): Int = placeholder()

    @JvmStatic
    fun placeholderDrawable(): Int = placeholder()

    @JvmStatic
    fun defaultPlaceholder(): Int = placeholder()
}
