/*
 * FrameLayout that inflates its layout into itself through view binding at construction and offers
 * one setter for the time text.
 */
package com.quavafen.callmodule.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.quavafen.callmodule.databinding.ViewInCallFloatBinding

/** The small floating window shown while a call goes on behind another app: it shows the call time (or state); a tap brings the call screen back. */
class InCallFloatView(context: Context) : FrameLayout(context) {

    private val binding = ViewInCallFloatBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateTime(time: String?) {
        // A null time clears the text.
        binding.tvTime.text = time
    }
}
