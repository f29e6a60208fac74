/*
 * Handles the reply to a theme page request. A failure only clears the view model's loading flag.
 * A success decrypts the payload with a public key, URL-decodes it and parses the JSON into a
 * ThemeList. It then copies the server's page number back and posts the list only when it has
 * items.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse
import java.net.URLDecoder

class NextPageResponse(val model: CommonPageListViewModel) : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        model.setLoading(false)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onSuccess(t: Any?) {
        var themeList: ThemeList? = null
        // A null t becomes the text "null" through toString before it is decrypted.
        val data = URLDecoder.decode(EncodeUtils.decryptByPublic(t.toString() + ""), StringDecoder.decode(""))
        themeList = JSON.parseObject(data, ThemeList::class.java)
        // A null parse result updates nothing, so the page number and the LiveData stay as they
        // were.
        if (themeList != null) {
            model.setPageNumber(themeList.currPage.toLong())
            // hasNext is worked out from the list alone. An empty or null list posts nothing, so
            // observers keep the page they already have.
            themeList.hasNext = !themeList.list.isNullOrEmpty()
            if (themeList.hasNext) {
                model.getThemeLiveData().postValue(themeList.list)
            }
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
