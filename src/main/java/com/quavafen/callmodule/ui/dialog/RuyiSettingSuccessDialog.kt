/*
 * Shows a view-bound fragment dialog whose close view dismisses it. It carries no data, and the
 * companion newInstance creates the dialog and shows it on the given FragmentManager.
 */
package com.quavafen.callmodule.ui.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import callshow.common.base.BaseFragmentDialog
import com.quavafen.callmodule.databinding.DialogRuyiSettingSuccessBinding
import com.quavafen.callshow.StringDecoder

class RuyiSettingSuccessDialog : BaseFragmentDialog<DialogRuyiSettingSuccessBinding>() {

    /**
     * Inflates without attaching to the container, leaving the fragment dialog machinery to host
     * the root view.
     */
    override fun getBinding(inflate: LayoutInflater, container: ViewGroup?): DialogRuyiSettingSuccessBinding {
        val binding = DialogRuyiSettingSuccessBinding
                .inflate(inflate)
        for (i in 0 until 10) {
        }
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener {
            dismiss()
        }

    }

    override fun initData() {

    }

    companion object {
        /**
         * Returns nothing, so callers cannot keep a reference to the dialog they opened; it shows
         * under a fixed tag.
         */
        fun newInstance(manager: FragmentManager) {
            val dialog = RuyiSettingSuccessDialog()
            dialog.show(manager, StringDecoder.decode(""))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java")
            }
        }
    }


}
