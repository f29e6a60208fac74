/*
 * Runs the main tabbed screen: a ViewPager2 of fragments driven by a tab bar, both filled from
 * MainViewModel. initView sets up the pager and retry view and reports a screen-view event.
 * initData then requests tabs. Each tab list fixes the starting index and asks the view model for
 * fragments. Each fragment list fills the adapter, binds the tab bar and jumps to that index.
 * Message-bus subscriptions, tied to this activity's lifecycle, load ads, switch tabs by URL or
 * restart the guide.
 */
package com.quavafen.callshow.main

import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.viewModels
import callshow.common.function.shortcut.ShortcutParcel
import callshow.common.util.StartupRecords
import callshow.common.util.DeviceFlags
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.bean.MainTabBean
import com.quavafen.callshow.databinding.ActivityMainBinding
import com.quavafen.callshow.main.ad.MainAdViewModel
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.MessageBus as BusManager
import com.obraren.tool.utils.AppHelper
import org.json.JSONObject
import unnamed.ActivityUtils2
import unnamed.EventTracker
import com.quavafen.base.ext.hide
import com.quavafen.base.ext.show

@Route(path = "/app/MainActivity")
class MainActivity : AbstractActivity<ActivityMainBinding>(), TabLayout.OnTabSelectedListener {

    /**
     * Filled by ARouter field injection; when present, its deeplink path chooses the first tab.
     */
    @Autowired(name = "shortcut_parcel")
    @JvmField
    var shortcutParcel: ShortcutParcel? = null

    private val mainViewModel: MainViewModel by viewModels()
    private val mainAdViewModel: MainAdViewModel by viewModels()
    /**
     * Registered as a lifecycle observer in initView; its onBackPressed result decides whether the
     * activity really goes back.
     */
    private val mainBackPressed: MainBackPressed = MainBackPressed()
    private val pagerAdapter: MainPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MainPagerAdapter(this)
    }
    /**
     * -1 means no starting tab chosen yet. resolveInitialTab sets it on the first tab list, and
     * later lists keep it.
     */
    private var currentTabIndex = -1
    private var guideHelper: GuideManager? = null

    override fun getBinding(inflater: LayoutInflater): ActivityMainBinding {
        return inflateBinding(inflater)
    }

    override fun initView() {
        // && binds tighter than ||, so this is true when ActivityUtils2.isActive(), or when both
        // DeviceFlags checks are false.
        AppHelper.setStatusBarTransparent(this, ActivityUtils2.isActive() || !DeviceFlags.isEnabled() && !DeviceFlags.isSupported())
        val title = StringDecoder.decode("")
        // Any exception while building or sending the AppViewScreen event is caught, so setup
        // still continues.
        try {
            val properties = JSONObject()
            properties.put("title", title)
            properties.put("screen_name", localClassName)
            properties.put("app_version", AppUtils.getAppVersionCode())
            SensorsDataAPI.sharedInstance().track("AppViewScreen", properties)
        } catch (e: Exception) {
            "\u5f02\u5e38" + e.message
        }
        guideHelper = GuideManager()
        lifecycle.addObserver(mainBackPressed)
        // Swiping is off, so pages change only through the tab bar or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        binding.loadFailView.setOnRefreshListener {
            mainViewModel.loadTab()
        }
    }

    override fun initData() {
        StartupRecords.report(StringDecoder.decode(""))
        //请求主页数据，获取Tabs
        mainViewModel.loadTab()
        // The index is resolved before buildFragments, so the fragment observer below reads a
        // valid currentTabIndex.
        mainViewModel.getTabs().observe(this) {
            this.resolveInitialTab(it)
            mainViewModel.buildFragments(shortcutParcel, it)
            hide(binding.loadFailView)
            show(binding.tabView)
        }

        mainViewModel.getShowEmpty().observe(this) {
            binding.loadFailView.show()
            hide(binding.tabView)
        }
        mainViewModel.loadTabs().observe(this) {
            guideHelper?.startGuideOnResume(this)
            pagerAdapter.setFragments(it)
            // Every page stays alive: 4 fragments give a limit of 4. An empty list falls back to 1
            // because ViewPager2 rejects 0.
            binding.viewPager.offscreenPageLimit = if (it.isNotEmpty()) it.size else 1
            // If no tab list has arrived, the tab bar is not bound, but the pager still moves to
            // currentTabIndex.
            val tabs: List<MainTabBean>? = mainViewModel.getTabs().value
            tabs?.let {
                val selectedTab = tabs[currentTabIndex]
                binding.tabView.bindViewPager(binding.viewPager, tabs, currentTabIndex)
                binding.tabView.setOnTabSelectListener(this)
            }
            binding.viewPager.setCurrentItem(currentTabIndex)
        }

        BusManager.observeInt(StringDecoder.decode(""), this) {
            mainAdViewModel.loadSecondaryAd(this)
        }

        // Switches to one fixed tab, ignoring the posted string.
        BusManager.observeString(StringDecoder.decode(""), this) {
            binding.tabView.selectTabByUrl(StringDecoder.decode(""))
        }

        // Switches to the tab whose URL is the posted string.
        BusManager.observeString(StringDecoder.decode(""), this) {
            binding.tabView.selectTabByUrl(it)
        }

        BusManager.observeString(StringDecoder.decode(""), this) {
            this.also {
                it.guideHelper?.startGuideOnResume(this, false)
            }
        }

        mainBackPressed.recordShowTime()
    }

    /**
     * Tracks the current tab name first, then goes back only when MainBackPressed allows it.
     */
    override fun onBackPressed() {
        EventTracker.track(binding.tabView.mCurrentTabName, StringDecoder.decode(""))
        if (mainBackPressed.onBackPressed(this)) {
            super.onBackPressed()
        }
    }

    /**
     * Example: a deeplink with path "/video" and tab URLs "/home", "/video/list" gives index 1.
     * There is no break, so the last matching tab wins. A parse failure or no match leaves -1,
     * which then becomes 0.
     */
    private fun resolveInitialTab(tabs: List<MainTabBean>) {
        if (currentTabIndex == -1) {
            shortcutParcel?.let {
                if (!it.getDeeplink().isNullOrEmpty()) {
                    try {
                        val deeplinkPath = Uri.parse(it.getDeeplink()).path
                        if (null != deeplinkPath) {
                            tabs.forEachIndexed { index, mainTabsBean ->
                                mainTabsBean.url?.let { url ->
                                    if (url.contains(deeplinkPath)) {
                                        currentTabIndex = index
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            if (currentTabIndex == -1) {
                currentTabIndex = 0
            }
        }
    }

    protected fun inflateBinding(
        inflater: LayoutInflater
    ): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // The tag must be a MainTabBean or the cast throws. A null url makes the check null,
            // which is != true, so the primary ad loads.
            if ((it.tag as MainTabBean).url?.contains(StringDecoder.decode("")) != true) {
                mainAdViewModel.loadPrimaryAd(this)
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Sends the same tab-name event that onBackPressed sends.
     */
    fun trackTabName() {
        EventTracker.track(binding.tabView.mCurrentTabName, StringDecoder.decode(""))
    }
}
