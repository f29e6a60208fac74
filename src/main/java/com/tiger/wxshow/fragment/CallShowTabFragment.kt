/*
 * Hosts one child page inside an empty FrameLayout. The child is the theme list fetched by ARouter
 * path, or ErrorFragment when that fails. The child gets a copy of this fragment's arguments.
 */
package com.tiger.wxshow.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import callshow.common.error.ErrorFragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The call-show tab of the main screen: holds the theme list page (route
 * `/callshow/ThemeListFragment`), with this tab's arguments (`isFromWallpaper`: opened as the
 * wallpaper tab); the error page when the theme list is not in the build.
 */
class CallShowTabFragment : Fragment() {

    /**
     * The container gets a generated id so the child fragment transaction can place the page by
     * view id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On re-creation the child fragment manager restores the earlier child, so adding the page
        // again would stack a second copy.
        if (savedInstanceState != null) return
        // A failed navigation, or a result that is not a Fragment, becomes null and falls back to
        // ErrorFragment.
        val page = try {
            ARouter.getInstance().build(THEME_LIST_PATH).navigation() as? Fragment
        } catch (e: Exception) {
            null
        } ?: ErrorFragment()
        // Copies the arguments into a new Bundle, or uses an empty one when there are none, so the
        // child does not share this fragment's Bundle.
        page.arguments = Bundle(arguments ?: Bundle())
        childFragmentManager.beginTransaction().replace(view.id, page).commit()
    }

    companion object {
        private const val THEME_LIST_PATH = "/callshow/ThemeListFragment"
    }
}
