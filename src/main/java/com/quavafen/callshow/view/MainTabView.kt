/*
 * Turns a Material TabLayout into a bottom tab bar driven by a ViewPager2 and a list of
 * MainTabBean entries. bindViewPager must run first: it picks the background and colour strings
 * from ActivityUtils2 and DeviceFlags, registers the internal selection listener, preloads the
 * icons, and attaches a TabLayoutMediator that inflates one custom view per bean and stores that
 * bean in the tab tag. Later selection changes go through handleTabSelection into updateTabView,
 * which repaints the text, icon and red dot. The outside listener set with setOnTabSelectListener
 * is called after that repaint.
 */
package com.quavafen.callshow.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import callshow.common.function.permission.notification.ViewVisibility
import callshow.common.util.DeviceFlags
import callshow.common.util.PreferenceDelegate
import com.bumptech.glide.Glide
import com.drearyandroid.server.ctsbiogr.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.bean.MainTabBean
import unnamed.ActivityUtils2
import unnamed.EventTracker
import unnamed.EventTracker2

class MainTabView : TabLayout {
    /**
     * The start tab passed to bindViewPager. It decides which tab the mediator draws as selected
     * and whether the first selection is tracked.
     */
    private var currentTabIndex: Int = 0
    private var tabSelectListener: OnTabSelectedListener? = null
    private var currentTabName: String = ""
    /**
     * Backed by PreferenceDelegate with a default of true. Selecting any tab whose bean has
     * isShowRedPoint sets it to false, which suppresses red dots on every tab from then on.
     */
    private var showRedPoint: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)

    val mCurrentTabName: String
        get() = currentTabName

    private var firstSelection: Boolean = true
    private var unselectedColor: String = StringDecoder.decode("")
    private var selectedColor: String = StringDecoder.decode("")

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    /**
     * keepsDefaultTabStyle is checked three times. When it is true, the background is left
     * untouched and both colour fields keep their initial values.
     */
    fun bindViewPager(pager: ViewPager2, list: List<MainTabBean>, tabIndex: Int) {
        if (!ActivityUtils2.keepsDefaultTabStyle()) {
            if (DeviceFlags.hasPrimaryTint() && ActivityUtils2.useAltColors()) {
                setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            } else if (DeviceFlags.hasSecondaryTint() && ActivityUtils2.useAltColors()) {
                setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
            } else if (DeviceFlags.hasDrawableBackground() && !ActivityUtils2.useAltColors()) {
                setBackgroundResource(R.drawable.rq3s)
            } else if (!DeviceFlags.keepsOwnBackground()) {
                setBackgroundResource(R.drawable.oxbz)
            }
        }
        if (!ActivityUtils2.keepsDefaultTabStyle()) {
            if (ActivityUtils2.useAltColors()) {
                selectedColor = StringDecoder.decode("")
            } else {
                selectedColor = StringDecoder.decode("")
            }
        }
        if (!ActivityUtils2.keepsDefaultTabStyle()) {
            if (ActivityUtils2.useAltColors()) {
                unselectedColor = StringDecoder.decode("")
            } else {
                unselectedColor = StringDecoder.decode("")
            }
        }
        // This runs after the colours are chosen because the listener captures selectedColor. It
        // also comes before attach(), so any selection the mediator makes while populating tabs
        // goes through handleTabSelection.
        setTabLayoutListener(selectedColor)

        currentTabIndex = tabIndex
        // Both icons of every bean are preloaded, so the first switch between states does not wait
        // on a load.
        preloadIcons(list)

        // autoRefresh is true, so tabs are rebuilt when the adapter changes. smoothScroll is
        // false, so tapping a tab jumps the pager straight to its page.
        TabLayoutMediator(this, pager, true, false) { tab: Tab, position: Int ->
            val bean = list[position]
            // Only the centre bean gets the alternate layout, and setClipTabLayout later looks up
            // that same tab.
            val layoutResId = if (bean.isCenter) R.layout.miji else R.layout.mi0d
            tab.setCustomView(layoutResId)
            // handleTabSelection casts this tag back to MainTabBean, and selectTabByUrl reads it
            // as well.
            tab.tag = bean

            // For example, with tabIndex 2 the third tab is drawn selected and every other tab is
            // drawn unselected.
            updateTabView(tab, bean, position == currentTabIndex, selectedColor)
        }.attach()
        setClipTabLayout(list)

    }

    private fun preloadIcons(list: List<MainTabBean>) {
        for (bean in list) {
            Glide.with(context).load(bean.iconSelected).preload()
            Glide.with(context).load(bean.iconUnSelect).preload()
        }
    }

    /**
     * Every view lookup is null-safe, so a layout missing one of the ids just skips that part. In
     * the unselected branch the red dot is only ever shown, never hidden, so it keeps its earlier
     * visibility when either flag is false.
     */
    private fun updateTabView(tab: Tab, bean: MainTabBean, isSelected: Boolean, selectedColor: String) {
        val nameTextView = tab.customView?.findViewById<TextView?>(R.id.tab_name)
        val redPoint = tab.customView?.findViewById<View>(R.id.red_point)
        val iconView = tab.customView?.findViewById<ImageView?>(R.id.tab_icon)

        if (isSelected) {
            val parsedColor = parseColorOr(selectedColor)
            nameTextView?.setTextColor(parsedColor)
            iconView?.let {
                Glide.with(it)
                    .load(bean.iconSelected)
                    .into(it)
            }
            redPoint?.let { ViewVisibility.hide(it) }
        } else {
            val shouldShowRedPoint = bean.isShowRedPoint && showRedPoint
            if (shouldShowRedPoint) {
                redPoint?.let { ViewVisibility.show(it) }
            }
            iconView?.let {
                Glide.with(it)
                    .load(bean.iconUnSelect)
                    .into(it)
            }
            nameTextView?.setTextColor(parseColorOr(unselectedColor))
        }
        // This is set in both branches, so a null title clears the text.
        nameTextView?.text = bean.title
    }

    private fun setTabLayoutListener(selectedColor: String) {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                handleTabSelection(tab, true, selectedColor)
                tabSelectListener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: Tab?) {
                handleTabSelection(tab, false, selectedColor)
                tabSelectListener?.onTabUnselected(tab)
            }

            override fun onTabReselected(tab: Tab?) {
                // a reselection is forwarded as a selection
                tabSelectListener?.onTabSelected(tab)
            }
        })
    }

    /**
     * This expects the tag set in bindViewPager; any other tag makes the cast throw.
     */
    private fun handleTabSelection(tab: Tab?, isSelected: Boolean, selectedColor: String) {
        tab?.let { currentTab ->
            val bean = currentTab.tag as MainTabBean

            if (isSelected) {
                // the initial selection of a non-first start tab is not tracked
                if (firstSelection && currentTabIndex != 0) {
                    // If currentTabIndex is 0, this branch never runs, and every selection,
                    // including the first, is tracked. If it is 2, only the first selection skips
                    // tracking.
                    firstSelection = false
                } else {
                    if (bean.url?.contains(StringDecoder.decode("")) == true) {
                        EventTracker2.trackEvent(
                            10737,
                            StringDecoder.decode("")
                        )
                    }
                    // currentTabName feeds mCurrentTabName. A null title leaves the previous name
                    // in place.
                    bean.title
                        ?.let {
                            currentTabName = it
                            EventTracker.recordCurrentTab(it)
                        }
                    if (bean.isShowRedPoint) {
                        // Clearing the shared flag affects the red dots of all tabs on their next
                        // unselected repaint, not just this tab.
                        showRedPoint = false
                    }
                }
            }
            // The tab is repainted whether or not tracking ran.
            updateTabView(currentTab, bean, isSelected, selectedColor)
        }
    }

    /**
     * This is a substring match over all tabs, and every match is selected in turn, so the last
     * match wins. An empty url matches every tab with a non-null url, which selects the last of
     * them.
     */
    fun selectTabByUrl(url: String) {
        for (i in 0 until tabCount) {
            val tab = getTabAt(i)

            val tag = tab?.tag
            if (tag is MainTabBean) {
                val mainTabBean: MainTabBean? = tag
                if (mainTabBean?.url?.contains(url) == true) {
                    selectTab(tab)
                }
            }
        }
    }

    /**
     * Clipping is turned off on the centre tab view's parent and grandparent, on this view, and on
     * its parent, so that view can draw outside its own bounds. Cast failures are caught and
     * printed.
     */
    fun setClipTabLayout(beanList: List<MainTabBean>) {
        val index = beanList.indexOfFirst { it.isCenter }
        val fromTab = getTabAt(index)
        if (index == -1) return
        try {
            if (fromTab?.customView != null) {
                val parent = fromTab.customView!!.parent as ViewGroup
                parent.clipChildren = false
                val grandParent = parent.parent as ViewGroup
                grandParent.clipChildren = false
                this.clipChildren = false
                (this.parent as ViewGroup).clipChildren = false

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // the tab colours are hidden (empty) strings: an unreadable colour leaves the text black
    private fun parseColorOr(color: String): Int = try { Color.parseColor(color) } catch (e: RuntimeException) { Color.BLACK }

    /**
     * Only one outside listener is kept; a later call replaces the earlier one.
     */
    fun setOnTabSelectListener(onTabSelectedListener: OnTabSelectedListener) {
        this.tabSelectListener = onTabSelectedListener
    }
}
