/*
 * Generic base activity bound to a ViewBinding type. onCreate shows layoutRes, binds it by
 * reflection through the subclass's type argument, and then calls the subclass's initView. The
 * activity is also a CoroutineScope built by ActivityUtils2.createMainScope, which is cancelled in
 * onDestroy. Activity-scoped ViewModels come from a provider that is created lazily.
 */
package com.quavafen.callmodule.simple.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import unnamed.ActivityUtils2

abstract class SimpleActivity<T : ViewBinding>(@LayoutRes val layoutRes: Int) : AppCompatActivity(),
    CoroutineScope by ActivityUtils2.createMainScope() {
    /**
     * Accessing this before bindLayout runs, or after bindLayout returns early, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    private var activityProvider: ViewModelProvider? = null

    /**
     * The provider is created on first use and then reused, so repeated calls for the same class
     * return the same ViewModel.
     */
    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(this)
        }
        return activityProvider!!.get(modelClass)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLayout()
        initView(savedInstanceState)
    }

    // Shows layoutRes and binds it through the ViewBinding class the subclass names as T
    @Suppress("UNCHECKED_CAST")
    private fun bindLayout() {
        var c: Class<*> = javaClass
        // Climbs to the class that directly extends SimpleActivity. For example, a subclass of
        // MainTabActivity stops at MainTabActivity, whose type argument is ActivityMainTabBinding.
        while (c.superclass != SimpleActivity::class.java) c = c.superclass
        // If the type argument is not a concrete class, the method returns without setting content
        // or binding.
        val type = (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*> ?: return
        setContentView(layoutRes)
        // The first child of the system content frame is the root of the layout that was just
        // inflated.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // Calls the binding class's static bind(View) on that root; it throws if the layout does
        // not match the binding.
        binding = type.getMethod("bind", View::class.java).invoke(null, root) as T
    }

    override fun onDestroy() {
        // Cancels the scope before super.onDestroy, so its coroutines stop while the activity is
        // still alive.
        cancel()
        super.onDestroy()
    }

    abstract fun initView(savedInstanceState: Bundle?)
}
