/*
 * Fetches wallpaper theme lists one page at a time and publishes each page through a LiveData.
 * Each public request method first sets pageNumber or categoryId and then calls
 * getNextPageThemeList. That method raises the page number and sends the category, page, a page
 * size of 20 and the list mode, with a NextPageResponse bound to this view model. The callback
 * writes the server's page number back and posts the new list, or clears loading on failure. The
 * companion's fields hold state that every instance shares for the whole process.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppFlagPrefs
import unnamed.RequestBuilder
import unnamed.RequestWithCallback

class CommonPageListViewModel : ViewModel() {
    /**
     * Holds the last page requested or reported. getNextPageThemeList adds one before sending, so
     * 0 means the next request asks for page 1, and NextPageResponse overwrites it with the
     * server's currPage.
     */
    private var pageNumber: Long = 0
    /**
     * The LiveData is created on the first getThemeLiveData call, and that same instance is
     * returned on every call after it.
     */
    private val themeLiveData: Lazy<MutableLiveData<List<ThemeData>>> = lazy {
        MutableLiveData<List<ThemeData>>() }
    /**
     * Kept as text and parsed with toIntOrNull when a request is built; a value that isn't a
     * number sends a null category.
     */
    var categoryId = ""
        get() {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return field
        }
        set(value) {
            field = value
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    var themeType = ""
        get() {
            for (i in 0..9) {}
            return field
        }
        set(value) {
            field = value
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    /**
     * Sent with every page request as the list mode; setPageCategoryId writes it too.
     */
    private var listMode: Int = 1
    /**
     * Set true when a request starts; loadMore sends nothing while it is true.
     */
    private var loading = false
    private var firstDataLoaded = false
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    companion object {
        /**
         * Companion fields live once per process, so every instance reads and writes the same
         * values.
         */
        private var themeList = mutableListOf<ThemeData>()
        /**
         * Starts at -1 and changes only through updateCachedPage, which setCachedPage and
         * updatePageCategoryId both call.
         */
        private var cachedPage = -1
        /**
         * Changes only when a request's categoryId parses as a number; otherwise the previous
         * value stays.
         */
        private var currentCategoryId = 0

        /** The wallpaper list kept from the last page request. */
        @JvmStatic
        fun getCachedWallpaperList(): MutableList<ThemeData> = loadThemeList()

        /** The category of the last wallpaper page requested. */
        @JvmStatic
        fun getCurrentCategoryId(): Int = currentCategoryId
        @JvmStatic
        fun updateCachedPage(page: Int) {
            cachedPage = page
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        @JvmStatic
        fun loadThemeList(): MutableList<ThemeData> {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return themeList
        }

        /** Where the theme detail page showing [getThemeList] was opened from (subject, liked themes...). */
        private var source = ""

        fun setSource(source: String) {
            this.source = source
        }

        /**
         * Returns the shared mutable list itself, so changes made by a caller are seen by every
         * other reader.
         */
        fun getThemeList(): MutableList<ThemeData> {
            val list = loadThemeList()
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return list
        }

        fun getCachedPage(): Int {
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return cachedPage
        }

        fun setCachedPage(cachedPage: Int) {
            updateCachedPage(cachedPage)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }

    fun getListMode(): Int {
        for (i in 0..9) {}
        return listMode
    }

    fun setListMode(listMode: Int) {
        this.listMode = listMode
        for (i in 0..9) {}
    }

    fun getPageNumber(): Long {
        for (i in 0..9) {}
        return pageNumber
    }

    fun setPageNumber(pageNumber: Long) {
        this.pageNumber = pageNumber
        for (i in 0..9) {}
    }

    fun getThemeLiveData(): MutableLiveData<List<ThemeData>> {
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }

        // Reading value on the Lazy creates the LiveData on first use.
        return themeLiveData.value
    }

    /**
     * Runs on the IO dispatcher, and each call launches its own Job. Only loadMore checks loading
     * first, so the other callers can start requests that overlap.
     */
    fun getNextPageThemeList(): Job = viewModelScope.launch(Dispatchers.IO) {
        setLoading(true)
        // The ".../list" path is used only when isVisible() and getFlagThree() are both false; any
        // other case uses ".../paper".
        val builder: RequestBuilder = DeviceParams.newRequestWithKey(DeviceParams.buildUrl(if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
            "tool-activity-service/api/lazyWallPaper/new/list"
        } else {
            "tool-activity-service/api/lazyWallPaper/new/paper"
        })
        )
        val category = StringDecoder.decode("")
        val cid = categoryId.toIntOrNull()
        // Example: categoryId "7" gives cid 7 and currentCategoryId 7, while "" gives a null cid
        // and keeps the old id.
        currentCategoryId = cid ?: currentCategoryId
        // The builder must really be a RequestWithCallback, otherwise this cast throws
        // ClassCastException inside the coroutine.
        val request: RequestWithCallback = builder as RequestWithCallback
        request.addParam(category, cid)
        val key1 = StringDecoder.decode("")
        request.addParam(key1, false)
        val key2 = StringDecoder.decode("")
        // Raised before it is added, so with pageNumber 4 the request asks for page 5.
        setPageNumber(getPageNumber() + 1)
        request.addParam(key2, getPageNumber())
        val key3 = StringDecoder.decode("")
        // Asks for 20 themes per page.
        request.addParam(key3, 20)
        val key4 = StringDecoder.decode("")
        request.addParam(key4, getListMode())
        val key5 = StringDecoder.decode("")
        request.addParam(key5, 1)
        request.send(NextPageResponse(this@CommonPageListViewModel))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    // The theme grid (ThemeListFragment) pages through this list: category, list mode, paging.
    fun isLoading(): Boolean = loading

    fun setCategoryId(id: Int) {
        categoryId = id.toString()
    }

    /**
     * Despite its name, this changes listMode, not the category.
     */
    fun setPageCategoryId(id: Int) {
        setListMode(id)
    }

    /**
     * Writes the shared cachedPage, not this instance's category.
     */
    fun updatePageCategoryId(id: Int) {
        updateCachedPage(id)
    }

    fun onFirstDataLoaded() {
        firstDataLoaded = true
    }

    /** The next page of [category]. */
    fun requestThemeList(category: Int) {
        setCategoryId(category)
        getNextPageThemeList()
    }

    /** Page [page] of [category] again, from the start when [page] is 1. */
    fun refreshThemeList(category: Int, page: Int) {
        // Sets page minus one because the fetch adds one first: refreshThemeList(3, 1) stores 0
        // and asks for page 1 of category 3.
        setPageNumber((page - 1).toLong())
        requestThemeList(category)
    }

    fun reloadThemeList() {
        // Restarts at page 1 and keeps the current category.
        setPageNumber(0)
        getNextPageThemeList()
    }

    fun loadMore() {
        if (!loading) {
            getNextPageThemeList()
        }
    }
}
