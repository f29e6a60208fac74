/*
 * Shows a theme detail page. The launch parameters filled by the ARouter injector are packed into
 * a ThemeData and handed, together with the source and the offsets, to a
 * FakeWebThemeDetailFragment in the container. A close button finishes the activity. The fragment
 * is added only when the container is empty, so a recreated activity keeps the fragment the
 * FragmentManager restored instead of stacking a second one.
 */
package com.quavafen.callmodule.fakepage.activity

import android.os.Build
import android.view.LayoutInflater

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.callmodule.R
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.databinding.ActivityFakeWebThemeDetailBinding
import com.quavafen.callmodule.fakepage.fragment.FakeWebThemeDetailFragment
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.AppHelper

import callshow.common.util.ext.putArgs

import kotlin.jvm.JvmField

@Route(path = "/fakepage/FakeWebThemeDetailActivity")
class FakeWebThemeDetailActivity : AbstractActivity<ActivityFakeWebThemeDetailBinding>() {

    /**
     * -1 when not passed. It is turned into a string for ThemeData.id, so a missing id becomes
     * "-1".
     */
    @Autowired
    @JvmField
    var themeId: Long = -1

    @Autowired
    @JvmField
    var themeTitle: String = ""

    @Autowired
    @JvmField
    var videoUrl: String = ""

    @Autowired
    @JvmField
    var coverUrl: String = ""

    @Autowired
    @JvmField
    var detailSource: String = ""

    /**
     * offsetX and offsetY default to 264 and 52 and are passed to the fragment unchanged.
     */
    @Autowired
    @JvmField
    var offsetX: Int = 264

    @Autowired
    @JvmField
    var offsetY: Int = 52

    override fun getBinding(inflater: LayoutInflater): ActivityFakeWebThemeDetailBinding {
        val viewBinding = ActivityFakeWebThemeDetailBinding.inflate(inflater)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        for (i in 0 until 10) {
        }
        return viewBinding
    }

    override fun initView() {
        AppHelper.setStatusBarTransparent(this, false)

        binding.closeButton.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        val transaction = supportFragmentManager.beginTransaction()
        // isTheme is always true and type is always 1, and the rest comes from the injected
        // fields. For example, themeId 42 and title "Rain" give id "42", title "Rain" and type 1.
        val themeData = ThemeData().apply {
            this.id = themeId.toString()
            this.isTheme = true;
            this.title = themeTitle
            this.type = 1
            this.videoUrl = this@FakeWebThemeDetailActivity.videoUrl
            this.detailCoverUrl = this@FakeWebThemeDetailActivity.coverUrl
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }

        val fragment = FakeWebThemeDetailFragment()
        fragment.putArgs(
                StringDecoder.decode("") to themeData,
                StringDecoder.decode("") to detailSource,
                StringDecoder.decode("") to offsetX,
                StringDecoder.decode("") to offsetY
        )
        for (i in 0 until 10) {
        }
        // The transaction was begun earlier but is committed only here. If a fragment already
        // occupies the container, the transaction is never committed and the new fragment is
        // dropped.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            transaction.add(R.id.fl_container, fragment, StringDecoder.decode(""))
                    .commitNow()
        }
    }

    override fun initData() {

    }

    companion object {
        @JvmField
        val RESERVED = 0
    }
}
