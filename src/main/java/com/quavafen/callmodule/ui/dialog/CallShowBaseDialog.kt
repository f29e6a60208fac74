/*
 * DialogFragment base with a subclass-built binding whose window is full width, wrap height and
 * centered, and which ignores the back key and outside taps. onCreate sets a no-title style,
 * onCreateView has the subclass build binding and returns its root, and onViewCreated passes the
 * view to init. onStart reapplies the window attributes on every start. show adds the fragment
 * under a tag taken from the subclass's simple class name.
 */
package com.quavafen.callmodule.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.quavafen.callmodule.R
import com.quavafen.callshow.StringDecoder

/**
 * 继承自DialogFragment，为了方便管理window的大小，屏蔽返回键消失
 */
abstract class CallShowBaseDialog<V : ViewBinding> : DialogFragment() {

    /**
     * onCreateView reads this right after initBinding, so initBinding must assign it.
     */
    lateinit var binding: V

    /**
     * 调用show方法会内部调用这个方法，注意的是创建后不能在此方法中直接操作View了，因为此时View还未创建
     */
    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?)

    override fun dismiss() {
        // Does nothing once the fragment has no activity; otherwise it dismisses even after state
        // was saved.
        activity ?: return
        dismissAllowingStateLoss()
    }

    abstract fun init(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_center)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initBinding(inflater, container)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return binding.root
    }

    override fun onStart() {
        // Neither isCancelable assignment below touches the window: both set the fragment's flag,
        // which DialogFragment passes to its dialog so back and outside taps are ignored.
        // Everything here is skipped when the dialog or window is null.
        dialog?.window?.apply {
            // These attributes are reapplied on every start, so a size set earlier through setSize
            // is overwritten when the fragment restarts.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER  // 设置窗口位置
            }
            // window窗口以外区域是否响应事件点击
            isCancelable = false
            // back键响应
            this@CallShowBaseDialog.isCancelable = false
        }
        // super.onStart shows the dialog, so the attributes are already in place when it appears.
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    open fun setBackgroundColor(@ColorInt color: Int) {
        // These helpers assert the dialog exists and throw if it has not been created yet.
        val window = dialog!!.window ?: return
        window.setBackgroundDrawable(
                ColorDrawable(
                        color
                )
        )
    }

    open fun setDimAmount(amount: Float) {
        val window = dialog!!.window ?: return
        window.setDimAmount(amount)
    }

    open fun setSize(width: Int, height: Int) {
        val window = dialog!!.window ?: return
        window.setLayout(width, height)
    }

    /**
     * A null manager throws. Every instance of one subclass gets the same tag; for example, a
     * subclass named FooDialog is tagged FooDialog.
     */
    fun show(fragmentManager: FragmentManager?) {
        fragmentManager?.run {
            val ft = beginTransaction()
            ft.add(this@CallShowBaseDialog, SimpleNameReference(this@CallShowBaseDialog::class.java).invoke())
            ft.commitAllowingStateLoss()
        }?: throw NullPointerException(StringDecoder.decode(""))
    }


}
