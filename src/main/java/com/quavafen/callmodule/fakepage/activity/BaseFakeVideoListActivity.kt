/*
 * Hosts one video-list fragment, chosen by a subclass, inside the container view, below a close
 * button that finishes the activity. The base class inflates the layout and wires the button, so a
 * subclass only supplies the fragment.
 */
package com.quavafen.callmodule.fakepage.activity

import android.view.LayoutInflater

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityBaseFakeVideoListBinding
import com.quavafen.callmodule.fakepage.fragment.BaseFakeVideoListFragment
import com.obraren.tool.base.activity.AbstractActivity

abstract class BaseFakeVideoListActivity : AbstractActivity<ActivityBaseFakeVideoListBinding>() {
    override fun getBinding(inflater: LayoutInflater): ActivityBaseFakeVideoListBinding {
        return ActivityBaseFakeVideoListBinding.inflate(inflater)
    }

    override fun initData() {

    }

    /**
     * Called from initView, which adds the returned fragment to R.id.container without checking
     * whether one is already there.
     */
    abstract fun createFragment(): BaseFakeVideoListFragment<*>

    override fun initView() {
        binding.closeButton.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        supportFragmentManager.beginTransaction()
                .add(R.id.container, this.createFragment())
                .commit()
    }

    companion object {
        @JvmField
        val RESERVED = 0
    }
}
