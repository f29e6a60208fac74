/*
 * Requests the tab list from the server and falls back to a cached copy. fetchTabs builds the url
 * from the DeviceParams base url and sends it with TabResponseCallback. On a non-null response,
 * the callback saves the list to TabCache as JSON. On a null response, it parses the cached JSON
 * instead. It then passes either a list to onSuccess or an error string to onError.
 */
package com.quavafen.callshow.main

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.quavafen.callshow.StringDecoder
import com.quavafen.callshow.bean.MainTabBean
import com.obraren.tool.network.DeviceParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.DebugFlags

import unnamed.RequestWithCallback

class TabRepository {

    fun fetchTabs(onSuccess: (List<MainTabBean>?) -> Unit, onError: (String) -> Unit) {
        val request = DeviceParams.getBaseUrl(DebugFlags.isEnabled()) + StringDecoder.decode("")
        (DeviceParams.newRequestWithKey(request) as RequestWithCallback).send(TabResponseCallback(onSuccess, onError))
    }

    class TabResponseCallback(
        private val onSuccess: (List<MainTabBean>?) -> Unit,
        private val onError: (String) -> Unit
    ) : IResponse<List<MainTabBean>> {

        override fun onSuccess(data: List<MainTabBean>?) {
            var list: List<MainTabBean>? = data
            if (list != null) {
                val json = JSON.toJSONString(list)
                TabCache.saveTabs(json)
            } else {
                // 使用缓存
                if (!TextUtils.isEmpty(TabCache.getCachedTabs())) {
                    list = JSON.parseArray(TabCache.getCachedTabs(), MainTabBean::class.java)
                }
            }
            if (list != null) {
                onSuccess.invoke(list)
            } else {
                onError(StringDecoder.decode(""))
            }
        }

        /**
         * Request failures go straight to onError without reading the cache, unlike a null
         * successful response.
         */
        override fun onFailure(code: String?, msg: String?) {
            onError(StringDecoder.decode(""))
        }

    }
}
