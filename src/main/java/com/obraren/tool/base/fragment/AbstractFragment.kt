/*
 * onCreateView assigns binding each time a view is made, and onViewCreated then calls the hooks,
 * so a fragment returning from the back stack runs initView and initData again. The params
 * delegate here reads the arguments anew on every access, unlike the cached delegate in the
 * fragment extensions.
 */
package com.obraren.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Base fragment with a view binding: inflates [getBinding] as its view, then runs [initView]
 * and [initData] once the view is created.
 */
abstract class AbstractFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initView() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /** A property read from the fragment's arguments; [default] (or the type's empty value) when absent. */
    inline fun <reified T> params(key: String, default: T? = null): ReadOnlyProperty<Any?, T> =
        ReadOnlyProperty { _, _ ->
            @Suppress("DEPRECATION")
            val value = arguments?.get(key)
            // A value of another type, or no value, gives default when default is not null, else
            // the type's empty value; a Long stored for an Int property with default 5 reads as 5.
            if (value is T) value else (default ?: when (T::class) {
                Int::class -> 0
                Long::class -> 0L
                Boolean::class -> false
                String::class -> ""
                else -> null
            }) as T
        }
}
