/*
 * Turns a category response into a list of CategoryBean and posts it to the view model's category
 * LiveData. A failed request posts an empty list.
 */
package com.quavafen.callmodule.ringtone.vm

import com.alibaba.fastjson.JSON
import com.quavafen.callmodule.ringtone.bean.CategoryBean
import com.obraren.tool.network.response.IResponse

import java.util.ArrayList

class CategoryResponseCallback(
    private val model: RingtoneViewModel
) : IResponse<Any> {
    override fun onSuccess(response: Any?) {
        // A null response posts nothing, so observers keep whatever list they last received.
        response?.run {
            val list =
                JSON.parseArray(toString(), CategoryBean::class.java)
            if (list.isEmpty()) {
                model.categoryLiveData.postValue(ArrayList())
            } else {
                model.categoryLiveData.postValue(list)
            }
        }
    }

    override fun onFailure(code: String?, msg: String?) {
        model.categoryLiveData.postValue(ArrayList())
    }
}
