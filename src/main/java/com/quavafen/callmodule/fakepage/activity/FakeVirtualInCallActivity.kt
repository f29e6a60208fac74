/*
 * Shows a full-screen in-call style page. It sets a top and a bottom image from resource ids
 * passed at launch and adds a FakeVirtualInCallFragment to the container. The three @Autowired
 * fields are filled from the intent by the generated ARouter injector. closeOnClick is passed to
 * the fragment as an argument, and the same flag decides whether the bottom image is shown and
 * closes the page when tapped.
 */
package com.quavafen.callmodule.fakepage.activity

import android.os.Build
import android.view.LayoutInflater

import com.quavafen.base.ext.show
import callshow.common.util.ext.putArgs

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityFakeVirtualInCallBinding
import com.quavafen.callmodule.fakepage.fragment.FakeVirtualInCallFragment
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.AppHelper

import kotlin.jvm.JvmField

@Route(path = "/fakepage/BaseFakeVirtualInCallActivity")
class FakeVirtualInCallActivity : AbstractActivity<ActivityFakeVirtualInCallBinding>() {


    /**
     * When true, the bottom image is made visible and acts as a close button. The value is also
     * forwarded to the fragment.
     */
    @Autowired
    @JvmField
    var closeOnClick: Boolean = false


    /**
     * Drawable resource id for the top image. -1 means none was passed, so setImageResource is
     * skipped and the layout's own image stays.
     */
    @Autowired
    @JvmField
    var topImageRes: Int = -1


    /**
     * Uses the same -1 sentinel as topImageRes, applied to the bottom image.
     */
    @Autowired
    @JvmField
    var bottomImageRes: Int = -1


    override fun getBinding(inflater: LayoutInflater): ActivityFakeVirtualInCallBinding {
        val viewBinding = ActivityFakeVirtualInCallBinding.inflate(inflater)
        val brand = Build.BRAND
        if (brand == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        if (brand == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return viewBinding
    }

    override fun initData() {

        if (topImageRes != -1) {
            binding.topImage.setImageResource(topImageRes)
        }

        if (bottomImageRes != -1) {
            binding.bottomImage.setImageResource(bottomImageRes)
        }

    }

    override fun initView() {
        AppHelper.setStatusBarTransparent(this, true)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = FakeVirtualInCallFragment()
        fragment.putArgs(
                StringDecoder.decode("") to closeOnClick
        )
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        // commitNow adds the fragment synchronously, so it is attached before initView goes on to
        // the bottom image.
        transaction.add(R.id.fl_container, fragment, StringDecoder.decode(""))
                .commitNow()

        // With closeOnClick false, the bottom image keeps the visibility set in the layout and
        // gets no click listener.
        if (closeOnClick) {
            binding.bottomImage.show()
            binding.bottomImage.setOnClickListener { view ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    companion object {
        @JvmField
        val RESERVED = 0
    }
}
