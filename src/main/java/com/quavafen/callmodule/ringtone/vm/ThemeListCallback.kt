/*
 * Handles the theme list response for DailySpecialSongViewModel. On success it decodes the
 * encrypted payload, stores it with the fetch time and posts the themes; a failure or a null
 * response posts an empty list.
 */
package com.quavafen.callmodule.ringtone.vm

import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeData
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse
import java.net.URLDecoder
import java.util.Random

class ThemeListCallback(private val viewModel: DailySpecialSongViewModel) : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        viewModel.themeListLiveData.postValue(mutableListOf())
    }

    override fun onSuccess(reponse: Any?) {
        if (reponse != null) {
            // Parsing happens before the stored fields are written, so a payload that fails to
            // decode or parse throws before cachedThemeJson and lastFetchTime change.
            val list = JSON.parseObject(
                URLDecoder.decode(
                    EncodeUtils.decryptByPublic(
                        reponse.toString()
                    ),
                    StringDecoder.decode("")
                ),
                ThemeList::class.java
            )
            // The raw encrypted string is stored rather than the parsed list, and the view model
            // repeats the decoding when it reads it back.
            viewModel.cachedThemeJson = reponse.toString()
            // Marks today as fetched, so later calls on the same day read the stored response
            // instead of the network.
            viewModel.lastFetchTime = System.currentTimeMillis()
            viewModel.themeListLiveData.postValue(mutableListOf<ThemeData>().also { mutableList ->
                list.list.forEach {
                    // nextInt(60) yields 0 to 59, so the hot value ranges from 30 to 89.
                    it.ringtoneHot = Random().nextInt(60) + 30
                    mutableList.add(it)
                }
            })
        } else {
            viewModel.themeListLiveData.postValue(mutableListOf())
        }
    }

}
