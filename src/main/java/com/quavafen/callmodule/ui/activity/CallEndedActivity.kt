/*
 * Activity built on AbstractActivity: getBinding supplies the inflated layout, initView wires the
 * close button, and initData reads the phone number from the launching intent and shows it.
 */
package com.quavafen.callmodule.ui.activity

import android.view.LayoutInflater
import com.quavafen.callmodule.databinding.ActivityAfterCallBinding
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity

/**
 * 通话结束页: the after-call content (number of the call just ended), closed by its close button
 */
class CallEndedActivity : AbstractActivity<ActivityAfterCallBinding>() {

    override fun getBinding(inflater: LayoutInflater): ActivityAfterCallBinding {
        return ActivityAfterCallBinding.inflate(inflater)
    }

    override fun initView() {
        binding.closeIv.setOnClickListener { finish() }
    }

    override fun initData() {
        // The extra's key is decoded at run time; a missing extra gives an empty string rather
        // than null.
        val phoneNumber = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // Spaces are removed, so "12 34 56" shows as "123456".
        binding.phoneTv.text = phoneNumber.replace(" ", "")
    }
}
