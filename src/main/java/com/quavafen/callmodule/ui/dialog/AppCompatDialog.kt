/*
 * Activity-bound dialog base that inflates a subclass layout, sizes and places its window from
 * overridable properties, and guards showing and hiding against a finishing or destroyed activity.
 * In onCreate it inflates the layout, sets it as content, applies window settings, passes the view
 * to the subclass init, and then registers the dismiss listener. The callback setters only store
 * listeners and return the dialog for chaining. Because the dismiss listener is registered during
 * creation, dismissCallback has to be called before the dialog is first shown.
 */
package com.quavafen.callmodule.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

@Deprecated(message = "Stop Use,exit for history class", level = DeprecationLevel.WARNING)
abstract class AppCompatDialog constructor(
    private val activity: Activity,
) : androidx.appcompat.app.AppCompatDialog(
    activity
) {

    private var mConfirmClickListener : View.OnClickListener? = null
    private var mCancelClickListener : View.OnClickListener? = null
    private var mCloseClickListener : View.OnClickListener? = null
    private var mDismissListener : DialogInterface.OnDismissListener? = null

    private var isAutoDismiss = true

    /**
     * Runs only from onCreate. A dismiss listener supplied after the first creation is stored but
     * never registered, and a null one clears any earlier listener.
     */
    private fun initDefaultClick() {
        setOnDismissListener(mDismissListener)
    }

    /**
     * This returns the base AppCompat type, so chaining past it loses access to this class's other
     * setters.
     */
    fun cancelClickCallback(clickListener : View.OnClickListener) : androidx.appcompat.app.AppCompatDialog {
        mCancelClickListener = clickListener
        return this
    }

    fun closeBtnCallback(clickListener : View.OnClickListener) : androidx.appcompat.app.AppCompatDialog {
        mCloseClickListener = clickListener
        return this
    }

    /**
     * Unlike the other setters, this returns this class's own type, so more setters can be chained
     * after it.
     */
    fun confirmClickCallback(clickListener : View.OnClickListener) : AppCompatDialog {
        mConfirmClickListener = clickListener
        return this
    }

    fun dismissCallback(listener : DialogInterface.OnDismissListener) : androidx.appcompat.app.AppCompatDialog {
        mDismissListener = listener
        return this
    }

    /**
     * Only a positive value is applied as the window animation, so the default 0 keeps the theme's
     * animation.
     */
    open val dialogAnimation : Int
        get() = 0

    open val dialogGravity : Int
        get() = Gravity.CENTER

    open val dialogHeight : Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    abstract val layout : Int

    open val dialogWidth : Int
        get() = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * 默认居中
     */
    open val distanceY : Int
        get() = 0

    fun hideDialog() {
        // Does nothing unless the dialog is showing and the activity is neither finishing nor
        // destroyed.
        if (isShowing && !activity.isDestroyed && !activity.isFinishing) {
            dismiss()
        }
    }

    abstract fun init(view : View)


    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout of 0 skips everything below, so the dialog gets no content, no sizing, no init
        // and no dismiss listener.
        if (layout != 0) {
            // The view is inflated with a null parent, so the root's layout params are dropped and
            // sizing comes from setWindowSize.
            val view = LayoutInflater.from(context).inflate(layout, null)
            setContentView(view)
            setWindowSize()
            init(view)
            initDefaultClick()
        }
    }

    fun setAutoDissmiss(value : Boolean) : androidx.appcompat.app.AppCompatDialog {
        isAutoDismiss = value
        return this
    }

    open fun setBackgroundColor(@ColorInt color : Int) {
        val window = window ?: return
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    open fun setWindowSize() {
        val window = window
        if (dialogAnimation > 0 && window != null) {
            window.setWindowAnimations(dialogAnimation)
        }

        val params : WindowManager.LayoutParams?
        if (window != null) {
            // The transparent background lets the layout's own shape show instead of the theme's
            // frame.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        params = window?.attributes
        params?.width = dialogWidth
        params?.height = dialogHeight
        params?.gravity = dialogGravity
        // y offsets the window from its gravity position, so CENTER with the default 0 stays
        // centered.
        params?.y = distanceY
        // Reassigning attributes pushes the edits to the window; with a null window every step is
        // a no-op.
        window?.attributes = params
    }

    fun showDialog() {
        // Showing only when not already shown makes repeated calls harmless.
        if (!isShowing && !activity.isDestroyed && !activity.isFinishing) {
            show()
        }
    }
}
