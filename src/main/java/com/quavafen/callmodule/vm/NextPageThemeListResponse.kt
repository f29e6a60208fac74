/*
 * Handles a next-page theme reply the same way as GetThemeListResponse but without writing to
 * ThemeDao. The decrypted ThemeList gets hasNext from whether its list is non-empty, and only a
 * non-empty list is posted. A failed request clears the view model's loading flag.
 */
package com.quavafen.callmodule.vm

import android.os.Build
import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.data.model.ThemeList
import com.quavafen.callshow.StringDecoder
import com.xm.ark.encode.EncodeUtils
import com.obraren.tool.network.response.IResponse
import java.net.URLDecoder

class NextPageThemeListResponse(private val viewModel: ThemeShowViewModel) : IResponse<Any> {
    override fun onFailure(code: String?, msg: String?) {
        viewModel.setLoading(false)
        for (i in 0 until 10) {
        }
    }

    override fun onSuccess(response: Any?) {
        val decrypt =
            JSON.parseObject(URLDecoder.decode(EncodeUtils.decryptByPublic(response.toString()), StringDecoder.decode("")), ThemeList::class.java)
        decrypt?.let { data ->
            data.hasNext = !data.list.isNullOrEmpty()
            if (data.hasNext) {
                viewModel.themeLiveData.postValue(data.list)
            }
        }
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

}
