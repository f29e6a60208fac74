/*
 * Shows the wallpaper categories of one content type as centred lines of text. onViewCreated reads
 * the type from the arguments and hands it to WallPaperCategoryLoader with two callbacks. On
 * success showCategories fills the text; on failure the message is shown. The TextView reference
 * lives only between onCreateView and onDestroyView, so callbacks that arrive after the view is
 * gone change nothing.
 */
package com.tiger.wxshow.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tiger.wxshow.bean.WallPaperCategoryBean
import unnamed.WallPaperCategoryLoader

/**
 * The wallpaper tab of the main screen: loads the wallpaper categories of its content type and
 * lists them; when the list can't be had it says so.
 */
class WallpaperShowFragment : Fragment() {

    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context)
        view.gravity = Gravity.CENTER
        textView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Defaults to type 0 when there are no arguments. Bundle.getInt also gives 0 for a missing
        // key.
        val type = arguments?.getInt(ARG_CATEGORY_TYPE) ?: 0
        WallPaperCategoryLoader().loadWallPaperCategories(type, ::showCategories) { message ->
            textView?.text = message
        }
    }

    override fun onDestroyView() {
        textView = null
        super.onDestroyView()
    }

    private fun showCategories(categories: List<WallPaperCategoryBean>) {
        // Marks the first category as selected. An empty list marks nothing and leaves the text
        // empty.
        categories.firstOrNull()?.isSelect = true
        // One name per line, with a null name as an empty line. For example, names A, null and B
        // show as "A", a blank line, then "B".
        textView?.text = categories.joinToString("\n") { it.name ?: "" }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_CATEGORY_TYPE = "category_type"
        const val ARG_PAGE_SIZE = "page_size"
        const val ARG_SOURCE = "source"
        const val ARG_SORT = "sort"
        const val ARG_IS_FROM_WALLPAPER = "isFromWallpaper"

        @JvmStatic
        fun newInstance(title: String, categoryType: Int, pageSize: Int, source: String, sort: Int, isFromWallpaper: Boolean): WallpaperShowFragment {
            val fragment = WallpaperShowFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putInt(ARG_CATEGORY_TYPE, categoryType)
                putInt(ARG_PAGE_SIZE, pageSize)
                putString(ARG_SOURCE, source)
                putInt(ARG_SORT, sort)
                putBoolean(ARG_IS_FROM_WALLPAPER, isFromWallpaper)
            }
            return fragment
        }
    }
}
