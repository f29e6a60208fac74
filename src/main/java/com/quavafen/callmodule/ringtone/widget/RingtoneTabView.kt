/*
 * Binds a scrollable TabLayout to a ViewPager2 through TabLayoutMediator, titling each tab from
 * the category list, and releases that binding in the lifecycle onDestroy callback. The companion
 * functions read and write the view's private state and tint a tab's icon, taking the view as an
 * argument.
 */
package com.quavafen.callmodule.ringtone.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quavafen.callmodule.ringtone.bean.CategoryBean

/**
 * The ringtone tab's category tabs: one tab a category, kept in step with the pager of category
 * lists ([setupWithViewPager]); the selected tab's icon is tinted. Detaches from the pager when its
 * lifecycle owner is destroyed.
 */
class RingtoneTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs), DefaultLifecycleObserver {

    /**
     * Holds the pager page passed to setCurrentTab; 0 until a pager has been set up.
     */
    private var currentTab = 0
    private var tabSelectedListener: OnTabSelectedListener? = null
    private var mediator: TabLayoutMediator? = null

    init {
        // Scrollable mode lets a long category list scroll instead of squeezing every tab into the
        // width.
        tabMode = MODE_SCROLLABLE
        // Added once at construction, so this listener sees every later selection, whether made by
        // a tap or by the mediator.
        addOnTabSelectedListener(RingtoneTabListener(this))
    }

    /** Shows one tab a category, titled by its name, and selects the pager's current page. */
    fun setupWithViewPager(viewPager: ViewPager2, categories: List<CategoryBean>, flag: Int) {
        // Detaching the previous mediator first keeps a second call from leaving two mediators
        // driving the same tabs.
        mediator?.detach()
        // The mediator creates one tab per pager page and calls this lambda per position, so
        // categories needs at least as many entries as the pager has pages, or
        // categories[position] throws.
        mediator = TabLayoutMediator(this, viewPager) { tab, position ->
            tab.text = categories[position].name
        }.also { it.attach() }
        // Records the page the pager shows right now, which is 0 for a freshly set pager.
        setCurrentTab(this, viewPager.currentItem)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference after detaching lets the mediator and the pager it holds be
        // collected; a later setupWithViewPager builds a new one.
        mediator?.detach()
        mediator = null
    }

    companion object {
        fun setCurrentTab(view: RingtoneTabView, position: Int) {
            view.currentTab = position
        }

        fun adjustIconColor(view: RingtoneTabView, tab: Tab?, selected: Boolean) {
            // White marks the selected tab and gray the rest; a null tab or a tab without an icon
            // is left unchanged.
            tab?.icon?.setTint(if (selected) Color.WHITE else Color.GRAY)
        }

        fun getTabSelectedListener(view: RingtoneTabView): OnTabSelectedListener? = view.tabSelectedListener
    }
}
