/*
 * Two LiveData feeds for the fake pages, filled by coroutines in viewModelScope, so loads stop
 * when the view model is cleared. Each load posts a whole list that replaces the last one. The
 * theme load also records the last page that succeeded, so getNextPage can tell which page to ask
 * for.
 */
package com.quavafen.callmodule.fakepage.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.repository.ThemeDataRepository
import com.quavafen.callmodule.repository.ThemeRequestData
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import kotlinx.coroutines.launch

/**
 * The fake pages' lists: the categories of a page type and the theme pages of a category, from the
 * real-page requests of [ThemeDataRepository]. A failed request posts an empty list.
 */
class FakeCallShowListViewModel : ViewModel() {

    private val repository = ThemeDataRepository()
    private val themeList = MutableLiveData<List<ThemeData>>()
    private val categoryList = MutableLiveData<List<CategoryBean>>()

    /**
     * Last page loaded successfully; it starts at 1, so getNextPage gives 2 before any load.
     */
    private var currentPage = 1
    private var tab = -1

    fun getThemeListLiveData(): LiveData<List<ThemeData>> = themeList

    fun getCategoryListLiveData(): LiveData<List<CategoryBean>> = categoryList

    /** The tab the page opens on (-1: the current one). */
    fun setTab(tab: Int) {
        this.tab = tab
    }

    fun getNextPage(): Int = currentPage + 1

    fun loadCategories(type: Int) {
        viewModelScope.launch {
            categoryList.postValue(repository.requestRealPageCategory(type))
        }
    }

    /** Loads page [page] of [categoryId]'s themes, shown in [style], of page type [type]. */
    fun loadThemeList(categoryId: Int, page: Int = 1, style: Int = 0, type: Int = 0, pageSize: Int = PAGE_SIZE) {
        viewModelScope.launch {
            val list = try {
                // Argument order follows ThemeRequestData: category, isHot (always false here),
                // page, size, model from type, sort from style.
                val result = repository.requestRealPageTheme(ThemeRequestData(categoryId, false, page, pageSize, type, style))
                // Moves only after the request succeeds. Example: page 2 loaded, then page 3
                // fails; currentPage stays 2 and getNextPage still gives 3.
                currentPage = page
                result.list
            } catch (e: Exception) {
                // A failure still posts, as an empty list, so observers hear back from every call.
                emptyList()
            }
            themeList.postValue(list)
        }
    }

    companion object {
        /**
         * Default page size; each loadThemeList call can pass another.
         */
        const val PAGE_SIZE = 10
    }
}
