/*
 * Static show and hide wrappers over the view extensions; gone and hideView both act as hide.
 */
package callshow.common.function.permission.notification

import android.view.View
import com.quavafen.base.ext.hide as hideView
import com.quavafen.base.ext.show as showView

/** Shows and hides views: the same as [com.quavafen.base.ext.show] / [com.quavafen.base.ext.hide]. */
object ViewVisibility {

    @JvmStatic
    fun show(view: View?) = view.showView()

    @JvmStatic
    fun hide(view: View?) = view.hideView()

    @JvmStatic
    fun gone(view: View?) = view.hideView()

    /**
     * view.hideView() resolves to the imported extension, not to this method, so the method does
     * not call itself.
     */
    @JvmStatic
    fun hideView(view: View?) = view.hideView()
}
