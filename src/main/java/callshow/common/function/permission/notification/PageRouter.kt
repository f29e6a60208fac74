/*
 * Opens ARouter pages and swallows any failure.
 */
package callshow.common.function.permission.notification

import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter

/** Opens a page by its ARouter path, with the pairs as its extras. */
object PageRouter {

    @JvmStatic
    fun navigate(path: String, vararg extras: Pair<String, Any?>) {
        // bundleOf throws IllegalArgumentException for an unsupported value type; that exception
        // and any routing exception are printed here, and the page is then not opened.
        try {
            ARouter.getInstance().build(path).with(bundleOf(*extras)).navigation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
