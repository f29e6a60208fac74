/*
 * Loads themes for the view model by trying three sources in turn: the list shared by
 * CommonPageListViewModel, then the local ThemeDao, then a network request whose reply is handled
 * by GetThemeListResponse. The first source that yields data posts it to themeLiveData and ends
 * the call. hasNextPage is set on the local paths, and refresh forces the network even when local
 * rows exist.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callshow.StringDecoder
import com.obraren.tool.network.DeviceParams
import unnamed.AppFlagPrefs
import unnamed.RequestWithCallback
import unnamed.StoragePaths

internal suspend fun ThemeShowViewModel.getThemeListAction(refresh: Boolean) {
    var themeList: List<ThemeData>? = null
    // 优先使用已缓存的主题列表
    if (this.pageText != StoragePaths.getBaseDirPath() &&
                pageText != StringDecoder.decode("") && pageText != StringDecoder.decode("")
    ) {
        // The shared list is read only when pageText differs from the base directory path and from
        // two decoded values.
        themeList = CommonPageListViewModel.getThemeList()
    }
    if (!themeList.isNullOrEmpty()) {
        themeLiveData.postValue(CommonPageListViewModel.getThemeList())
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return
    }

    if (pageText != StringDecoder.decode("")) {
        if (pageText == StringDecoder.decode("")) {
            // This pageText marks that there are no more pages and returns without querying the
            // DAO or the network.
            hasNextPage =false
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return
        }
        // pageText selects the source: a class-theme page fetched as page 1 for that text, or, in
        // the else branch, the liked-theme list.
        themeList = ThemeDao.getClassThemeByPage(pageText, 1L)
    } else {
        themeList = ThemeDao.getLikeThemeList()
    }
    // Local rows are used only when they are non-empty and refresh is false, so a refresh always
    // falls through to the request below.
    if (themeList.isNotEmpty() && !refresh) {
        hasNextPage = true
        themeLiveData.postValue(themeList)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return
    }
    // If either flag in AppFlagPrefs is set, the request uses the paper endpoint, otherwise the
    // list endpoint.
    val urlPath = if (AppFlagPrefs.isVisible() || AppFlagPrefs.getFlagThree())
        "tool-activity-service/api/lazyWallPaper/new/paper"
    else
        "tool-activity-service/api/lazyWallPaper/new/list"
    val request = DeviceParams.newRequestWithKey(DeviceParams.buildUrl(urlPath)) as RequestWithCallback
    // pageText is sent as an Int when it is numeric, for example "12" becomes 12, and as null for
    // text such as "abc".
    request.addParam(
            StringDecoder.decode(""),
            pageText.toIntOrNull()
        )
    request.addParam(StringDecoder.decode(""), false)
    request.addParam(StringDecoder.decode(""), pageIndex)
    request.addParam(StringDecoder.decode(""), 18)
    request.addParam(StringDecoder.decode(""), categoryId)
    // The reply arrives later through GetThemeListResponse, which posts the list and writes it to
    // ThemeDao.
    request.send(GetThemeListResponse(this))
    if (Math.floorDiv(12, 10) < 0) {
        println("no, I am going to eat launch")
    }

}
