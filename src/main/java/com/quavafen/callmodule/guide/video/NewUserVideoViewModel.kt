/*
 * Pages through one category's themes, with a loading flag that keeps loadThemes and loadMore from
 * running two requests at once. loadThemes fetches the category list, keeps the first category and
 * resets paging. loadPage then asks for the page after the one last returned and takes page and
 * hasNext from the reply. Only non-empty pages are posted. The two navigation methods each finish
 * the calling activity after posting a bus message or routing.
 */
package com.quavafen.callmodule.guide.video

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.guide.GuideManager
import com.quavafen.callmodule.repository.ThemeDataRepository
import com.quavafen.callmodule.repository.ThemeRequestData
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.core.bus.MessageBus
import kotlinx.coroutines.launch

/**
 * The new-user video carousel's data: theme pages of the first category, each page handed to the
 * page as it arrives (the page appends it), and the two ways on (play as VIP, or unlock first).
 */
class NewUserVideoViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = ThemeDataRepository()
    private val themes = MutableLiveData<List<ThemeData>>()

    /**
     * -1 until loadThemes finds a category; loadMore refuses to run before then.
     */
    private var categoryId = -1
    private var page = 0
    private var hasNext = true
    private var loading = false

    fun getThemes(): LiveData<List<ThemeData>> = themes

    /** Loads the first page of themes. */
    fun loadThemes() {
        // Checked and set before the coroutine starts, so a second call while a request runs
        // returns at once; finally clears it even when the request throws.
        if (loading) return
        loading = true
        viewModelScope.launch {
            try {
                val categories = repository.autoChangeUrlToRequestCategory(1)
                // An empty category list leaves categoryId, page and hasNext as they were and
                // posts nothing.
                if (categories.isNotEmpty()) {
                    categoryId = categories[0].id
                    // Resetting page to 0 makes loadPage ask for page 1.
                    page = 0
                    hasNext = true
                    loadPage()
                }
            } finally {
                loading = false
            }
        }
    }

    /** Loads the next page, if there is one and none is loading. */
    fun loadMore() {
        if (loading || !hasNext || categoryId == -1) return
        loading = true
        viewModelScope.launch {
            try {
                loadPage()
            } finally {
                loading = false
            }
        }
    }

    private suspend fun loadPage() {
        try {
            // Arguments: category, isHot true, page + 1, size 10, model 1, sort 1. The reply's
            // currPage becomes page, so after page 1 the next call asks for 2.
            val list = repository.autoChangeUrlToRequestTheme(ThemeRequestData(categoryId, true, page + 1, 10, 1, 1))
            page = list.currPage
            hasNext = list.hasNext
            if (list.list.isNotEmpty()) {
                themes.postValue(list.list)
            }
        } catch (e: Exception) {
            // A failed request blocks loadMore until loadThemes sets hasNext again; page stays
            // where it was.
            hasNext = false
        }
    }

    /** The themes are open to the user: the guide step ends and the page closes. */
    fun startPlay(activity: Activity) {
        when {
            // One of three decoded bus messages is posted, chosen by which guide is on; the second
            // guide wins when both flags are set.
            GuideManager.secondGuideEnabled -> MessageBus.post(StringDecoder.decode(""), "")
            GuideManager.timedGuideEnabled -> MessageBus.post(StringDecoder.decode(""), "")
            else -> MessageBus.post(StringDecoder.decode(""), "")
        }
        activity.finish()
    }

    /** Not VIP: the themes are unlocked on the unlock page (reward video) instead. */
    fun requestUnlock(activity: Activity) {
        // ARouter finds the target by this path, which must match the unlock activity's route.
        ARouter.getInstance().build("/guide/NewUserUnlockActivity").navigation(activity)
        activity.finish()
    }
}
