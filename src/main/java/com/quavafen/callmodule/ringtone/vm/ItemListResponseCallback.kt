/*
 * Decrypts and URL-decodes a paged theme-list response, parses it into a ThemeList, and moves the
 * view model's page counter past the page received. Each item gets a random hot value before the
 * list is posted to themeLiveData. A null response, an empty page or a failed request all post an
 * empty list.
 */
package com.quavafen.callmodule.ringtone.vm

import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse

import java.net.URLDecoder
import java.util.ArrayList
import java.util.Random

class ItemListResponseCallback(
    private val model: RingtoneViewModel
) : IResponse<Any> {
    override fun onSuccess(reponse: Any?) {
        reponse?.run {
            val decode = URLDecoder.decode(
                EncodeUtils.decryptByPublic(toString()),
                StringDecoder.decode("")
            )
            val themeList = JSON.parseObject(decode, ThemeList::class.java)
            // This sets the page the next default call to getRingtoneItemList will request:
            // currPage 2 makes currentPage 3.
            model.currentPage = themeList.currPage + 1
            if (themeList.list.isEmpty()) {
                model.themeLiveData.postValue(ArrayList())
            } else {
                val themesData = arrayListOf<ThemeData>()
                themeList.list.map { themeData ->
                    themeData.ringtoneHot = Random().nextInt(60) + 30
                    themesData.add(themeData)
                }
                model.themeLiveData.postValue(themesData)
            }
        } ?: model.themeLiveData.postValue(ArrayList())
    }

    override fun onFailure(code: String?, msg: String?) {
        model.themeLiveData.postValue(ArrayList())
    }
}
