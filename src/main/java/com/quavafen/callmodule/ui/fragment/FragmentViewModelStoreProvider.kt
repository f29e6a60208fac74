/*
 * Acts as a function returning a ViewModelStore, calling ownerProducer on every invocation so the
 * store always comes from the owner current at that moment.
 */
package com.quavafen.callmodule.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 从 ownerProducer 提供的 ViewModelStoreOwner 中获取 ViewModelStore
 */
class FragmentViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return getStore()
    }

    fun getStore(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
