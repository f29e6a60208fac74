/*
 * Gives dialog fragments a fixed setup order built on a view binding. onCreateView calls the
 * subclass's two-argument getBinding and keeps the result. onViewCreated then runs initView before
 * initData. Once the dialog window exists in onStart, the touch-outside setting is applied and the
 * window is styled from getGravity and getPadding.
 */
package callshow.common.base

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog fragment built on a view binding: the subclass inflates the binding, then sets up its
 * views ([initView]) and data ([initData]); the window takes [getGravity] and [getPadding].
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {

    private var viewBinding: VB? = null

    val binding: VB
        /**
         * The getter gets a different JVM name because its default name would clash with the
         * no-argument getBinding(); the !! throws NullPointerException if it is read before
         * onCreateView has stored the binding.
         */
        @JvmName("requireBinding") get() = viewBinding!!

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** The binding inflated by [getBinding] (inflater, container). */
    fun getBinding(): VB = binding

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun getGravity(): Int = Gravity.CENTER

    open fun getPadding(): Rect = Rect(0, 0, 0, 0)

    /** Whether a touch outside (and back) closes the dialog. */
    open fun isCanceledOnTouchOutsize(): Boolean = false

    protected val isCanceledOnTouchOutsize: Boolean
        @JvmName("canceledOnTouchOutsizeValue") get() = isCanceledOnTouchOutsize()

    /** Applies [isCanceledOnTouchOutsize] to the dialog. */
    open fun notCanceledOnTouchOutsize() {
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutsize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = getBinding(inflater, container)
        // The binding is stored before the root is returned, so initView and initData, which run
        // later in onViewCreated, can already read binding.
        viewBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog exists by then; the default of false keeps the
        // dialog open on outside touches.
        notCanceledOnTouchOutsize()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val padding = getPadding()
            // The padding goes on the decor view, so Rect(32, 0, 32, 0) keeps a full-width dialog
            // 32 px in from each screen side.
            decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = getGravity()
            // Writing the changed params back through attributes is what makes the window apply
            // them.
            attributes = params
        }
    }
}
