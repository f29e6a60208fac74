/*
 * Loads main-screen tab definitions through TabRepository and turns them into fragments, exposing
 * both through Live holders. loadTab publishes an index-sorted tab list to tabs, or sets showEmpty
 * on an empty list or an error. buildFragments maps each tab in such a list to a fragment by type
 * and url, then publishes the result in fragments, which loadTabs returns. IndexComparator
 * supplies the ascending index order that both steps use.
 */
package com.quavafen.callshow.main

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import callshow.common.error.ErrorFragment
import callshow.common.function.shortcut.ShortcutParcel
import callshow.common.web.FakeFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.bean.MainTabBean
import com.tiger.wxshow.fragment.CallShowTabFragment
import com.tiger.wxshow.fragment.WallpaperShowFragment
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel

import java.util.Comparator

class MainViewModel : AbstractViewModel() {

    private val repository = TabRepository()
    private val tabs = Live<MutableList<MainTabBean>>()
    private val showEmpty = Live<Boolean>()
    private val fragments = Live<MutableList<Fragment>>()

    fun getShowEmpty(): Live<Boolean> = showEmpty

    fun loadTab() {
        repository.fetchTabs(
            onSuccess = { list ->
                if (list != null) {
                    if (list.isEmpty()) {
                        showEmpty.value = true
                    } else {
                        // The list is sorted by index before publishing, so indexes 3, 1, 2 arrive
                        // as 1, 2, 3. It is copied into a mutable list to match the holder's type.
                        tabs.postValue(list.sortedWith(IndexComparator()).toMutableList())
                    }
                }
            },
            onError = {
                showEmpty.value = true
            }
        )
    }

    fun loadTabs(): Live<MutableList<Fragment>> = fragments

    fun getTabs(): Live<MutableList<MainTabBean>> = tabs

    /**
     * Produces exactly one fragment per tab, in index order, so position i of the published list
     * matches the i-th tab after sorting.
     */
    fun buildFragments(parcel: ShortcutParcel?, list: MutableList<MainTabBean>) {
        val ret: MutableList<Fragment> = mutableListOf()

        list.sortedWith(IndexComparator()).forEach {
            var fragment: Fragment? = null
            // Type 1 yields a web fragment only for id 31. Other type-1 tabs and any unlisted type
            // leave fragment null and fall back to ErrorFragment at the end.
            when (it.type) {
                1 -> {
                    if (it.id == 31) {
                        fragment = SceneWebFragment()
                        fragment.setUrl(it.url)
                    }
                }

                2 -> {
                    // Conditions are tried top to bottom and the first match wins: fixed url keys
                    // first, then a prefix routed through ARouter, then the web prefixes in else.
                    when {
                        it.url == StringDecoder.decode("") -> {
                            fragment = ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation() as Fragment?
                        }
                        // This branch builds the same fragment class as the branch at 114; the two
                        // differ only in the isFromWallpaper argument.
                        it.url == StringDecoder.decode("") -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isFromWallpaper", false)
                            fragment = CallShowTabFragment().apply { arguments = bundle }
                        }
                        it.url == StringDecoder.decode("") -> {
                            fragment = ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation() as Fragment?
                        }
                        it.url == StringDecoder.decode("") -> {
                            fragment = ARouter.getInstance()
                                .build(StringDecoder.decode(""))
                                .navigation() as Fragment?
                        }
                        it.url == StringDecoder.decode("") -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isFromWallpaper", true)
                            fragment = CallShowTabFragment().apply { arguments = bundle }
                        }
                        // The two WallpaperShowFragment entries differ only in the fifth argument
                        // (3 versus 2) and the final boolean flag.
                        it.url == StringDecoder.decode("") -> {
                            fragment = WallpaperShowFragment.newInstance(StringDecoder.decode(""), 2, 56, StringDecoder.decode(""), 3, false)
                        }
                        it.url == StringDecoder.decode("") -> {
                            fragment = WallpaperShowFragment.newInstance(StringDecoder.decode(""), 2, 56, StringDecoder.decode(""), 2, true)
                        }
                        it.url?.startsWith(StringDecoder.decode("")) == true -> {
                            // A failed route or a result that is not a Fragment is swallowed,
                            // leaving fragment null so the tab falls back to ErrorFragment below.
                            try {
                                fragment = ARouter.getInstance().build(Uri.parse(it.url)).navigation() as Fragment?
                            } catch (e: Exception) {

                            }
                        }
                        else -> {
                            if (it.url?.startsWith(StringDecoder.decode("")) == true || it.url?.startsWith(StringDecoder.decode("")) == true) {
                                fragment = FakeFragment().apply { setUrl(it.url) }
                            }
                            // Urls matching neither prefix get ErrorFragment here, so the else
                            // branch never leaves fragment null.
                            if (fragment == null) {
                                fragment = ErrorFragment()
                            }
                        }
                    }
                }
            }
            if (fragment != null) {
                val args = fragment!!.arguments ?: Bundle()
                // A null parcel writes an empty string instead of skipping the key.
                args.putString(StringDecoder.decode(""), parcel?.getShortcutData() ?: "")

                ret.add(fragment!!)
            } else {
                // Here the tab still fills its slot, keeping the fragment list aligned with the
                // tab order.
                ret.add(ErrorFragment())
            }
        }

        // The list is published once, after every tab is mapped, so observers receive the complete
        // list rather than partial updates.
        fragments.value = ret
    }

    class IndexComparator : Comparator<MainTabBean> {
        /**
         * Orders tabs ascending by index. sortedWith is stable, so tabs sharing an index keep
         * their incoming order.
         */
        override fun compare(o1: MainTabBean, o2: MainTabBean): Int = compareValues(o1.index, o2.index)
    }
}
