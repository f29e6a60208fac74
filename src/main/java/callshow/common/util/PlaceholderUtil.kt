package callshow.common.util

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.quavafen.callmodule.R

/** The image shown while a theme picture or video cover loads. */
object PlaceholderUtil {

    @JvmStatic
    fun getPlaceholder(): Drawable? = ContextCompat.getDrawable(Utils.getApp(), R.drawable.cm_placeholder)
}
