/*
 * Shows a full-screen, view-bound dialog that logs a tracking event when created and closes from
 * its close button.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.os.Bundle

import com.quavafen.callmodule.databinding.DialogPermissionDisagreeTipsBinding
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

class PermissionDisagreeTipsDialog(context: Context) : BindingDialog<DialogPermissionDisagreeTipsBinding>(context) {

    override fun initBinding() {
        binding = DialogPermissionDisagreeTipsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends a tracking event with a decoded name, two null arguments and the number 6.
        EventTracker.track(StringDecoder.decode(""), null, null, 6)
        setFullScreen()
    }
}
