/*
 * Loads a list of themes for a category and publishes it through themeListLiveData, reusing a
 * successful network result for the rest of the calendar day. When lastFetchTime is before today's
 * start, it requests the given category, or for -1 the first category returned by a category
 * request. ThemeListCallback then stores the raw response and the fetch time. Otherwise the stored
 * response is decrypted and parsed locally. Both paths give each theme a random ringtoneHot from
 * 30 to 89.
 */
package com.quavafen.callmodule.ringtone.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callshow.common.util.PreferenceDelegate
import callshow.common.util.ext.todayStartMillis
import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.WallpaperRequests
import java.net.URLDecoder
import java.util.Calendar
import java.util.Random

/**
 * 每日特色铃声 ViewModel，主题列表每天只请求一次，其余时间读取本地缓存。
 */
class DailySpecialSongViewModel : ViewModel() {

    /**
     * Read-only view handed out by getThemes; it is the same object as themeListLiveData, so
     * values posted by ThemeListCallback reach its observers.
     */
    private val themes :LiveData<List<ThemeData>>
    internal val themeListLiveData = MutableLiveData<List<ThemeData>>()

    init {
        themes = themeListLiveData
    }

    /**
     * Persisted millisecond timestamp of the last successful network load; the default of 0 makes
     * the first call fetch.
     */
    internal var lastFetchTime by PreferenceDelegate(StringDecoder.decode(""), 0L)

    /**
     * Persisted encrypted response string exactly as received from the network; empty means
     * nothing has been stored yet.
     */
    internal var cachedThemeJson by PreferenceDelegate(StringDecoder.decode(""), "")

    /**
     * Results arrive only through themeListLiveData, never as a return value, and use postValue
     * because the work runs on the IO dispatcher.
     */
    public fun getDataList(categoryId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            //判断现在是否超过了“今天”，如果没有，则从本地的缓存上读取数据，不需要再次请求网络。
            if (lastFetchTime < Calendar.getInstance().todayStartMillis()) {
                // A value of -1 means no category was chosen, so the first category from the
                // server is used instead.
                if (categoryId == -1) {
                    // Turns the category list into a theme load for its first entry, or posts an
                    // empty theme list when there are no categories.
                    val callBack: (list: List<CategoryBean>)->Unit = { list ->
                        if (!list.isEmpty()) {
                            val categoryBean = list[0]
                            loadThemesByCategory(categoryBean.id)
                        } else {
                            themeListLiveData.postValue(mutableListOf())
                        }
                    }
                    viewModelScope.launch (Dispatchers.IO){
                        // The response is expected to be a JSON array of CategoryBean.
                        WallpaperRequests.requestWallpaperDetail(
                            12,
                            object :IResponse<Any> {
                                // A failed category request becomes an empty category list, which
                                // ends in an empty theme list.
                                override fun onFailure(code: String?, msg: String?) {
                                    callBack(mutableListOf())
                                }

                                override fun onSuccess(response: Any?) {
                                    if (response != null) {
                                        val list = JSON.parseArray(response.toString(), CategoryBean::class.java)
                                        if (!list.isEmpty()) {
                                            callBack(list)
                                        } else {
                                            callBack(mutableListOf())
                                        }
                                    }
                                }

                            })
                    }
                } else {
                    loadThemesByCategory(categoryId)
                }
            } else {
                //从本地缓存中获得
                if (TextUtils.isEmpty(cachedThemeJson)) {
                    // The day's fetch time is set but nothing was stored, so an empty list is
                    // published.
                    themeListLiveData.postValue(mutableListOf())
                } else {
                    // Reverses the steps ThemeListCallback relies on: decrypt with the public key,
                    // URL-decode, then parse as ThemeList.
                    val list = JSON.parseObject(
                        URLDecoder.decode(
                            EncodeUtils.decryptByPublic(
                                cachedThemeJson
                            ),
                            StringDecoder.decode("")
                        ),
                        ThemeList::class.java
                    )
                    themeListLiveData.postValue( mutableListOf<ThemeData>().also {
                        // ringtoneHot is regenerated on every cache read. For example, nextInt(60)
                        // returning 12 gives 42, so the values change between calls.
                        list.list.forEach { data ->
                            data.ringtoneHot = Random().nextInt(60) + 30
                            it.add(data)
                        }
                    })
                }
            }
        }
    }

    public fun getThemes() : LiveData<List<ThemeData>> {
        return themes
    }

    /**
     * The result is delivered asynchronously to ThemeListCallback, which also updates
     * lastFetchTime and cachedThemeJson.
     */
    private fun loadThemesByCategory (categoryId: Int) {
        var categoryIdReal = categoryId
        WallpaperRequests.requestWallpaperList(categoryIdReal, false, 1, 5,
            10, 12,
            ThemeListCallback(this))
    }
}
