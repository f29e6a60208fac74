package com.quavafen.callshow.main.ad

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.databinding.ActivityBackPressFlowAdBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.MessageBus as Bus
import com.obraren.tool.utils.AppHelper

class BackPressFlowAdActivity : AbstractActivity<ViewBinding>() {
    private val viewModel by viewModels<BackPressAdViewModel>()

    override fun initView() {
        AppHelper.setStatusBarTransparent(this, false)
        val dialog = window
        val attributes = dialog.attributes
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.width = width
        attributes.height = height
        attributes.gravity = Gravity.TOP
        dialog.attributes = attributes
        dialog.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun getBinding(inflater: LayoutInflater): ViewBinding {
        for (i in 0..<10) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return ActivityBackPressFlowAdBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel.loadBackPressAd(this, (binding as ActivityBackPressFlowAdBinding).adContainer) {
            finish()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
        Bus.observe(
            StringDecoder.decode(""),
            this,
            FinishActivityObserver(this)
        )
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
