/*
 * DialogFragment base that inflates a subclass layout without a title bar and routes clicks on
 * registered views to an id-based onClick. It also offers window helpers for background, dim and
 * size. It holds the activity weakly, and show(tag) adds itself through that activity's fragment
 * manager. Built with the no-arg constructor, show(tag) does nothing.
 */
package com.quavafen.callmodule.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

@Deprecated(message = "Stop Use,exit for history class", level = DeprecationLevel.WARNING)
abstract class BaseDialog : DialogFragment, View.OnClickListener {

    /**
     * Positive and negative callback for subclasses to invoke. It may be null.
     */
    protected var mOnActionListener : OnActionListener? = null

    /**
     * Null when built with the no-arg constructor.
     */
    private var mActivity : WeakReference<FragmentActivity?>? = null

    constructor()
    constructor(activity : FragmentActivity?) {
        mActivity = WeakReference(activity)
    }

    override fun dismiss() {
        if (mActivity != null) {
            // Clearing the reference means a later show(tag) on the same instance finds no
            // activity and silently does nothing.
            mActivity!!.clear()
        }
        // The state-loss variant lets dismiss proceed even after the activity has saved its state.
        dismissAllowingStateLoss()
    }

    fun <T:View> findViewById(@IdRes id : Int) : T? {
        // Returns null before onCreateView or after the view is destroyed, cases where requireView
        // would throw.
        if (view == null)  {
            return null
        }
        return requireView().findViewById(id)
    }

    fun getCustomTag() : String {
        return this.javaClass.simpleName
    }

    abstract fun getLayoutId() : Int

    abstract fun init(view : View?)

    abstract fun onClick(@IdRes id : Int)

    /**
     * Only the id is forwarded, so subclasses branch on ids registered through setOnClickListener.
     */
    override fun onClick(v : View) {
        onClick(v.id)
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        // The dialog already exists here, because onCreateDialog runs before onCreateView, and the
        // title feature must be requested before content is set.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(getLayoutId(), container)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        init(view)
    }

    fun setBackgroundColor(@ColorInt color : Int) {
        // This throws when there is no dialog yet, unlike setDimAmount and setSize, which return
        // quietly.
        val window = dialog!!.window ?: return
        window.setBackgroundDrawable(
            ColorDrawable(
                color
            )
        )
    }

    fun setDimAmount(amount : Float) {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setDimAmount(amount)
    }

    fun setOnActionListener(listener : OnActionListener?) {
        mOnActionListener = listener
    }

    fun setOnClickListener(@IdRes id : Int) {
        // Ids that aren't found are skipped, as is everything when no view exists yet, so call
        // this from init or later.
        val view : View = findViewById(id) ?: return
        view.setOnClickListener(this)
    }

    fun setSize(width : Int, height : Int) {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setLayout(width, height)
    }

    fun show(tag : String?) {
        val activity = mActivity?.get()
        if (activity != null) {
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(this, tag)
            // Committing with state loss lets the dialog appear after onSaveInstanceState, but it
            // may not survive a restore.
            ft.commitAllowingStateLoss()
        }
    }

    interface OnActionListener {
        fun onNegative()

        fun onPositive()
    }
}
