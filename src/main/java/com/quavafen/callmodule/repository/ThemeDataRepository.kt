/*
 * Fetches category lists and theme pages over the network. Each call builds a parameter map and a
 * URL through DeviceParams.buildUrl, then suspends while a callback wraps the continuation. The
 * raw response is then parsed with fastjson. Category calls turn any exception into an empty list.
 * Theme calls decrypt and URL-decode the body and let failures reach the caller.
 */
package com.quavafen.callmodule.repository

import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.DeviceParams
import java.net.URLDecoder
import kotlin.coroutines.suspendCoroutine
import unnamed.ActivityUtils2
import unnamed.AppFlagPrefs
import unnamed.AuditModeHandler

class ThemeDataRepository {
    suspend fun autoChangeUrlToRequestCategory(model: Int): List<CategoryBean> {
        return try {
            val params = mapOf(StringDecoder.decode("") to model)
            val categoryRequest = ActivityUtils2.createRequest<List<CategoryBean>>(DeviceParams.buildUrl(AuditModeHandler.getAuditUrl()), params)
            // The coroutine stays suspended until the callback's onSuccess or onFailure resumes
            // it.
            val response = suspendCoroutine<Any?> { continuation ->
                categoryRequest.send(CategoryResponseCallback(continuation))
            }
            // The response is untyped until this point, where its text becomes CategoryBean
            // objects; a parse error also falls to the catch below.
            JSON.parseArray(response.toString(), CategoryBean::class.java)
        } catch (e: Exception) {
            ArrayList<CategoryBean>()
        }
    }


    suspend fun autoChangeUrlToRequestTheme(dataItem: ThemeRequestData): ThemeList {
        val params = ActivityUtils2.buildMap(dataItem)
        // The list endpoint is used only when both flags are false; if either flag is true, the
        // paper endpoint is chosen.
        val url = if (!AppFlagPrefs.isVisible() && !AppFlagPrefs.getFlagThree()) {
            "tool-activity-service/api/lazyWallPaper/new/list"
        } else {
            "tool-activity-service/api/lazyWallPaper/new/paper"
        }

        val themeRequest = ActivityUtils2.createRequest<ThemeList>(DeviceParams.buildUrl(url), params)

        // Nothing here catches, so a callback failure reaches the caller as
        // IllegalArgumentException.
        val response = suspendCoroutine<Any?> { continuation ->
            themeRequest.send(ThemeResponseCallback(continuation))
        }

        // The body is decrypted first and then URL-decoded, and only that result is parsed into a
        // ThemeList.
        val stResponse = EncodeUtils.decryptByPublic(response.toString())
        return JSON.parseObject(URLDecoder.decode(stResponse, StringDecoder.decode("")), ThemeList::class.java)
    }


    //-------------real page----------------------
    suspend fun requestRealPageCategory(model: Int): List<CategoryBean> {
        // Same flow as the category request above, but with a different URL and callback class;
        // errors again give an empty list.
        return try {
            val params = mapOf(StringDecoder.decode("") to model)
            val categoryRequest = ActivityUtils2.createRequest<List<CategoryBean>>(DeviceParams.buildUrl(StringDecoder.decode("")), params)
            val response = suspendCoroutine<Any?> { continuation ->
                categoryRequest.send(RealPageCategoryResponseCallback(continuation))
            }
            JSON.parseArray(response.toString(), CategoryBean::class.java)
        } catch (e: Exception) {
            ArrayList<CategoryBean>()
        }
    }

    /**
     * Works like autoChangeUrlToRequestTheme without the flag-based URL choice, and failures
     * propagate in the same way.
     */
    suspend fun requestRealPageTheme(dataItem: ThemeRequestData): ThemeList {
        val params = ActivityUtils2.buildMap(dataItem)
        val url = StringDecoder.decode("")
        val themeRequest = ActivityUtils2.createRequest<ThemeList>(DeviceParams.buildUrl(url), params)
        val response = suspendCoroutine<Any?> { continuation ->
            themeRequest.send(RealPageThemeResponseCallback(continuation))
        }

        val stResponse = EncodeUtils.decryptByPublic(response.toString())
        return JSON.parseObject(URLDecoder.decode(stResponse, StringDecoder.decode("")), ThemeList::class.java)
    }
}
