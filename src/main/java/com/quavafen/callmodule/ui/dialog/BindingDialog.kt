/*
 * Activity-context dialog base whose content comes from a view binding built by the subclass.
 * onCreate calls initBinding, which must assign binding, sets its root as content, calls initView,
 * and runs setWindowSize last. That order overrides any overlapping window changes made in
 * initView. setFullScreen and setWrapContent are alternative presets for use after creation.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.quavafen.callmodule.R

abstract class BindingDialog<V : ViewBinding>(
    context: Context
) : androidx.appcompat.app.AppCompatDialog(context) {

    /**
     * Assigned in initBinding during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: V

    open fun setWindowSize() {
        window?.apply {
            // 设置背景完全透明
            setBackgroundDrawableResource(R.color.transparent)

            // 设置窗口宽度
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is left as the theme set it.
                gravity = Gravity.CENTER // 设置窗口位置
            }
        }
    }

    fun setFullScreen() {
        window?.apply {
            // 设置背景不完全透明
            setDimAmount(0.7f)
            setBackgroundDrawableResource(R.color.transparent)

            // 设置窗口宽高
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun setWrapContent() {
        window?.apply {
            // 设置背景不完全透明
            setDimAmount(0.5f)
            setBackgroundDrawableResource(R.color.transparent)

            // 设置窗口宽高, 保持自适应
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    abstract fun initBinding()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        setContentView(binding.root)
        initView()
        setWindowSize()
    }

    fun showAndGetBinding(): V {
        // show runs onCreate on first use, which assigns binding, so the returned binding is
        // ready.
        show()
        return binding
    }
}
