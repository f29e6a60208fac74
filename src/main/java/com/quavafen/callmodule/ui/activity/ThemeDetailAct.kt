/*
 * Hosts a theme detail screen. It copies the launch extras into fields, sends a screen-view event
 * to Sensors analytics, and adds a ThemeShowFragment built from those fields to the container. A
 * message bus observer closes the screen when its message arrives. Activity results are forwarded
 * to every attached fragment. On destroy the screen posts bus messages, with one extra message
 * when AdShowHelper.adSlot is at least 3.
 */
package com.quavafen.callmodule.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityThemeDetailBinding
import com.quavafen.callmodule.simple.base.SimpleActivity
import com.quavafen.callmodule.ui.fragment.ThemeShowFragment
import com.quavafen.callmodule.util.AdShowHelper
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus
import org.json.JSONObject

class ThemeDetailAct : SimpleActivity<ActivityThemeDetailBinding>(R.layout.activity_theme_detail) {
    /**
     * These fields keep their declared defaults when an extra is missing, for example page number
     * and page type 1 and the booleans false.
     */
    private var themePosition: Int = 0
    private var themeClass: String = ""
    private var newPrecessType: String = ""
    private var pageNumber: Int = 1
    private var pageType: Int = 1
    private var dataSource: String = ""
    private var dataSourceThemeId: String = ""
    private var dataSourceCategoryName: String = ""
    private var dataSourceFromWallpaper: Boolean = false
    private var dataSourceFromTab: Boolean = false
    private var dataSourceCategory: String = ""

    private var isStaticWallpaper: Boolean = false     // 是否是静态壁纸


    private fun handleIntent() {
        binding = ActivityThemeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the intent has no extras, nothing is read and every field keeps its default.
        val b = intent.extras
        if (b != null) {
            themeClass = b.getString(StringDecoder.decode(""), "")
            newPrecessType = b.getString(StringDecoder.decode(""), "")
            // A blank string extra falls back to an int extra under another key, turned into text:
            // an int of 5 gives "5", and an absent int gives "0".
            if (themeClass.isBlank()) {
                themeClass = b.getInt(StringDecoder.decode(""), 0).toString()
            }

            themePosition = b.getInt(StringDecoder.decode(""), 0)
            pageNumber = b.getInt(StringDecoder.decode(""), 1)
            pageType = b.getInt(StringDecoder.decode(""), 1)
            dataSource = b.getString(StringDecoder.decode(""), StringDecoder . decode ( "" ))
            dataSourceThemeId = b.getString(StringDecoder.decode(""), "")
            dataSourceCategoryName = b.getString(StringDecoder.decode(""), "")
            dataSourceCategory = b.getString(StringDecoder.decode(""), "")
            dataSourceFromWallpaper = b.getBoolean(StringDecoder.decode(""), false)
            dataSourceFromTab = b.getBoolean(StringDecoder.decode(""), false)
            isStaticWallpaper = b.getBoolean(StringDecoder.decode(""), false)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because the fragment arguments below come from the fields it fills.
        handleIntent()


        val event = StringDecoder . decode ( "" )
        // Analytics errors are caught and dropped, so a tracking failure never stops the screen
        // from being set up.
        try {
            val properties = JSONObject()
            properties.put("title", event)
            properties.put("screen_name", localClassName)
            // The app version code is sent with the screen name, which is the short class name.
            properties.put("app_version", AppUtils.getAppVersionCode())
            SensorsDataAPI.sharedInstance().track("AppViewScreen", properties) // 日志
        } catch (we: Exception) {
            "" + we.message
        }



        // commitNowAllowingStateLoss attaches the fragment synchronously, before initView returns,
        // and does not throw if the state has already been saved.
        supportFragmentManager.beginTransaction()
                .add(
                        R.id.fc_container, ThemeShowFragment.newInstance(
                        themeClass,
                        themePosition,
                        newPrecessType,
                        pageNumber,
                        pageType,
                        dataSource,
                        dataSourceThemeId,
                        dataSourceCategoryName,
                        dataSourceFromWallpaper,
                        isStaticWallpaper,
                        dataSourceFromTab,
                        dataSourceCategory
                )
                ).commitNowAllowingStateLoss()

        // The observer is registered with this activity, and a matching message finishes the
        // screen.
        MessageBus . observe ( StringDecoder.decode(""), this){
            // 关闭当前页
            finish()
        }
    }


    /**
     * Every fragment receives every result, so each fragment has to check the request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no attached fragments the loop is skipped and the result goes only to the base
        // handling.
        if (supportFragmentManager.fragments != null && supportFragmentManager.fragments.size > 0) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These two messages are posted on every destroy, after the base teardown.
        MessageBus . post ( StringDecoder.decode(""), "")
        MessageBus . post ( StringDecoder.decode(""), 1)
        // For example, adSlot 2 posts two messages in total, while adSlot 3 or more posts three.
        if (AdShowHelper.adSlot >= 3){
            MessageBus . post ( StringDecoder.decode(""), "")
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

}
