/*
 * Base dialog for tips that closes on an outside touch and dismisses itself when a bus message
 * arrives.
 */
package com.quavafen.callmodule.fakepage.dialog

import androidx.viewbinding.ViewBinding
import callshow.common.base.BaseFragmentDialog
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus as LiveDataBus

abstract class BaseFakeVirtualCallTipDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {

    companion object {
        const val defaultCode = 0
    }

    override fun isCanceledOnTouchOutsize() = true

    override fun initData() {
        // Bound to viewLifecycleOwner, so messages stop reaching the dialog once its view is
        // destroyed.
        LiveDataBus.observe(StringDecoder.decode(""), viewLifecycleOwner, DismissObserver(this))
    }
}
