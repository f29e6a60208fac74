/*
 * Handles the reply to the theme-list request. The body is decrypted, URL-decoded and parsed into
 * a ThemeList with fastjson. A non-empty list is posted to the view model's themeLiveData and
 * stored in ThemeDao, and an empty or missing list only sets hasNext to false.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.local.dao.ThemeDao
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse
import java.net.URLDecoder

/** 获取主题列表结果处理类 */
class GetThemeListResponse(
    private val viewModel: ThemeShowViewModel
) : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onSuccess(response: Any?) {
        // Decryption has to come before URL decoding. A null response becomes the string "null"
        // through toString() before it is decrypted.
        val decrypt =
            JSON.parseObject(
                URLDecoder.decode(
                    EncodeUtils.decryptByPublic(response.toString()),
                    StringDecoder.decode("")
                ),
                ThemeList::class.java
            )
        decrypt?.apply {
            if (null == list || list.isNullOrEmpty()) {
                hasNext = false
            } else {
                viewModel.themeLiveData.postValue(list)
                //缓存数据
                ThemeDao.putClassTheme(
                    list,
                    viewModel.pageText,
                    CommonPageListViewModel.getCachedPage().toLong()
                )
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }


}
