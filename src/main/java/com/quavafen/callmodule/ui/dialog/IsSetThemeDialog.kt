/*
 * Shows a confirm-only dialog at wrap-content size, recording a show event when the view is set up
 * and a click event before the confirm button closes it.
 */
package com.quavafen.callmodule.ui.dialog

import android.content.Context
import android.os.Bundle
import com.quavafen.callmodule.databinding.DialogIsSetThemeBinding
import com.quavafen.callshow.StringDecoder
import unnamed.EventTracker

class IsSetThemeDialog(context: Context) :  BindingDialog<DialogIsSetThemeBinding>(context) {

    override fun initBinding() {
        binding = DialogIsSetThemeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        EventTracker.trackShow(StringDecoder.decode(""))
        binding.btnConfirm.setOnClickListener {
            EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate has finished its own setup.
        setWrapContent()
    }
}
