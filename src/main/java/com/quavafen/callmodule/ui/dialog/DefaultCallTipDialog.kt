/*
 * Shows a tip dialog whose title and body are set by type: 1 builds the body around
 * AppUtils.getAppName(), 2 around the label AppHelper gives for the activity's own package.
 */
package com.quavafen.callmodule.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.quavafen.callmodule.databinding.DialogDefaultcallTipBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.utils.AppHelper

class DefaultCallTipDialog(val type: Int, val activity: Activity) :
    BindingDialog<DialogDefaultcallTipBinding>(activity) {


    /**
     * Assigns binding, which initView reads, so it must run first.
     */
    override fun initBinding() {
        val viewBinding = DialogDefaultcallTipBinding.inflate(layoutInflater)
        binding = viewBinding
    }

    @SuppressLint("")
    override fun initView() {
        // Any other type sets neither text, leaving the layout's defaults.
        when (type) {
            1 -> {
                binding.tvTitle.text = StringDecoder.decode("")
                binding.tvContent.text = StringDecoder.decode("") + AppUtils.getAppName() +
                        StringDecoder.decode("")
            }
            2 -> {
                binding.tvTitle.text = StringDecoder.decode("")
                binding.tvContent.text = StringDecoder.decode("") + AppHelper.getAppLabel(
                    activity,
                    activity.packageName
                ) + StringDecoder.decode("")
            }
        }
    }
}
