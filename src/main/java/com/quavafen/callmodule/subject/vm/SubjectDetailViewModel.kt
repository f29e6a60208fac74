/*
 * Requests go through ThemeDataRepository on the IO dispatcher inside viewModelScope, so they stop
 * when the ViewModel is cleared, and results are posted to LiveData for observers on the main
 * thread. nextPage remembers the page after the last successful answer, so loadData without a page
 * continues the list. Bound as a lifecycle observer through bindLifecycle, it also clears
 * refreshState when the owner stops.
 */
package com.quavafen.callmodule.subject.vm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.repository.ThemeDataRepository
import com.quavafen.callmodule.repository.ThemeRequestData
import com.quavafen.callshow.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 专题详情: the themes of one subject category, a page at a time; a failed request gives an
 * empty page. [refreshState] turns false when a request ends or the page is left.
 */
class SubjectDetailViewModel : ViewModel(), DefaultLifecycleObserver {

    private val repository = ThemeDataRepository()

    private val dataListLiveData = MutableLiveData<MutableList<ThemeData>>()
    val dataList: LiveData<MutableList<ThemeData>> = dataListLiveData

    private val refreshStateLiveData = MutableLiveData<Boolean>()
    val refreshState: LiveData<Boolean> = refreshStateLiveData

    /** 详情页的数据来源 */
    val source: String = StringDecoder.decode("")

    /**
     * Starts at 1 and moves only after a successful request, so a failure retries the same page on
     * the next default call.
     */
    private var nextPage = 1

    /** Loads [page] of the category (0 or 1: from the start; by default the next page). */
    fun loadData(categoryId: Int, page: Int = nextPage) {
        // Pages below 1 become 1: page 0 or -3 both request the first page.
        val current = if (page < 1) 1 else page
        viewModelScope.launch(Dispatchers.IO) {
            val list = try {
                val themeList = repository.autoChangeUrlToRequestTheme(
                    ThemeRequestData(categoryId, false, current, 12, 1, 1)
                )
                // The next page follows the page the server reports, not the one asked for: a
                // reply with currPage 3 makes the next default request page 4.
                nextPage = themeList.currPage + 1
                themeList.list.toMutableList()
            } catch (e: Exception) {
                // Any exception during the request or conversion ends as an empty list posted to
                // observers.
                mutableListOf()
            }
            dataListLiveData.postValue(list)
            // Posted after the list, so refreshState turns false once the page has been queued for
            // observers.
            refreshStateLiveData.postValue(false)
        }
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Set directly rather than posted, since lifecycle callbacks run on the main thread.
        refreshStateLiveData.value = false
    }
}
