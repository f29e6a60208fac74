/*
 * Base activity for screens with a bottom tab bar; subclasses supply the tab items. During
 * onCreate, initView inflates its own binding and replaces the content view that SimpleActivity
 * already set. It then styles the bar, sets up the tab layout with the first tab selected and this
 * activity as listener, and clears the content margins.
 */
package com.quavafen.callmodule.simple.base

import android.graphics.Color
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavafen.callmodule.R
import com.quavafen.callmodule.databinding.ActivityMainTabBinding
import com.quavafen.callmodule.simple.view.BottomTabItem
import com.quavafen.callmodule.simple.view.BottomTabLayout

import unnamed.ActivityUtils2

abstract class MainTabActivity
    : SimpleActivity<ActivityMainTabBinding>(R.layout.activity_main_tab), BottomTabLayout.OnTabSelectListener {

    override fun initView(savedInstanceState: Bundle?) {
        // From here on, the binding and content view are this new inflation, not the ones bound
        // earlier in onCreate.
        binding = ActivityMainTabBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs during onCreate, so a subclass must be able to build its tab list before any
        // later lifecycle callback.
        val tabItems = createTabItems()
        binding.bottomBar.setBackgroundColor(Color.WHITE)
        binding.bottomBar.layoutParams = binding.bottomBar.layoutParams.apply {
            // Converts 53dp to pixels; at density 3 this is 159px.
            height = ActivityUtils2.dp2px(53f).toInt()
        }

        binding.bottomTabLayout.setup(
            activity = this,
            tabSelect = 0,
            tabItems = tabItems,
            tabColor = Color.WHITE,
            tabRectFilter = null,
            listener = this
        )

        binding.contentContainer.layoutParams =
            (binding.contentContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Zeroes every margin on the content container.
                this.setMargins(0, 0, 0, 0)
            }
    }

    protected abstract fun createTabItems(): List<BottomTabItem>

    // Ignores both arguments and returns false for every position; subclasses override this to
    // react to tab changes.
    override fun onTabSelect(position: Int, oldTabItems: List<BottomTabItem>): Boolean {

        return false
    }
}
