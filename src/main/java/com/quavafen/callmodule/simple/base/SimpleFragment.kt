/*
 * Base fragment that leaves view inflation to subclasses, which assign binding inside initBinding
 * before onCreateView returns its root. Visibility is reported from two sources, resume/pause and
 * hide/show, and both go through changeVisible, which ignores repeats, so the visible and hide
 * hooks alternate and lazyLoad runs once per fragment instance. The fragment is itself a coroutine
 * scope delegated to ActivityUtils2.createMainScope and is cancelled in onDestroy.
 */
package com.quavafen.callmodule.simple.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import unnamed.ActivityUtils2

/**
 * Base of the call-module fragments: inflates its [binding] through [initBinding], runs [initView]
 * once the view exists, and reports visibility changes ([doFragmentVisible]/[doFragmentHide]; the
 * first visible time also runs [lazyLoad]). Its coroutines run on the main thread until the fragment
 * is destroyed.
 */
abstract class SimpleFragment<T : ViewBinding> : Fragment(), CoroutineScope by ActivityUtils2.createMainScope() {
    /**
     * Must be assigned by initBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    /**
     * Created on the first getFragmentScopeViewModel call and reused afterwards.
     */
    private var fragmentProvider: ViewModelProvider? = null
    /**
     * Never reset, so when the view of the same fragment instance is recreated, lazyLoad does not
     * run again.
     */
    private var loaded = false

    /** Whether the fragment is shown to the user now (resumed and not hidden). */
    var fragmentIsVisible = false
        private set

    /**
     * Unlike activeActivity, this returns the host even while it is finishing or destroyed; null
     * once the fragment is detached.
     */
    val activityOrNull: Activity?
        get() = activity

    /** The host activity while it is alive, else null. */
    val activeActivity: Activity?
        get() = activity?.takeIf { !it.isFinishing && !it.isDestroyed }

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?)

    abstract fun initView()

    /** Runs once, the first time the fragment becomes visible. */
    open fun lazyLoad() {}

    open fun doFragmentVisible() {}

    open fun doFragmentHide() {}

    fun isVisibleToUser(): Boolean = fragmentIsVisible

    /**
     * The provider is built on this fragment, so the ViewModels are scoped to the fragment rather
     * than shared with the activity.
     */
    protected open fun <VM : ViewModel> getFragmentScopeViewModel(modelClass: Class<VM>): VM {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, when binding and the view hierarchy already exist.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden stays invisible; onHiddenChanged reports it once it is
        // shown.
        if (!isHidden) changeVisible(true)
    }

    override fun onPause() {
        super.onPause()
        changeVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a fragment that is not resumed yet does not count; onResume reports it later.
        changeVisible(!hidden && isResumed)
    }

    private fun changeVisible(visible: Boolean) {
        // Repeats, such as onPause after the fragment was already hidden, are dropped, so
        // doFragmentHide is never called twice in a row.
        if (visible == fragmentIsVisible) return
        fragmentIsVisible = visible
        if (visible) {
            if (!loaded) {
                loaded = true
                lazyLoad()
            }
            // On the first visible transition lazyLoad runs before doFragmentVisible, so the
            // visible hook can rely on what lazyLoad started.
            doFragmentVisible()
        } else {
            doFragmentHide()
        }
    }

    override fun onDestroy() {
        // Cancels the coroutines started from this fragment before the fragment itself is torn
        // down.
        cancel()
        super.onDestroy()
    }
}
